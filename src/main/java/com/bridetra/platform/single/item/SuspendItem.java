package com.bridetra.platform.single.item;

/** A game shown by the floating window; type 0 when shown at init, 1 at pause. */
public class SuspendItem extends GameDownloadInfo {

    private int type;

    public SuspendItem(String gameId, String gameName, String apkName, String apkUrl,
                       String packageName, String fileSize, int versionCode) {
        super(gameId, gameName, apkName, apkUrl, packageName, fileSize, versionCode);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
