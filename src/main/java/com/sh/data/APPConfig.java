/*
 * Reads config.json as JSON on every call, either from the packaged asset or, once an update has
 * unpacked one into the game folder, from that copy. Comparing baseVersion in the two copies tells
 * whether an update needs a newer app.
 */
package com.sh.data;

import com.sh.msg.MessageManager;
import com.sh.utils.VersionTool;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 配置: base 是包里的 config.json, 当前的是最后一次更新放进游戏目录的 config.json
 */
public class APPConfig {

    public static APPConfig ins = new APPConfig();

    /**
     * With base true the asset is always read. Any read or parse failure becomes a
     * RuntimeException, so callers never get a default.
     */
    private JSONObject read(boolean base) {
        File updated = new File(VersionTool.ins.getGameDir(), "config.json");
        try (InputStream in = base || !updated.exists()
                ? MessageManager.ins.mainBaseActivity.getAssets().open("config.json")
                : new FileInputStream(updated)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            VersionTool.copy(in, out);
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public int getIntByBase(String key) {
        return read(true).optInt(key);
    }

    public int getInt(String key) {
        return read(false).optInt(key);
    }

    public String getStringByBase(String key) {
        return read(true).optString(key);
    }

    /** An update whose config has a higher baseVersion asks for a newer app. */
    public boolean getIsNeedLoadNewAPP() {
        // E.g. an updated baseVersion of 2 over a packaged 1 gives true. Until an update ships
        // config.json, both reads hit the asset and this is false; optInt turns a missing key into
        // 0.
        return getInt("baseVersion") > getIntByBase("baseVersion");
    }
}
