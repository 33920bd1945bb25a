package com.bridetra.platform.single.item;

import java.io.Serializable;

/** A recommended game that can be downloaded. */
public class GameDownloadInfo implements Serializable {

    private final String gameId;
    private final String gameName;
    private final String apkName;
    private final String apkUrl;
    private final String packageName;
    private final String fileSize;
    private final int versionCode;

    public GameDownloadInfo(String gameId, String gameName, String apkName, String apkUrl,
                            String packageName, String fileSize, int versionCode) {
        this.gameId = gameId;
        this.gameName = gameName;
        this.apkName = apkName;
        this.apkUrl = apkUrl;
        this.packageName = packageName;
        this.fileSize = fileSize;
        this.versionCode = versionCode;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getApkName() {
        return apkName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
