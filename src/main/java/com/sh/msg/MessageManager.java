/*
 * Bridges the Egret game runtime and native Android. initMsgs stores the activity and its
 * EgretNativeAndroid, then registers each incoming MessageID so that its callback passes the ID
 * and payload into handleMsg. handleMsg switches on the ID and hands JSON payloads to TwAPI calls
 * for role reports, payment, logout, account deletion and the agreement dialog, or to the version,
 * clipboard, URL-opening and logging helpers. sendMsg carries replies the other way by message
 * name. The static ins, mainBaseActivity and nativeAndroid are shared by all of these, so initMsgs
 * has to run before any other call.
 */
package com.sh.msg;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.utils.GameTool;
import com.sh.utils.MessageDialog;
import com.sh.utils.VersionTool;
import com.tanwan.game.sdk.TWPayParams;
import com.tanwan.game.sdk.TWUserExtraData;
import com.tanwan.gamesdk.TwAPI;
import com.tanwan.ltcqly.lysymb.MainActivity;
import com.tanwan.ltcqly.lysymb.SDKUtil;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这是管理类, 负责处理 game发来的信息
 */
public class MessageManager {

    /**
     * Every registered callback dispatches through this shared instance rather than the instance
     * that registered it.
     */
    public static MessageManager ins = new MessageManager();
    public MainActivity mainBaseActivity;

    public EgretNativeAndroid nativeAndroid;
    /**
     * Set back to true each time a non-empty version string reaches handlerReqGetVersion; this
     * class never sets it to false.
     */
    public boolean updateState = true;

    /**
     * This method assigns nativeAndroid, which both sendMsg and addCallBack dereference, so it
     * must come first. The activity's own nativeAndroid field must already be set when it is
     * called.
     */
    public void initMsgs(MainActivity mainActivity) {
        mainBaseActivity = mainActivity;

        nativeAndroid = mainActivity.nativeAndroid;
        addCallBack(MessageID.sendToNative);
        addCallBack(MessageID.onState);
        addCallBack(MessageID.onError);
        addCallBack(MessageID.onJSError);

        addCallBack(MessageID.Req_apiCreateRole);
        addCallBack(MessageID.Req_apiLevelUp);

        addCallBack(MessageID.Req_apiEnterGame);

        addCallBack(MessageID.Req_apiSelectServer);
        addCallBack(MessageID.Req_apiPay);
        addCallBack(MessageID.Req_toQufu);

        addCallBack(MessageID.ReqResourceUrlLog);
        addCallBack(MessageID.ReqPrintResourceUrlLog); //输出资源路径

        addCallBack(MessageID.ReqGetVersion);
        addCallBack(MessageID.Req_apiLeaveGame);
        addCallBack(MessageID.Req_Load_inGame);
        addCallBack(MessageID.Req_Copy);
        addCallBack(MessageID.Req_windowOpen);
        addCallBack(MessageID.Req_reUpdate);
        addCallBack(MessageID.Req_reLoginSDK);
        addCallBack(MessageID.Req_LogoutId);
        addCallBack(MessageID.Req_GetTWXieYi);
    }

    private void addCallBack(final String msgId) {
        // The anonymous callback captures msgId, because the payload alone does not say which
        // message arrived.
        nativeAndroid.setExternalInterface(msgId, new INativePlayer.INativeInterface() {
            @Override
            public void callback(String msgData) {
                ins.handleMsg(msgId, msgData);
            }
        });
    }

    public void sendMsg(String msgId, String data) {
        // A null payload becomes an empty string, so the game side receives a string from every
        // sendMsg call.
        if (data == null) {
            data = "";
        }
        nativeAndroid.callExternalInterface(msgId, data);
    }


