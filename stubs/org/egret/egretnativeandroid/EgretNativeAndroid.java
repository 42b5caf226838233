// Stand-in for the Egret native runtime, which is not rebuilt: it runs no script. It keeps the
// interfaces that the app registers, so that the game side (a test, a try) can call one as the
// game's script would, and records every message that the app sends to the game.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EgretNativeAndroid {
    public static class Config {
        public String preloadPath;
    }

    public final Config config = new Config();
    /** Registered interfaces by name. */
    public final Map<String, INativePlayer.INativeInterface> interfaces = new ConcurrentHashMap<>();
    /** Every callExternalInterface as {name, data}, in order. */
    public final List<String[]> sent = new CopyOnWriteArrayList<>();
    public String gameUrl;
    private final FrameLayout rootFrameLayout;

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
    }

    /**
     * Only records the URL and always returns true, whereas the real runtime starts loading the
     * game from this URL.
     */
    public boolean initialize(String url) {
        gameUrl = url;
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    public void callExternalInterface(String name, String data) {
        sent.add(new String[]{name, data});
    }
}
