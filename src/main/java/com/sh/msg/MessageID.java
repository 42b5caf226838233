/*
 * Holds the string IDs for messages crossing the game/native bridge. The Req_ and @-prefixed
 * values are registered by MessageManager.initMsgs as incoming callbacks and matched in its
 * handleMsg switch. The Res values are names passed to sendMsg for replies going back to the game.
 */
package com.sh.msg;

/**
 * 信息ID, 方便查询,统一管理
 */
public class MessageID
{
    public static final String sendToNative = "sendToNative";

    public static final String onState = "@onState";
    public static final String onError = "@onError";
    public static final String onJSError = "@onJSError";

    /**
     * Each value is a case label in handleMsg's String switch, so two IDs with the same value
     * would not compile. Numeric codes are compared as text, so "1004" matches only that exact
     * string.
     */
    public static final String Req_apiCreateRole = "1004";
    public static final String Req_apiLevelUp = "1005";
    public static final String Req_apiEnterGame = "1001";
    public static final String Req_apiSelectServer = "1002";
    public static final String Req_apiPay = "1007";
    public static final String Req_apiLeaveGame = "1003";

    public static final String Req_apiLoginServer = "1006";
    public static final String Req_toQufu = "1008";
    public static final String Req_Load_inGame = "1009";
    public static final String Req_Copy = "1011";
    public static final String Req_windowOpen = "1012";
    public static final String Req_reUpdate = "1025";
    public static final String Req_reLoginSDK = "1037";
    public static final String Req_GetTWXieYi = "1038";  //用户协议
    public static final String Req_LogoutId = "1099";    //注销帐号
    /**
     * These names are outgoing. Of them, only ReqGetVersion is registered as a callback in initMsgs.
     */
    public static final String ResLoad_inGame = "ResLoad_inGame";
    public static final String ResReLoadGame = "ResReLoadGame";

    public static final String ResVersionUpdate = "ResVersionUpdate";
    public static final String ResVersionFinish = "ResVersionFinish";
    public static final String ResUpdateFail = "ResUpdateFail";
    public static final String ResNeedLoadNewAPP = "ResNeedLoadNewAPP";           //下载最新APP

    public static final String ResGetUserName = "ResGetUserName";
    public static final String ReqGetUserName = "ReqGetUserName";
    public static final String ReqGetVersion = "ReqGetVersion";
    public static final String ResExitGame = "ResExitGame";

    public static final String ResOrientationChange = "ResOrientationChange";

    /**
     * Both of these also go through handleMsg: 10001 carries a JSON log record, and for 10002 the
     * payload is not read at all.
     */
    public static final String ReqResourceUrlLog = "10001"; //请求 资源路径log
    public static final String ReqPrintResourceUrlLog = "10002"; //请求 输出 资源路径

}
