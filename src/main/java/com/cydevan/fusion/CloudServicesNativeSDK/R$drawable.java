/*
 * Holds the integer ids of the Android drawable resources that the SDK's views and screens ask for
 * by name, such as rating badges, button states, sign-in and sharing icons, and the age, gender
 * and account screens. Each field is a public static final int, so callers read it as
 * R$drawable.name and pass it to platform calls such as Resources.getDrawable or
 * View.setBackgroundResource. No field holds state or depends on call order. Every value must
 * match the entry in the packaged resource table, or lookups resolve to the wrong image or throw
 * Resources.NotFoundException.
 */
package com.cydevan.fusion.CloudServicesNativeSDK;

/**
 * Final with only constant fields, so nothing here needs an instance. Because every field is a
 * static final int set from a constant expression, Java inlines the values into each class that
 * reads them, so changing a value here needs those classes recompiled too.
 */
public final class R$drawable {
    /**
     * Ids follow the platform's 0xPPTTEEEE layout: 0x7f is the app package, 0x02 is the type
     * shared by every field here, and the low 16 bits are the entry index. For example, 0x7f020000
     * is entry 0 and 0x7f020004 is entry 4.
     */
    public static final int age_rate_12=0x7f020000;
    public static final int age_rate_16=0x7f020001;
    public static final int age_rate_18=0x7f020002;
    public static final int age_rate_7=0x7f020003;
    public static final int age_rate_s=0x7f020004;
    /**
     * These four ids, 0x7f02018c to 0x7f02018f, are the highest in the class and follow neither
     * name order nor declaration order: Red holds 0x7f02018c while Black holds 0x7f02018d. Code
     * must not assume ids rise with name order.
     */
    public static final int allViews_Color_Black=0x7f02018d;
    public static final int allViews_Color_DarkGrey=0x7f02018f;
    public static final int allViews_Color_Red=0x7f02018c;
    public static final int allViews_Color_White=0x7f02018e;
    /**
     * Entries 0x0005 to 0x0007 continue straight on from the age_rate ids, so indices 0 to 7 are
     * dense here.
     */
    public static final int anim_android=0x7f020005;
    public static final int bg_bottombak=0x7f020006;
    public static final int btnbg=0x7f020007;
    /**
     * The check_ and close_ ids each take four adjacent indices, 0x08 to 0x0b and 0x0c to 0x0f.
     * Each _t field is one step above its plain partner, for example 0x7f020008 and 0x7f020009.
     */
    public static final int check_normal_state=0x7f020008;
    public static final int check_normal_state_t=0x7f020009;
    public static final int check_press_state=0x7f02000a;
    public static final int check_press_state_t=0x7f02000b;
    public static final int close_normal_state=0x7f02000c;
    public static final int close_normal_state_t=0x7f02000d;
    public static final int close_press_state=0x7f02000e;
    public static final int close_press_state_t=0x7f02000f;
    /**
     * The com_facebook_ ids run without a break from 0x7f020010 to 0x7f02003e, apart from the
     * separator colour declared below.
     */
    public static final int com_facebook_button_blue=0x7f020010;
    public static final int com_facebook_button_blue_focused=0x7f020011;
    public static final int com_facebook_button_blue_normal=0x7f020012;
    public static final int com_facebook_button_blue_pressed=0x7f020013;
    public static final int com_facebook_button_check=0x7f020014;
    public static final int com_facebook_button_check_off=0x7f020015;
    public static final int com_facebook_button_check_on=0x7f020016;
    public static final int com_facebook_button_grey_focused=0x7f020017;
    public static final int com_facebook_button_grey_normal=0x7f020018;
    public static final int com_facebook_button_grey_pressed=0x7f020019;
    public static final int com_facebook_button_like=0x7f02001a;
    public static final int com_facebook_button_like_background=0x7f02001b;
    public static final int com_facebook_button_like_background_selected=0x7f02001c;
    public static final int com_facebook_button_like_icon=0x7f02001d;
    public static final int com_facebook_button_like_icon_selected=0x7f02001e;
    public static final int com_facebook_button_like_pressed=0x7f02001f;
    public static final int com_facebook_button_like_selected=0x7f020020;
    public static final int com_facebook_close=0x7f020021;
    public static final int com_facebook_inverse_icon=0x7f020022;
    public static final int com_facebook_list_divider=0x7f020023;
    public static final int com_facebook_list_section_header_background=0x7f020024;
    public static final int com_facebook_loginbutton_silver=0x7f020025;
    public static final int com_facebook_logo=0x7f020026;
    /**
     * The only com_facebook_ id outside 0x10 to 0x3e. At 0x7f02018b it sits just under the
     * allViews_Color_ ids, so a range check over 0x7f020010 to 0x7f02003e would not include it.
     */
    public static final int com_facebook_picker_default_separator_color=0x7f02018b;
    public static final int com_facebook_picker_item_background=0x7f020027;
    public static final int com_facebook_picker_list_focused=0x7f020028;
    public static final int com_facebook_picker_list_longpressed=0x7f020029;
    public static final int com_facebook_picker_list_pressed=0x7f02002a;
    public static final int com_facebook_picker_list_selector=0x7f02002b;
    public static final int com_facebook_picker_list_selector_background_transition=0x7f02002c;
    public static final int com_facebook_picker_list_selector_disabled=0x7f02002d;
    public static final int com_facebook_picker_magnifier=0x7f02002e;
    public static final int com_facebook_picker_top_button=0x7f02002f;
    public static final int com_facebook_place_default_icon=0x7f020030;
    public static final int com_facebook_profile_default_icon=0x7f020031;
    public static final int com_facebook_profile_picture_blank_portrait=0x7f020032;
    public static final int com_facebook_profile_picture_blank_square=0x7f020033;
    public static final int com_facebook_tooltip_black_background=0x7f020034;
    public static final int com_facebook_tooltip_black_bottomnub=0x7f020035;
    public static final int com_facebook_tooltip_black_topnub=0x7f020036;
    public static final int com_facebook_tooltip_black_xout=0x7f020037;
    public static final int com_facebook_tooltip_blue_background=0x7f020038;
    public static final int com_facebook_tooltip_blue_bottomnub=0x7f020039;
    public static final int com_facebook_tooltip_blue_topnub=0x7f02003a;
    public static final int com_facebook_tooltip_blue_xout=0x7f02003b;
    public static final int com_facebook_top_background=0x7f02003c;
    public static final int com_facebook_top_button=0x7f02003d;
    public static final int com_facebook_usersettingsfragment_background_gradient=0x7f02003e;
    /**
     * This class declares no field for 0x7f02003f to 0x7f02005b, 29 indices in all. Entry numbers
     * are not a dense range, and an id found by adding an offset to another id may match no field
     * here.
     */
    public static final int common_signin_btn_icon_dark=0x7f02005c;
    public static final int common_signin_btn_icon_disabled_dark=0x7f02005d;
    public static final int common_signin_btn_icon_disabled_focus_dark=0x7f02005e;
    public static final int common_signin_btn_icon_disabled_focus_light=0x7f02005f;
    public static final int common_signin_btn_icon_disabled_light=0x7f020060;
    public static final int common_signin_btn_icon_focus_dark=0x7f020061;
    public static final int common_signin_btn_icon_focus_light=0x7f020062;
    public static final int common_signin_btn_icon_light=0x7f020063;
    public static final int common_signin_btn_icon_normal_dark=0x7f020064;
    public static final int common_signin_btn_icon_normal_light=0x7f020065;
    public static final int common_signin_btn_icon_pressed_dark=0x7f020066;
    public static final int common_signin_btn_icon_pressed_light=0x7f020067;
    public static final int common_signin_btn_text_dark=0x7f020068;
    public static final int common_signin_btn_text_disabled_dark=0x7f020069;
    public static final int common_signin_btn_text_disabled_focus_dark=0x7f02006a;
    public static final int common_signin_btn_text_disabled_focus_light=0x7f02006b;
    public static final int common_signin_btn_text_disabled_light=0x7f02006c;
    public static final int common_signin_btn_text_focus_dark=0x7f02006d;
    public static final int common_signin_btn_text_focus_light=0x7f02006e;
    public static final int common_signin_btn_text_light=0x7f02006f;
    public static final int common_signin_btn_text_normal_dark=0x7f020070;
    public static final int common_signin_btn_text_normal_light=0x7f020071;
    public static final int common_signin_btn_text_pressed_dark=0x7f020072;
    public static final int common_signin_btn_text_pressed_light=0x7f020073;
    /**
     * The six connectindot ids are adjacent, 0x7f020074 to 0x7f020079. So connectindot1 + 5 equals
     * connectindot6 only while these values stay consecutive.
     */
    public static final int connectindot1=0x7f020074;
    public static final int connectindot2=0x7f020075;
    public static final int connectindot3=0x7f020076;
    public static final int connectindot4=0x7f020077;
    public static final int connectindot5=0x7f020078;
    public static final int connectindot6=0x7f020079;
    /**
     * The four ids here, 0x7f020094 to 0x7f020097, are adjacent, but their order is facebook,
     * facebook_disabled, facebook_disabled_t, facebook_t. So the _t variant is not always one step
     * above its plain partner.
     */
    public static final int facebook=0x7f020094;
    public static final int facebook_disabled=0x7f020095;
    public static final int facebook_disabled_t=0x7f020096;
    public static final int facebook_t=0x7f020097;
    /**
     * Entry 0x00bb is 187. The next declared id, 0x7f0200be, skips 0xbc and 0xbd, so these icons
     * are not adjacent to the launcher id.
     */
    public static final int ic_launcher=0x7f0200bb;
    public static final int ic_plusone_medium_off_client=0x7f0200be;
    public static final int ic_plusone_small_off_client=0x7f0200bf;
    public static final int ic_plusone_standard_off_client=0x7f0200c0;
    public static final int ic_plusone_tall_off_client=0x7f0200c1;
    /**
     * Entries 0xee, 0xfe and 0x102 to 0x103 are single ids or pairs with gaps between them. Each
     * one must be looked up by its own field.
     */
    public static final int not_connected=0x7f0200ee;
    public static final int pencil_t=0x7f0200fe;
    public static final int powered_by_google_dark=0x7f020102;
    public static final int powered_by_google_light=0x7f020103;
    /**
     * The cydevan_ ids start at 0x7f020113 and run without a break to 0x7f02015c: entry 275 to
     * entry 348, which is 74 fields.
     */
    public static final int cydevan_agegender_background=0x7f020113;
    public static final int cydevan_agegender_close_button=0x7f020114;
    public static final int cydevan_agegender_done_button=0x7f020115;
    public static final int cydevan_agegender_done_button_down=0x7f020116;
    public static final int cydevan_agegender_done_button_drawable=0x7f020117;
    public static final int cydevan_agegender_radio_button_off=0x7f020118;
    public static final int cydevan_agegender_radio_button_on=0x7f020119;
    public static final int cydevan_agegender_spinner=0x7f02011a;
    public static final int cydevan_agegender_spinner_bg=0x7f02011b;
    /**
     * cydevan_id_ is kept exactly as named, with its trailing underscore. It is a separate field
     * from every longer cydevan_id_ name that follows, and it holds 0x7f02011c.
     */
    public static final int cydevan_id_=0x7f02011c;
    public static final int cydevan_id_ab_help_sync=0x7f02011d;
    public static final int cydevan_id_back_button=0x7f02011e;
    public static final int cydevan_id_bg_bottom=0x7f02011f;
    public static final int cydevan_id_bg_left=0x7f020120;
    public static final int cydevan_id_bg_right=0x7f020121;
    public static final int cydevan_id_bg_top=0x7f020122;
    public static final int cydevan_id_close_button_red=0x7f020123;
    public static final int cydevan_id_connect_globe=0x7f020124;
    public static final int cydevan_id_connect_phone=0x7f020125;
    public static final int cydevan_id_connecting_dots=0x7f020126;
    public static final int cydevan_id_continue_button=0x7f020127;
    public static final int cydevan_id_help_question=0x7f020128;
    public static final int cydevan_id_iconabc=0x7f020129;
    public static final int cydevan_id_input_exclaim=0x7f02012a;
    /**
     * Each _down id here is one step above its plain partner, for example 0x7f02012b and
     * 0x7f02012c. The forward_bottom_right pair at 0x12e and 0x12f sits between forward at 0x12d
     * and forward_down at 0x130.
     */
    public static final int cydevan_id_ms_button_arrow_back=0x7f02012b;
    public static final int cydevan_id_ms_button_arrow_back_down=0x7f02012c;
    public static final int cydevan_id_ms_button_arrow_forward=0x7f02012d;
    public static final int cydevan_id_ms_button_arrow_forward_bottom_right=0x7f02012e;
    public static final int cydevan_id_ms_button_arrow_forward_bottom_right_down=0x7f02012f;
    public static final int cydevan_id_ms_button_arrow_forward_down=0x7f020130;
    public static final int cydevan_id_ms_button_close_bottomleft=0x7f020131;
    public static final int cydevan_id_ms_button_close_bottomleft_down=0x7f020132;
    public static final int cydevan_id_ms_button_close_topright=0x7f020133;
    public static final int cydevan_id_ms_button_close_topright_down=0x7f020134;
    public static final int cydevan_id_ms_button_ok=0x7f020135;
    public static final int cydevan_id_ms_button_ok_down=0x7f020136;
    public static final int cydevan_id_ms_button_questionmark=0x7f020137;
    public static final int cydevan_id_ms_button_questionmark_down=0x7f020138;
    public static final int cydevan_id_ms_button_sign_out=0x7f020139;
    public static final int cydevan_id_ms_button_sign_out_down=0x7f02013a;
    public static final int cydevan_id_ms_datemonthyear_button=0x7f02013b;
    public static final int cydevan_id_ms_datemonthyear_button_left=0x7f02013c;
    public static final int cydevan_id_ms_datemonthyear_button_right=0x7f02013d;
    /**
     * The error popup ids take five adjacent indices, 0x13e to 0x142, in declaration order.
     */
    public static final int cydevan_id_ms_error_popup_one_row=0x7f02013e;
    public static final int cydevan_id_ms_error_popup_one_row_mid=0x7f02013f;
    public static final int cydevan_id_ms_error_popup_two_row=0x7f020140;
    public static final int cydevan_id_ms_error_popup_two_row_left=0x7f020141;
    public static final int cydevan_id_ms_error_popup_two_row_mid=0x7f020142;
    /**
     * The cydevan_id_ms_milkshake_ ids take 0x143 to 0x156 without a break. The _error_mid and
     * _mid datemonthyear ids follow declaration order at 0x149 and 0x14a.
     */
    public static final int cydevan_id_ms_milkshake_bg=0x7f020143;
    public static final int cydevan_id_ms_milkshake_bg_portrait=0x7f020144;
    public static final int cydevan_id_ms_milkshake_button_register=0x7f020145;
    public static final int cydevan_id_ms_milkshake_button_register_down=0x7f020146;
    public static final int cydevan_id_ms_milkshake_datemonthyear_button=0x7f020147;
    public static final int cydevan_id_ms_milkshake_datemonthyear_button_error=0x7f020148;
    public static final int cydevan_id_ms_milkshake_datemonthyear_button_error_mid=0x7f020149;
    public static final int cydevan_id_ms_milkshake_datemonthyear_button_mid=0x7f02014a;
    public static final int cydevan_id_ms_milkshake_exclamation_mark_noti=0x7f02014b;
    public static final int cydevan_id_ms_milkshake_gender_button_off=0x7f02014c;
    public static final int cydevan_id_ms_milkshake_gender_button_on=0x7f02014d;
    public static final int cydevan_id_ms_milkshake_questionmark_noti=0x7f02014e;
    public static final int cydevan_id_ms_milkshake_cydevan_logo=0x7f02014f;
    public static final int cydevan_id_ms_milkshake_textbox=0x7f020150;
    public static final int cydevan_id_ms_milkshake_textbox_error=0x7f020151;
    /**
     * The textbox_error ids fill 0x151 to 0x155, with textbox_mid after them at 0x156. The
     * spelling 9batch is part of the field name and must be used as written.
     */
    public static final int cydevan_id_ms_milkshake_textbox_error_9batch=0x7f020152;
    public static final int cydevan_id_ms_milkshake_textbox_error_left=0x7f020153;
    public static final int cydevan_id_ms_milkshake_textbox_error_mid=0x7f020154;
    public static final int cydevan_id_ms_milkshake_textbox_error_right=0x7f020155;
    public static final int cydevan_id_ms_milkshake_textbox_mid=0x7f020156;
    public static final int cydevan_id_next_button=0x7f020157;
    public static final int cydevan_id_powerup_help=0x7f020158;
    public static final int cydevan_id_cydevan_logo=0x7f020159;
    public static final int cydevan_id_save_online=0x7f02015a;
    public static final int cydevan_id_signout_button=0x7f02015b;
    public static final int cydevan_id_tip=0x7f02015c;
    /**
     * The share_ ids continue from the cydevan_ block at 0x15d and end at 0x162. This class
     * declares no field for 0x163.
     */
    public static final int share_background=0x7f02015d;
    public static final int share_icon=0x7f02015e;
    public static final int share_icon_onpress=0x7f02015f;
    public static final int share_icon_onpress_t=0x7f020160;
    public static final int share_icon_t=0x7f020161;
    public static final int share_vid_player=0x7f020162;
    /**
     * 0x164, then 0x167 and 0x168: this class declares no field for 0x165 and 0x166, so
     * spinner_background and the text_field ids are not adjacent.
     */
    public static final int spinner_background=0x7f020164;
    public static final int text_field_bg=0x7f020167;
    public static final int text_field_bg2=0x7f020168;
    /**
     * Only the _disabled_t and _t ids are declared for this prefix, at 0x185 and 0x186. Code that
     * builds a name for another variant by pattern would find no field.
     */
    public static final int twitter_disabled_t=0x7f020185;
    public static final int twitter_t=0x7f020186;
    /**
     * The weibo ids fill 0x187 to 0x18a. With the three blocks after them this reaches 0x7f02018f,
     * the largest value in the class, and no two fields here share a value.
     */
    public static final int weibo=0x7f020187;
    public static final int weibo_disabled=0x7f020188;
    public static final int weibo_disabled_t=0x7f020189;
    /**
     * The last declared field is not the highest id. Code that needs the largest drawable id must
     * compare values rather than take the final field.
     */
    public static final int weibo_t=0x7f02018a;
}
