/*
 * Declares the layout resource identifiers: the ints that inflation calls such as
 * Activity.setContentView or LayoutInflater.inflate take to build a view tree from an XML layout.
 * The type byte here is 0x03, so alipay_h5_main = 2130903040 is 0x7F030000, entry 0. The values
 * rise by one per declaration up to tw_version_update_progress at 0x7F030034. As static final
 * ints, they are copied into reading classes at compile time, so a changed value needs those
 * classes recompiled.
 */
package com.cydevan.angrybirds.cn4399;

public final class R$layout {
    /**
     * Entry 0 here does not clash with hybrid in R$id, which is also entry 0, because the type
     * bytes differ: 0x7F030000 against 0x7F0C0000.
     */
    public static final int alipay_h5_main = 2130903040;
    public static final int com_facebook_friendpickerfragment = 2130903041;
    public static final int com_facebook_login_activity_layout = 2130903042;
    public static final int com_facebook_picker_activity_circle_row = 2130903043;
    public static final int com_facebook_picker_checkbox = 2130903044;
    public static final int com_facebook_picker_image = 2130903045;
    public static final int com_facebook_picker_list_row = 2130903046;
    public static final int com_facebook_picker_list_section_header = 2130903047;
    public static final int com_facebook_picker_search_box = 2130903048;
    public static final int com_facebook_picker_title_bar = 2130903049;
    public static final int com_facebook_picker_title_bar_stub = 2130903050;
    public static final int com_facebook_placepickerfragment = 2130903051;
    public static final int com_facebook_placepickerfragment_list_row = 2130903052;
    public static final int com_facebook_search_bar_layout = 2130903053;
    public static final int com_facebook_tooltip_bubble = 2130903054;
    public static final int com_facebook_usersettingsfragment = 2130903055;
    public static final int com_tencent_msdk_browser_dlg_griditem = 2130903056;
    public static final int com_tencent_msdk_browser_dlg_sheet = 2130903057;
    public static final int com_tencent_msdk_browser_window = 2130903058;
    public static final int com_tencent_msdk_notice_image = 2130903059;
    public static final int com_tencent_msdk_notice_image_url = 2130903060;
    public static final int com_tencent_msdk_notice_roll = 2130903061;
    public static final int com_tencent_msdk_notice_text = 2130903062;
    public static final int com_tencent_msdk_notice_text_url = 2130903063;
    public static final int com_tencent_msdk_notice_web = 2130903064;
    public static final int com_tencent_msdk_notice_web_url = 2130903065;
    public static final int egame_sdk_fee_layout = 2130903066;
    public static final int egame_sdk_progress_loading_style = 2130903067;
    public static final int layout_edit_dialog = 2130903068;
    /**
     * main decodes as 2130903069 − 2130903040 = 29, entry 0x1D. It is a distinct constant from
     * mainView in R$id (0x7F0C001F).
     */
    public static final int main = 2130903069;
    public static final int cydevan_ads_video_layout = 2130903070;
    public static final int cydevan_agegender_spinner_item = 2130903071;
    public static final int cydevan_agegender_view = 2130903072;
    public static final int cydevan_id_signin = 2130903073;
    public static final int social_sharing_view = 2130903074;
    public static final int test_buy = 2130903075;
    public static final int test_buy_item = 2130903076;
    public static final int tw_ad_activity_main = 2130903077;
    public static final int tw_ad_ad_detail_view = 2130903078;
    public static final int tw_ad_layout_main_top = 2130903079;
    public static final int tw_ad_list_ad_item = 2130903080;
    public static final int tw_ad_list_ad_view = 2130903081;
    public static final int tw_ad_prcess_view = 2130903082;
    public static final int tw_ad_quit_view = 2130903083;
    public static final int tw_ad_screen_view = 2130903084;
    public static final int tw_firstactivity = 2130903085;
    public static final int tw_paymethod_item = 2130903086;
    public static final int tw_secondactivity = 2130903087;
    public static final int tw_selectoperator_hor = 2130903088;
    public static final int tw_selectoperator_ver = 2130903089;
    public static final int tw_selectpaymethod_hor = 2130903090;
    public static final int tw_selectpaymethod_ver = 2130903091;
    /**
     * This is the highest entry, 0x34 = 52, so the values declared here run from entry 0 through
     * 52 with no gaps.
     */
    public static final int tw_version_update_progress = 2130903092;
}
