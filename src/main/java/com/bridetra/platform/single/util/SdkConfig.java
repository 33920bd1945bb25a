package com.bridetra.platform.single.util;

import com.bridetra.platform.single.task.OrderQueryTask;

public class SdkConfig {

    /** Debug builds log debug lines, show debug toasts and use the debug push key. */
    public static boolean debug = false;

    /** The one task that polls the pending card orders. */
    public static OrderQueryTask orderQueryTask;

    /** Where a recommended game is downloaded from, for the statistics. */
    public static final int DOWNLOAD_TYPE_ADS_1 = 1;
    public static final int DOWNLOAD_TYPE_ADS_2 = 2;
    public static final int DOWNLOAD_TYPE_INNER_ADS = 3;
    public static final int DOWNLOAD_TYPE_NOTICE = 4;
    public static final int DOWNLOAD_TYPE_SINGLE_GAME_1 = 5;
    public static final int DOWNLOAD_TYPE_SINGLE_GAME_2 = 6;
    public static final int DOWNLOAD_TYPE_SUSPEND2 = 7;
    public static final int DOWNLOAD_TYPE_BOUTIQUE = 8;
}
