/*
 * Runs MainActivity under Robolectric with the runtime and SDK stubs, and drives it the way the
 * game's script would. call invokes a registered interface, sent reads back what the app sent to
 * the game, and await polls for messages from the update worker thread. A local HTTP server serves
 * zips from the static served map, which stays filled across tests. The SDK singleton also keeps
 * its state between tests, so start clears only its call list.
 */
package com.sh.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.sh.data.APPVersion;
import com.sh.utils.VersionTool;
import com.sun.net.httpserver.HttpServer;
import com.tanwan.game.sdk.TWPayParams;
import com.tanwan.game.sdk.TWUserExtraData;
import com.tanwan.gamesdk.TwAPI;
import com.tanwan.ltcqly.lysymb.MainActivity;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Starts MainActivity and calls the registered interfaces as the game's script would. */
@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {
    /** The update server's files, served on the port that config.json names. */
    private static final Map<String, byte[]> served = new ConcurrentHashMap<>();
    private static HttpServer server;

    private final TwAPI sdk = TwAPI.getInstance();
    private MainActivity activity;
    private EgretNativeAndroid runtime;

    @Before
    public void start() throws Exception {
        // Created only for the first test: the server is static, and a second bind to port 8765
        // would fail.
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
            server.createContext("/", exchange -> {
                byte[] body = served.get(exchange.getRequestURI().getPath());
                // A missing path answers 404 with length -1, meaning no body. URL.openStream then
                // throws a FileNotFoundException naming the URL, which the failed-update test
                // looks for.
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (body != null) out.write(body);
                }
            });
            server.start();
        }
        // Cleared before the activity is built, so the list starts with the login that onCreate
        // makes.
        sdk.calls.clear();
        // setup runs onCreate, which registers the interfaces, signs in and initializes the
        // runtime.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        runtime = activity.nativeAndroid;
    }

    private void call(String msgId, String data) {
        // An id that was never registered throws NullPointerException here.
        runtime.interfaces.get(msgId).callback(data);
    }

    private List<String> sent(String msgId) {
        List<String> data = new ArrayList<>();
        for (String[] message : runtime.sent) {
            if (message[0].equals(msgId)) data.add(message[1]);
        }
        return data;
    }

    /** Waits for the update thread to send count messages of msgId. */
    private List<String> await(String msgId, int count) throws InterruptedException {
        // Polls at most 200 times at 50 ms, about 10 seconds, then returns what arrived, so the
        // caller's assertion fails instead of hanging.
        for (int i = 0; i < 200 && sent(msgId).size() < count; i++) Thread.sleep(50);
        return sent(msgId);
    }

    private static byte[] zip(String name, String content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the zip stream before toByteArray writes the central directory, without which
        // ZipFile cannot open the download.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content.getBytes("UTF-8"));
        }
        return bytes.toByteArray();
    }

    private boolean logged(String msg) {
        return ShadowLog.getLogsForTag("GameTool").stream().anyMatch(item -> item.msg.equals(msg));
    }

    @Test
    public void startRegistersEveryIdSignsInAndLoadsTheGame() {
        for (String id : new String[]{"sendToNative", "@onState", "@onError", "@onJSError", "1001", "1002", "1003",
                "1004", "1005", "1007", "1008", "1009", "1011", "1012", "1025", "1037", "1038", "1099", "10001", "10002",
                "ReqGetVersion"}) {
            assertTrue(id, runtime.interfaces.containsKey(id));
        }
        // The SDK stub answers login at once, so onCreate has already sent its user id exactly
        // once.
        assertEquals(List.of(sdk.userId), sent(MessageID.ResGetUserName));
        assertEquals("http://127.0.0.1:8765/index.html", runtime.gameUrl);
        assertEquals(VersionTool.ins.getGameDir().getPath(), runtime.config.preloadPath);
    }

    @Test
    public void bridgeNoticesAreLogged() {
        for (String id : new String[]{"sendToNative", "@onState", "@onError", "@onJSError"}) {
            call(id, "notice");
            assertTrue(id, logged("Get " + id + ": notice"));
        }
    }

    @Test
    public void roleReportsReachTheSdk() {
        // A non-numeric roleId and a negative level, both expected to arrive as "0".
        String role = "{\"roleId\":\"无\",\"roleName\":\"hero\",\"level\":-3,\"sid\":\"7\",\"serverName\":\"s7\"}";
        // Pairs of interface id and the dataType it must report; e.g. 1004 gives 2 and is the only
        // one stamped with a roleCreateTime.
        String[][] types = {{"1002", "1"}, {"1004", "2"}, {"1001", "3"}, {"1005", "4"}, {"1008", "5"}};
        for (String[] type : types) {
            call(type[0], role);
            TWUserExtraData data = sdk.lastExtraData;
            assertEquals(type[0], Integer.parseInt(type[1]), data.dataType);
            assertEquals(Integer.parseInt(sdk.userId), data.userID);
            assertEquals("0", data.roleID);
            assertEquals(type[0].equals("1002") ? "0" : "hero", data.roleName);
            assertEquals("0", data.roleLevel);
            assertEquals("7", data.serverID);
            assertEquals("s7", data.serverName);
            assertEquals(type[0].equals("1004"), data.roleCreateTime > 0);
            assertEquals(type[0].equals("1005"), data.roleGradeUTime > 0);
        }
        // Reset because the SDK singleton keeps the last report across calls and tests.
        sdk.lastExtraData = null;
        // This report lacks serverName, and nothing is expected to be submitted.
        call("1001", "{\"roleId\":\"1\",\"roleName\":\"hero\",\"level\":3,\"sid\":\"7\"}");
        assertNull(sdk.lastExtraData);
    }

    @Test
    public void payStartsTheOrderBuiltFromTheJson() {
        call("1007", "{\"roleId\":\"r1\",\"id\":\"g1\",\"sid\":\"7\",\"rmb\":6,\"name\":\"gems\",\"desc\":\"60 gems\","
                + "\"level\":12,\"roleName\":\"hero\",\"serverName\":\"s7\",\"orderId\":\"o1\"}");
        TWPayParams order = sdk.lastPayParams;
        assertEquals(6, order.price);
        // extension joins roleId, goods id, a number and sid with underscores.
        assertTrue(order.extension, order.extension.matches("r1_g1_\\d+_7"));
        assertEquals("o1", order.orderID);
        assertEquals(sdk.userId, order.userId);
        // Eight fields compared as one string, so a failure shows them all.
        assertEquals("g1 gems 60 gems r1 12 hero 7 s7", order.productId + " " + order.productName + " "
                + order.productDesc + " " + order.roleId + " " + order.roleLevel + " " + order.roleName + " "
                + order.serverId + " " + order.serverName);
        sdk.calls.clear();
        // Without rmb, name and the other fields, no payV2 call is expected.
        call("1007", "{\"roleId\":\"r1\",\"id\":\"g1\",\"sid\":\"7\"}");
        assertFalse(sdk.calls.contains("payV2"));
    }

    @Test
    public void leaveAgreementAndDeleteAccountCallTheSdk() {
        call("1003", "");
        call("1038", "");
        call("1099", "");
        // login comes from onCreate; then 1003, 1038 and 1099 map in order to logout,
        // showAgreementDialog and deleteAccount.
        assertEquals(List.of("login", "logout", "showAgreementDialog", "deleteAccount"), sdk.calls);
    }

    @Test
    public void copyPutsThePayloadOnTheClipboard() {
        call("1011", "invite-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void windowOpenViewsTheUri() {
        call("1012", "https://example.com/news");
        // Robolectric records started activities instead of launching them, so the view intent can
        // be read back.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/news", intent.getDataString());
    }

    @Test
    public void reLoginSignsInAgain() {
        call("1037", "");
        // 1037 signs in again, so the stub's user id is sent a second time.
        assertEquals(List.of(sdk.userId, sdk.userId), sent(MessageID.ResGetUserName));
    }

    @Test
    public void versionCheckDownloadsOnlyANewVersion() throws Exception {
        call("ReqGetVersion", "");
        // An empty version is answered at once with this text and no download.
        assertEquals(List.of("版本号空的"), sent(MessageID.ResVersionFinish));

        served.put("/update/2.zip", zip("main.js", "v2"));
        call("ReqGetVersion", "2");
        assertEquals("2", await(MessageID.ResVersionFinish, 2).get(1));
        // The zip has one entry, so the only progress message is 100.
        assertEquals(List.of("100"), sent(MessageID.ResVersionUpdate));
        assertTrue(new File(VersionTool.ins.getGameDir(), "main.js").exists());

        // Same version again: handleRemoteVersion finishes at once without a download, so no new
        // progress message appears.
        call("ReqGetVersion", "2");
        assertEquals(3, sent(MessageID.ResVersionFinish).size());
        assertEquals(1, sent(MessageID.ResVersionUpdate).size());

        call("ReqGetVersion", "9");
        // 9.zip is not served. The 404 becomes a failure message naming the file, and the stored
        // version stays 2.
        assertTrue(await(MessageID.ResUpdateFail, 1).get(0).contains("9.zip"));
        assertEquals("2", APPVersion.ins.getGameVersion());
    }

    @Test
    public void anUpdateThatAsksForANewerAppShowsTheAlert() throws Exception {
        // The update ships its own config.json with baseVersion 2, which APPConfig then reads from
        // the game folder.
        served.put("/update/3.zip", zip("config.json", "{\"baseVersion\":2}"));
        call("ReqGetVersion", "3");
        await(MessageID.ResVersionFinish, 1);
        // The second request finds the update's baseVersion above the packaged one. The call runs
        // on the main thread, so runOnUiThread shows the alert at once.
        call("ReqGetVersion", "3");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请下载最新游戏客户端", shadowOf(alert).getMessage().toString());
        assertEquals(List.of("2_1"), sent(MessageID.ResNeedLoadNewAPP));
        // A finish is still expected for the second request, making two.
        assertEquals(2, sent(MessageID.ResVersionFinish).size());
    }

    @Test
    public void inGameLoadDownloadsOnlyANewInGameVersion() throws Exception {
        served.put("/update/ingame/5.zip", zip("ingame/boss.js", "boss"));
        call("1009", "5");
        assertEquals(List.of("5"), await(MessageID.ResLoad_inGame, 1));
        // The parent mkdirs created the entry's ingame folder under the game folder.
        assertTrue(new File(VersionTool.ins.getGameDir(), "ingame/boss.js").exists());
        call("1009", "5");
        // Nothing can be awaited when no message should come, so the test sleeps and then checks
        // that no second download finished.
        Thread.sleep(500);
        assertEquals(1, sent(MessageID.ResLoad_inGame).size());
    }

    @Test
    public void updateAgainClearsTheGameAndTheVersions() throws Exception {
        served.put("/update/4.zip", zip("main.js", "v4"));
        call("ReqGetVersion", "4");
        await(MessageID.ResVersionFinish, 1);
        // 1025 clears the folder and both versions and asks the game to reload.
        call("1025", "");
        assertFalse(VersionTool.ins.getGameDir().exists());
        assertEquals("", APPVersion.ins.getGameVersion());
        assertEquals(List.of(""), sent(MessageID.ResReLoadGame));
        call("ReqGetVersion", "4");
        await(MessageID.ResVersionFinish, 2);
        // Two progress messages: version 4 was downloaded once before the clear and once after it.
        assertEquals(2, sent(MessageID.ResVersionUpdate).size());
    }

    @Test
    public void resourceUrlLinesAreKeptAndPrinted() {
        // This line has a level and is expected to be kept; the next has none and is expected not
        // to be.
        call("10001", "{\"roleName\":\"hero\",\"level\":\"9\",\"url\":\"res/a.png\"}");
        call("10001", "{\"roleName\":\"hero\",\"url\":\"res/b.png\"}");
        // Cleared so that only what 10002 prints is counted: the game folder path and the one kept
        // line.
        ShadowLog.clear();
        call("10002", "");
        assertTrue(logged(VersionTool.ins.getGameDir().getPath()));
        assertTrue(logged("hero,9,res/a.png"));
        assertFalse(logged("hero,null,res/b.png"));
        assertEquals(2, ShadowLog.getLogsForTag("GameTool").size());
    }
}
