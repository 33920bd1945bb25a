/*
 * Holds raw resource IDs of type 0x05: opening_sound is 0x7F050002.
 */
package com.cydevan.angrybirds.cn4399;

public final class R$raw {
    public static final int channel_push_notification = 2131034112;
    public static final int json_paychannel = 2131034113;
    public static final int opening_sound = 2131034114;
}
