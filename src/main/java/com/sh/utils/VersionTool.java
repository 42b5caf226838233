/*
 * Keeps the game folder in step with zips on the update server. A new version is downloaded on a
 * worker thread and unpacked over the folder; only then is it stored in APPVersion and reported
 * through MessageManager, which also receives progress and failure messages. clearAllVersion
 * resets the folder and the stored versions together.
 */
package com.sh.utils;

import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.msg.MessageID;
import com.sh.msg.MessageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 热更新: 下载版本 zip, 解压到游戏目录
 */
public class VersionTool {

    public static VersionTool ins = new VersionTool();

    /** The runtime's preload folder, where every update is unpacked. */
    public File getGameDir() {
        // Built fresh on each call and not created here; the parent mkdirs in update creates it on
        // the first unpack.
        return new File(MessageManager.ins.mainBaseActivity.getFilesDir(), "game");
    }

    public void handleRemoteVersion(final String version) {
        if (version.equals(APPVersion.ins.getGameVersion())) {
            MessageManager.ins.sendMsg(MessageID.ResVersionFinish, version);
            return;
        }
        // The version is stored only in onDone, after every entry is unpacked, so a failed
        // download is tried again on the next request for it.
        update(version + ".zip", () -> {
            APPVersion.ins.setGameVersion(version);
            MessageManager.ins.sendMsg(MessageID.ResVersionFinish, version);
        });
    }

    public void handleInGameVersion(final String version) {
        // Unlike handleRemoteVersion, this compares nothing and always downloads.
        update("ingame/" + version + ".zip", () -> {
            APPVersion.ins.setIngameVersion(version);
            MessageManager.ins.sendMsg(MessageID.ResLoad_inGame, version);
        });
    }

    public void clearAllVersion() {
        delete(getGameDir());
        APPVersion.ins.clear();
        MessageManager.ins.sendMsg(MessageID.ResReLoadGame, "");
    }

    /** Downloads the zip off the main thread and unpacks it into the game folder, then runs onDone. */
    private void update(final String zipName, final Runnable onDone) {
        final File gameDir = getGameDir();
        // The '/' is replaced so that ingame/5.zip lands as ingame_5.zip directly in the cache
        // folder, with no subfolder to create.
        final File zip = new File(MessageManager.ins.mainBaseActivity.getCacheDir(), zipName.replace('/', '_'));
        // The packaged updateUrl is always used, so an update's own config.json cannot change the
        // server.
        final String url = APPConfig.ins.getStringByBase("updateUrl") + zipName;
        new Thread(() -> {
            try {
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(zip)) {
                    copy(in, out);
                }
                try (ZipFile zipFile = new ZipFile(zip)) {
                    int unpacked = 0;
                    for (ZipEntry entry : Collections.list(zipFile.entries())) {
                        // Files overwrite earlier ones of the same name, and files absent from the
                        // zip stay, so updates layer over each other.
                        File file = new File(gameDir, entry.getName());
                        if (entry.isDirectory()) {
                            file.mkdirs();
                        } else {
                            file.getParentFile().mkdirs();
                            try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                                copy(in, out);
                            }
                        }
                        // ++unpacked runs before the multiply: with 4 entries the messages are 25,
                        // 50, 75 and 100. An empty zip sends none and never divides by zero.
                        MessageManager.ins.sendMsg(MessageID.ResVersionUpdate, "" + ++unpacked * 100 / zipFile.size());
                    }
                }
                onDone.run();
            } catch (IOException e) {
                // onDone is skipped, so no version is stored; the exception text, such as the URL
                // of a missing zip, is sent as it is.
                MessageManager.ins.sendMsg(MessageID.ResUpdateFail, e.toString());
            } finally {
                zip.delete();
            }
        }).start();
    }

    /**
     * Closes neither stream; callers own them through try-with-resources.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
    }

    private void delete(File file) {
        // listFiles is null for a plain file or a missing path, which ends the recursion; children
        // go first because a directory must be empty to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
