package com.bridetra.platform.single.item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The running activity of the recommend data (tag 45): banner, pages, floating-window games, logo. */
public class DrawActivityInfo implements Serializable {

    /** Game pages: page texts shown one by one, and games shown one at a time. */
    public static class Pages implements Serializable {
        private final List<String> views = new ArrayList<String>();
        private final List<SuspendItem> items = new ArrayList<SuspendItem>();

        public List<String> getViews() {
            return views;
        }

        public List<SuspendItem> getItems() {
            return items;
        }
    }

    /** A banner image advertising one game. */
    public static class Banner implements Serializable {
        private final String url;
        private final GameDownloadInfo game;

        public Banner(String url, GameDownloadInfo game) {
            this.url = url;
            this.game = game;
        }

        public String getUrl() {
            return url;
        }

        public GameDownloadInfo getGame() {
            return game;
        }
    }

    private final int showType;
    private final int status;
    private final Banner banner;
    private final Pages pages = new Pages();
    private final List<SuspendItem> suspendItems = new ArrayList<SuspendItem>();
    private final LogoInfo logo;
    private int lotteryId;

    /** showType 0 downloads at once on wifi, else through the download dialog; status 1 = open. */
    public DrawActivityInfo(int showType, int status, Banner banner, LogoInfo logo) {
        this.showType = showType;
        this.status = status;
        this.banner = banner;
        this.logo = logo;
    }

    public int getShowType() {
        return showType;
    }

    public int getStatus() {
        return status;
    }

    public Banner getBanner() {
        return banner;
    }

    public Pages getPages() {
        return pages;
    }

    public List<SuspendItem> getSuspendItems() {
        return suspendItems;
    }

    public LogoInfo getLogo() {
        return logo;
    }

    /** The activity's lottery (tags 52, 53). */
    public int getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }
}