    /////////////////////////
    private void handleMsg(String msgId, String msgData) {
        // An ID with no matching case is ignored without logging.
        switch (msgId) {
            case MessageID.Req_apiCreateRole:
                // The first argument is the report type in submitExtendData: 1 is select server, 2
                // is create role, 3 is enter game, 4 is level up, and 5 is Req_toQufu.
                submitExtendData(2, msgData);
                break;

            case MessageID.Req_apiSelectServer:
                submitExtendData(1, msgData);
                break;
            case MessageID.Req_apiLevelUp:
                submitExtendData(4, msgData);
                break;
            case MessageID.Req_apiEnterGame:
                submitExtendData(3, msgData);
                break;
            case MessageID.Req_toQufu:
                submitExtendData(5, msgData);
                break;
            case MessageID.Req_apiPay:
                handleReq_apiPay(msgData);
                break;

            case MessageID.sendToNative:
            // The four status IDs share one case and are only written to the game log at level 0.
            case MessageID.onState:
            case MessageID.onError:
            case MessageID.onJSError:
                GameTool.ins.Log("Get " + msgId + ": " + msgData, 0);
                break;

            case MessageID.ReqResourceUrlLog:
                handleReqResourceUrlLog(msgData);
                break;
            case MessageID.ReqPrintResourceUrlLog:
                GameTool.ins.printNativePath();
                break;
            case MessageID.ReqGetVersion://获取核心版本号
                handlerReqGetVersion(msgData);
                break;
            case MessageID.Req_apiLeaveGame:
                handleReq_apiLeaveGame();
                break;
            case MessageID.Req_Load_inGame:
                handlerReqLoadinGame(msgData);
                break;
            case MessageID.Req_Copy:

                handleCopy(msgData);
                break;
            case MessageID.Req_windowOpen:
                // The whole payload is taken as the URI, and ACTION_VIEW lets the system choose an
                // app to open it.
                Uri uri = Uri.parse(msgData);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mainBaseActivity.startActivity(intent);
                break;

            case MessageID.Req_reUpdate:
                // Clears the stored versions and ignores the payload.
                VersionTool.ins.clearAllVersion();
                break;
            case MessageID.Req_reLoginSDK:
                SDKUtil.reLoginSDK();
                break;
            case MessageID.Req_GetTWXieYi:
                handlerGetTWXieYi();
                break;
            case MessageID.Req_LogoutId:
                handlerLogoutId();
                break;
        }

    }

    private void handlerLogoutId() {
        Log.i("--------------------------->>", "handlerLogoutId: 注销账号");
        TwAPI.getInstance().deleteAccount(mainBaseActivity);
    }

    private void handlerGetTWXieYi() {
        Log.i("--------------------------->>", "handlerLogoutId: 用户协议");
        TwAPI.getInstance().showAgreementDialog();
    }

    private void handlerReqGetVersion(String msgData) {
        System.out.println("所选版本:" + msgData);

        // The new-app check does not return, so after the alert the version string is still
        // processed below.
        if (APPConfig.ins.getIsNeedLoadNewAPP()) {

            MessageDialog.ins.ShowAlert("请下载最新游戏客户端");
            int versionNum = APPConfig.ins.getIntByBase("baseVersion");

            // The reply is the stored baseVersion, an underscore, then the value from
            // getIntByBase; for example, 3 and 5 give "3_5".
            sendMsg(MessageID.ResNeedLoadNewAPP, APPConfig.ins.getInt("baseVersion") + "_" + versionNum);
        }

        // Only the empty string counts as no version. In that case the game is told the version
        // step finished, and no remote version is fetched.
        if (msgData.equalsIgnoreCase("")) {
            ins.sendMsg(MessageID.ResVersionFinish, "版本号空的");
            return;
        }
        updateState = true;
        VersionTool.ins.handleRemoteVersion(msgData);


    }

    private void handlerReqLoadinGame(String msgData) {
        // The in-game version is handled again only when it differs from the one APPVersion holds;
        // receiving the same string does nothing.
        if (!APPVersion.ins.getIngameVersion().equals(msgData)) {

            VersionTool.ins.handleInGameVersion(msgData);

        }
    }

