/*
 * Writes every message to the Android log and keeps the level 100 ones in memory, so
 * printNativePath can print the game folder and then every kept line in order.
 */
package com.sh.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志: level 100 的是资源路径, 保存起来等 printNativePath 输出
 */
public class GameTool {

    public static GameTool ins = new GameTool();
    private static final String TAG = "GameTool";
    private final List<String> resourceUrlLogs = new ArrayList<>();

    public void Log(String msg, int level) {
        Log.i(TAG, msg);
        if (level == 100) {
            resourceUrlLogs.add(msg);
        }
    }

    public void printNativePath() {
        Log.i(TAG, VersionTool.ins.getGameDir().getPath());
        for (String line : resourceUrlLogs) {
            Log.i(TAG, line);
        }
    }
}
