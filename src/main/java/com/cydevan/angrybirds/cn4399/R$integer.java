/*
 * Holds integer resource IDs of type 0x09: 2131296256 is 0x7F090000.
 */
package com.cydevan.angrybirds.cn4399;

public final class R$integer {
    public static final int google_play_services_version = 2131296256;
    public static final int thrdcall_more_gridview_num = 2131296257;
}
