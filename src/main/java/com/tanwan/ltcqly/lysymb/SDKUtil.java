/*
 * Signs in through the SDK. On each sign-in callback it keeps the id in userId and sends it to the
 * game as ResGetUserName; reLoginSDK repeats this on MessageManager's activity.
 */
package com.tanwan.ltcqly.lysymb;

import android.app.Activity;

import com.sh.msg.MessageID;
import com.sh.msg.MessageManager;
import com.tanwan.gamesdk.TwAPI;

/**
 * SDK 登录, 登录后把用户id发给game
 */
public class SDKUtil {

    public static final String TAG = "SDKUtil";
    public static String userId = "";

    public static void loginSDK(Activity activity) {
        TwAPI.getInstance().login(activity, uid -> {
            userId = uid;
            MessageManager.ins.sendMsg(MessageID.ResGetUserName, uid);
        });
    }

    public static void reLoginSDK() {
        loginSDK(MessageManager.ins.mainBaseActivity);
    }
}