    private void handleReqResourceUrlLog(String msgData) {
        try {
            // All three keys are required. Bad JSON or a missing key throws, the stack trace is
            // printed, and nothing is logged.
            JSONObject job = new JSONObject(msgData);
            String roleName = job.getString("roleName");
            String level = job.getString("level");
            String url = job.getString("url");
            // Joined with commas, for example "hero,12,a.png", and logged at level 100.
            GameTool.ins.Log(roleName + "," + level + "," + url, 100);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void handleCopy(String text) {
        System.out.println("所选版本:" + text);

        // The text goes onto the primary clip as plain text under the fixed label "Label".
        ClipboardManager cm = (ClipboardManager) mainBaseActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);

        cm.setPrimaryClip(clip);
    }




    /**
     * Returns null instead of throwing when msgData is not valid JSON, so callers must check for
     * null.
     */
    private JSONObject getJsonObj(String msgData) {
        JSONObject job = null;
        try {
            job = new JSONObject(msgData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job;
    }


    private void handleReq_apiPay(String msgData) {
        try {
            // Every field read below is required. A missing key, or a non-numeric rmb or level,
            // throws JSONException before payV2, so no payment is started.
            JSONObject job = new JSONObject(msgData);
            TWPayParams params = new TWPayParams();
            //roleId +id+ , ts ,serverId
            String orderContent = job.getString("roleId") + "_" + job.getString("id") + "_" + System.currentTimeMillis() + "_" + job.getString("sid"); //透传参数
            // The coin count is fixed at 100 whatever the price, and the price is read from "rmb"
            // as an int.
            int coinNum = 100;
            int goodsPrice = job.getInt("rmb");
            String goodsId = job.getString("id");
            String goodsName = job.getString("name");
            String desc = job.getString("desc");


            String roleId = job.getString("roleId");
            params.setUserId(SDKUtil.userId);
            params.setCoinNum(coinNum);
            params.setExtension(orderContent);
            params.setPrice(goodsPrice);
            params.setProductId(goodsId);
            params.setProductName(goodsName);
            params.setProductDesc(desc);

            params.setRoleId(roleId);
            params.setRoleLevel(job.getInt("level"));
            params.setRoleName(job.getString("roleName"));
            params.setServerId(job.getString("sid"));
            params.setServerName(job.getString("serverName"));
            params.setOrderID(job.getString("orderId"));
            params.setVip("0");

            TwAPI.getInstance().payV2(mainBaseActivity, params);
            // Logged only after payV2 returns.
            Log.i(SDKUtil.TAG, "handleReq_apiPay: " + params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleReq_apiLeaveGame() {
        TwAPI.getInstance().logout(mainBaseActivity);
    }


    private void submitExtendData(int type, String msgData) {
        try {
            JSONObject job = new JSONObject(msgData);
            String roleId = job.getString("roleId");
            // The role ID 无 is reported to the SDK as "0".
            if (roleId.equals("无")) roleId = "0";
            // Type 1 (select server) reports the role name "0" and never reads roleName, so that
            // message may leave it out.
            String roleName = type == 1 ? "0" : job.getString("roleName");
            int level = job.getInt("level");
            // Negative levels are clamped, so -1 becomes 0.
            level = Math.max(level, 0);

            String serverId = job.getString("sid");
            String serverName = job.getString("serverName");

            //必要参数(游戏开发时按需添加)
            TWUserExtraData extraData = new TWUserExtraData();
            extraData.setEventType("");
            extraData.setAdditionalParameters("");

            // SDKUtil.userId must be a decimal integer string. Otherwise parseInt throws
            // NumberFormatException, and this method catches only JSONException.
            extraData.setUserID(Integer.parseInt(SDKUtil.userId));
            extraData.setServerID(serverId);
            extraData.setServerName(serverName);
            extraData.setRoleName(roleName);
            extraData.setRoleLevel("" + level);
            extraData.setRoleID(roleId);
            extraData.setMoneyNum("0");
            extraData.setGuildId(null);
            extraData.setGuildName(null);
            extraData.setGuildLevel("0");
            extraData.setGuildLeader(null);
            extraData.setPower(0);
            extraData.setProfessionid(0);
            extraData.setProfession("无");
            extraData.setProfessionroleid(0);
            extraData.setProfessionrolename("无");
            extraData.setRoleGradeDesc("无");
            extraData.setBalance("元宝");
            extraData.setTotalPayAmount("角色累计消费游戏货币");
            extraData.setTotalOnlineTime(0);
            // For types 1 to 5, dataType equals type. Only type 2 stamps the creation time and
            // only type 4 stamps the level-up time, both in seconds: 12345678 ms becomes 12345.
            // Any other type leaves dataType and both times unset.
            switch (type) {
                case 1:
                    extraData.setDataType(1);
                    extraData.setRoleCreateTime(0);
                    extraData.setRoleGradeUTime(0);
                    break;
                case 2:
                    extraData.setDataType(2);
                    extraData.setRoleCreateTime(System.currentTimeMillis() / 1000);
                    extraData.setRoleGradeUTime(0);
                    break;
                case 3:
                    extraData.setDataType(3);
                    extraData.setRoleCreateTime(0);
                    extraData.setRoleGradeUTime(0);
                    break;
                case 4:
                    extraData.setDataType(4);
                    extraData.setRoleCreateTime(0);
                    extraData.setRoleGradeUTime(System.currentTimeMillis() / 1000);
                    break;
                case 5:
                    extraData.setDataType(5);
                    extraData.setRoleCreateTime(0);
                    extraData.setRoleGradeUTime(0);
                    break;
            }
            // Submitted for every type, including values outside 1 to 5 that the switch above left
            // without a data type.
            TwAPI.getInstance().submitExtendData(mainBaseActivity, extraData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
