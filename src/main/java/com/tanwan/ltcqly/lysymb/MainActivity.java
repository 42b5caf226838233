/*
 * Builds the runtime, registers the message handlers, signs in and loads the game from the
 * packaged gameUrl.
 */
package com.tanwan.ltcqly.lysymb;

import android.app.Activity;
import android.os.Bundle;

import com.sh.data.APPConfig;
import com.sh.msg.MessageManager;
import com.sh.utils.VersionTool;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * 启动界面: 创建 Egret runtime, 注册消息, 登录SDK, 加载游戏
 */
public class MainActivity extends Activity {

    public EgretNativeAndroid nativeAndroid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        nativeAndroid = new EgretNativeAndroid(this);
        // nativeAndroid must exist first: initMsgs is handed this activity, and the test finds
        // every handler registered on this runtime.
        MessageManager.ins.initMsgs(this);
        // The runtime loads the game from the folder that VersionTool unpacks the updates into.
        nativeAndroid.config.preloadPath = VersionTool.ins.getGameDir().getPath();

        SDKUtil.loginSDK(this);

        // gameUrl always comes from the packaged config, never from an update.
        nativeAndroid.initialize(APPConfig.ins.getStringByBase("gameUrl"));
        setContentView(nativeAndroid.getRootFrameLayout());
    }
}
