/*
 * Stores the downloaded game version and the in-game version as two strings in the private
 * "version" SharedPreferences, fetched again on every call; an empty string means never set or
 * cleared.
 */
package com.sh.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.sh.msg.MessageManager;

/**
 * 保存游戏版本号和 inGame 版本号
 */
public class APPVersion {

    public static APPVersion ins = new APPVersion();

    private SharedPreferences prefs() {
        return MessageManager.ins.mainBaseActivity.getSharedPreferences("version", Context.MODE_PRIVATE);
    }

    public String getGameVersion() {
        return prefs().getString("gameVersion", "");
    }

    public void setGameVersion(String version) {
        // apply updates the in-memory value at once and writes to disk later, so a get right after
        // sees the new version.
        prefs().edit().putString("gameVersion", version).apply();
    }

    public String getIngameVersion() {
        return prefs().getString("ingameVersion", "");
    }

    public void setIngameVersion(String version) {
        prefs().edit().putString("ingameVersion", version).apply();
    }

    public void clear() {
        prefs().edit().clear().apply();
    }
}
