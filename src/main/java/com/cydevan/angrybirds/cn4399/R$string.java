/*
 * Maps each string resource name to the int ID that the Android resource table gives it, so code
 * can ask the platform for the text by ID instead of by name. Every field is a public static final
 * int with the same 0x7f06 prefix in its top 16 bits: 0x7f marks the app's own package, and the
 * next byte is the type that all of these share. Fields therefore differ only in the low 16-bit
 * entry number. Together the entries fill 0x0000 through 0x016c, which is 365 values with none
 * used twice. No field holds text itself, only the key used to load it.
 */
package com.cydevan.angrybirds.cn4399;

/**
 * Each field is a constant variable, so javac copies its value into every class that reads it at
 * compile time. A class built against older values keeps the old number until it is rebuilt. A
 * stale ID then loads some other string, or fails the lookup with Resources.NotFoundException.
 */
public final class R$string {
	/**
	 * Entry 0x20 sits alone between common_signin_button_text_long at 0x1f and the com_facebook_
	 * run that starts on the next field at 0x21.
	 */
	public static final int wallet_buy_button_place_holder = 0x7f060020;
	/**
	 * The thirty com_facebook_ fields run from 0x21 to 0x3e, one above the last each time, so in
	 * this block the order of declaration and the order of IDs agree.
	 */
	public static final int facebook_app_id = 0x7f060021;
	public static final int com_facebook_dialogloginactivity_ok_button = 0x7f060022;
	public static final int com_facebook_like_button_not_liked = 0x7f060023;
	public static final int com_facebook_like_button_liked = 0x7f060024;
	public static final int com_facebook_loginview_log_out_button = 0x7f060025;
	public static final int com_facebook_loginview_log_in_button = 0x7f060026;
	public static final int com_facebook_loginview_logged_in_as = 0x7f060027;
	public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f060028;
	public static final int com_facebook_loginview_log_out_action = 0x7f060029;
	public static final int com_facebook_loginview_cancel_action = 0x7f06002a;
	public static final int com_facebook_logo_content_description = 0x7f06002b;
	public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f06002c;
	public static final int com_facebook_usersettingsfragment_logged_in = 0x7f06002d;
	public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f06002e;
	public static final int com_facebook_placepicker_subtitle_format = 0x7f06002f;
	public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f060030;
	public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f060031;
	public static final int com_facebook_picker_done_button_text = 0x7f060032;
	public static final int com_facebook_choose_friends = 0x7f060033;
	public static final int com_facebook_nearby = 0x7f060034;
	public static final int com_facebook_loading = 0x7f060035;
	public static final int com_facebook_internet_permission_error_title = 0x7f060036;
	public static final int com_facebook_internet_permission_error_message = 0x7f060037;
	public static final int com_facebook_requesterror_web_login = 0x7f060038;
	public static final int com_facebook_requesterror_relogin = 0x7f060039;
	public static final int com_facebook_requesterror_password_changed = 0x7f06003a;
	public static final int com_facebook_requesterror_reconnect = 0x7f06003b;
	public static final int com_facebook_requesterror_permissions = 0x7f06003c;
	public static final int com_facebook_tooltip_default = 0x7f06003d;
	public static final int com_facebook_image_download_unknown_error = 0x7f06003e;
	/**
	 * Ok jumps from 0x3e to 0x46 because the seven sharing labels declared further down take
	 * 0x3f–0x45. From here to SharingCompleteDlgError, twelve fields, each ID is one more than the
	 * previous.
	 */
	public static final int Ok = 0x7f060046;
	public static final int Close = 0x7f060047;
	public static final int Title = 0x7f060048;
	/**
	 * This field and the two after it hold resource IDs, not the identifiers or the URL
	 * themselves. The real values sit in the string table and must be loaded through the platform
	 * with these IDs before use.
	 */
	public static final int SinaWeibo_app_id = 0x7f060049;
	public static final int redirectURL = 0x7f06004a;
	public static final int KakaoTalk_app_id = 0x7f06004b;
	public static final int SharingProgressDlgTitle = 0x7f06004c;
	public static final int SharingProgressDlgContent = 0x7f06004d;
	public static final int SharingCompleteDlgTitle = 0x7f06004e;
	public static final int SharingCompleteDlgOk = 0x7f06004f;
	public static final int SharingCompleteDlgAllfail = 0x7f060050;
	public static final int SharingCompleteDlgError = 0x7f060051;
	/**
	 * The agegender entries take 0x52–0x54, and the cydevan_id run starts right after them at
	 * 0x55, so the two prefixes share no entries.
	 */
	public static final int cydevan_agegender_done = 0x7f060052;
	public static final int cydevan_agegender_reason = 0x7f060053;
	public static final int cydevan_agegender_privacy_policy = 0x7f060054;
	public static final int cydevan_id_sign_up = 0x7f060055;
	public static final int cydevan_id_one_by_two = 0x7f060056;
	public static final int cydevan_id_birthday = 0x7f060057;
	/**
	 * Within this cydevan_id group, several neighbouring pairs have their IDs crossed relative to
	 * the field order. cydevan_id_and is 0x5a while the next field is 0x59, and
	 * cydevan_id_agree_by_sign_in is 0x58. Any code that maps names to IDs by order must not assume
	 * they increase.
	 */
	public static final int cydevan_id_and = 0x7f06005a;
	public static final int cydevan_id_terms_of_service = 0x7f060059;
	public static final int cydevan_id_privacy_policy = 0x7f06005b;
	public static final int cydevan_id_privacy_policy_3rd_line = 0x7f06005c;
	/**
	 * After this field, which takes the lowest free ID 0x58 of its group, declaration order and ID
	 * order agree again from agree_by_sign_in_ending at 0x5d through continue at 0x5f.
	 */
	public static final int cydevan_id_agree_by_sign_in = 0x7f060058;
	public static final int cydevan_id_agree_by_sign_in_ending = 0x7f06005d;
	public static final int cydevan_id_agree_by_sign_in_ending_3rd_line = 0x7f06005e;
	public static final int cydevan_id_continue = 0x7f06005f;
	/**
	 * cydevan_id_gender (0x61) comes before cydevan_id_two_by_two (0x60). The same crossing happens
	 * for female/male and password_help_text/wrong_password. Each field still names its own entry.
	 */
	public static final int cydevan_id_gender = 0x7f060061;
	public static final int cydevan_id_two_by_two = 0x7f060060;
	public static final int cydevan_id_female = 0x7f060063;
	public static final int cydevan_id_male = 0x7f060062;
	public static final int cydevan_id_password_help_text = 0x7f060065;
	public static final int cydevan_id_wrong_password = 0x7f060064;
	/**
	 * From validate_email_invalid at 0x66 to hint_password at 0x81, every one of the twenty-eight
	 * fields is one above the one before, so no crossing occurs in this stretch.
	 */
	public static final int cydevan_id_validate_email_invalid = 0x7f060066;
	public static final int cydevan_id_message_cannot_create_account_title = 0x7f060067;
	public static final int cydevan_id_message_cannot_create_account = 0x7f060068;
	public static final int cydevan_id_account_not_confirmed_title = 0x7f060069;
	public static final int cydevan_id_verification_mail_resent = 0x7f06006a;
	public static final int cydevan_id_account_not_confirmed_message = 0x7f06006b;
	public static final int cydevan_id_sign_up_success_title = 0x7f06006c;
	public static final int cydevan_id_verification_mail_sent = 0x7f06006d;
	public static final int cydevan_id_sign_up_success_message = 0x7f06006e;
	public static final int cydevan_id_request_new_password = 0x7f06006f;
	public static final int cydevan_id_forgot_password_message = 0x7f060070;
	public static final int cydevan_id_send_request = 0x7f060071;
	public static final int cydevan_id_reset_password_sent_title = 0x7f060072;
	public static final int cydevan_id_reset_password_message = 0x7f060073;
	/**
	 * The digits in these three names play no part in their IDs: crimson_help4 is 0x75 and
	 * crimson_help1 is 0x76, so the higher digit has the lower ID.
	 */
	public static final int cydevan_id_crimson_help_android = 0x7f060074;
	public static final int cydevan_id_crimson_help4 = 0x7f060075;
	public static final int cydevan_id_crimson_help1 = 0x7f060076;
	public static final int cydevan_id_forgot_password = 0x7f060077;
	public static final int cydevan_id_not_have_account_yet = 0x7f060078;
	public static final int cydevan_id_sign_up_now = 0x7f060079;
	public static final int cydevan_id_sign_in = 0x7f06007a;
	public static final int cydevan_id_validate_email_required = 0x7f06007b;
	public static final int cydevan_id_validate_password_required = 0x7f06007c;
	public static final int cydevan_id_wrong_email = 0x7f06007d;
	public static final int cydevan_id_email_taken = 0x7f06007e;
	public static final int cydevan_id_empty_text = 0x7f06007f;
	public static final int cydevan_id_hint_email = 0x7f060080;
	public static final int cydevan_id_hint_password = 0x7f060081;
	/**
	 * These five sharing labels fill entries 0x3f through 0x45, which sit between the facebook
	 * block and Ok. They were declared after the cydevan_id fields but keep their lower IDs.
	 */
	public static final int ToShare = 0x7f060043;
	public static final int shareTo = 0x7f060044;
	public static final int shareToOthers = 0x7f060045;
	/**
	 * VideoImage through Weibo take 0x3f–0x42, and ToShare through shareToOthers take 0x43–0x45.
	 * In ID order the last four fields of this group come first.
	 */
	public static final int VideoImage = 0x7f06003f;
	public static final int Facebook = 0x7f060040;
	public static final int Twitter = 0x7f060041;
	public static final int Weibo = 0x7f060042;
	/**
	 * Declared as day, year, month, but the IDs run day 0x82, month 0x83, year 0x84, and the month
	 * names follow from 0x85.
	 */
	public static final int cydevan_id_day = 0x7f060082;
	public static final int cydevan_id_year = 0x7f060084;
	public static final int cydevan_id_month = 0x7f060083;
	/**
	 * The twelve month names run consecutively from 0x85 (jan) to 0x90 (dec), one entry per month
	 * in calendar order. Indexing from cydevan_id_month_jan holds for this block only as long as the
	 * resource table keeps the months contiguous.
	 */
	public static final int cydevan_id_month_jan = 0x7f060085;
	public static final int cydevan_id_month_feb = 0x7f060086;
	public static final int cydevan_id_month_mar = 0x7f060087;
	public static final int cydevan_id_month_apr = 0x7f060088;
	public static final int cydevan_id_month_may = 0x7f060089;
	public static final int cydevan_id_month_jun = 0x7f06008a;
	public static final int cydevan_id_month_jul = 0x7f06008b;
	public static final int cydevan_id_month_aug = 0x7f06008c;
	public static final int cydevan_id_month_sep = 0x7f06008d;
	public static final int cydevan_id_month_oct = 0x7f06008e;
	public static final int cydevan_id_month_nov = 0x7f06008f;
	public static final int cydevan_id_month_dec = 0x7f060090;
	/**
	 * app_name has entry 0x0000, the lowest in the class, though it is declared far down. Its full
	 * value 0x7f060000 is still nonzero, so it is never taken for the platform's 0 "no resource"
	 * value.
	 */
	public static final int app_name = 0x7f060000;
	/**
	 * The six auth_client fields take 0x01 through 0x06 in declaration order, directly after
	 * app_name.
	 */
	public static final int auth_client_using_bad_version_title = 0x7f060001;
	public static final int auth_client_needs_enabling_title = 0x7f060002;
	public static final int auth_client_needs_installation_title = 0x7f060003;
	public static final int auth_client_needs_update_title = 0x7f060004;
	public static final int auth_client_play_services_err_notification_msg = 0x7f060005;
	public static final int auth_client_requested_by_msg = 0x7f060006;
	public static final int common_google_play_services_notification_ticker = 0x7f060007;
	public static final int common_google_play_services_notification_needs_installation_title = 0x7f060008;
	public static final int common_google_play_services_notification_needs_update_title = 0x7f060009;
	/**
	 * requested_by_msg holds 0x0b yet is declared before needs_enabling_title at 0x0a, so the two
	 * IDs cross here.
	 */
	public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f06000b;
	public static final int common_google_play_services_needs_enabling_title = 0x7f06000a;
	/**
	 * enable_text (0x11) comes before enable_title (0x10). From enable_button at 0x12 the IDs rise
	 * by one per field up to update_button at 0x1d.
	 */
	public static final int common_google_play_services_enable_text = 0x7f060011;
	public static final int common_google_play_services_enable_title = 0x7f060010;
	public static final int common_google_play_services_enable_button = 0x7f060012;
	public static final int common_google_play_services_update_title = 0x7f060013;
	public static final int common_google_play_services_update_text = 0x7f060014;
	public static final int common_google_play_services_network_error_title = 0x7f060015;
	public static final int common_google_play_services_network_error_text = 0x7f060016;
	public static final int common_google_play_services_invalid_account_title = 0x7f060017;
	public static final int common_google_play_services_invalid_account_text = 0x7f060018;
	public static final int common_google_play_services_unknown_issue = 0x7f060019;
	public static final int common_google_play_services_unsupported_title = 0x7f06001a;
	public static final int common_google_play_services_unsupported_text = 0x7f06001b;
	public static final int common_google_play_services_unsupported_date_text = 0x7f06001c;
	public static final int common_google_play_services_update_button = 0x7f06001d;
	/**
	 * The four install fields are declared last in this group, yet their IDs fill the hole at
	 * 0x0c–0x0f: title 0x0c, text_phone 0x0d, text_tablet 0x0e, button 0x0f. The phone and tablet
	 * texts are two separate entries, so the caller must pick one.
	 */
	public static final int common_google_play_services_install_text_phone = 0x7f06000d;
	public static final int common_google_play_services_install_text_tablet = 0x7f06000e;
	public static final int common_google_play_services_install_title = 0x7f06000c;
	public static final int common_google_play_services_install_button = 0x7f06000f;
	/**
	 * These two take 0x1e and 0x1f, which closes the block that began at app_name and ends just
	 * below wallet_buy_button_place_holder at 0x20.
	 */
	public static final int common_signin_button_text = 0x7f06001e;
	public static final int common_signin_button_text_long = 0x7f06001f;
	/**
	 * library_name (0x113) and app_id (0x114) sit between the last gc_leaderboard entry at 0x112
	 * and the first linkpay entry at 0x115. app_id, like the other app id fields, is only a key to
	 * a string.
	 */
	public static final int library_name = 0x7f060113;
	public static final int app_id = 0x7f060114;
	/**
	 * The first three linkpay fields run downward, 0x117, 0x116, 0x115. The next field jumps to
	 * 0x11a, because 0x118 and 0x119 belong to back and cancel, declared further down.
	 */
	public static final int linkpay_wrong_channelid = 0x7f060117;
	public static final int linkpay_product_expired = 0x7f060116;
	public static final int linkpay_verification_product = 0x7f060115;
	public static final int linkpay_mobile_calls_pay = 0x7f06011a;
	public static final int linkpay_confirm_purchase = 0x7f06011b;
	public static final int linkpay_payment_alert = 0x7f06011c;
	public static final int linkpay_copyright = 0x7f06011d;
	public static final int linkpay_prompt = 0x7f06011e;
	public static final int linkpay_confirm = 0x7f06011f;
	public static final int linkpay_payagain = 0x7f060120;
	public static final int linkpay_gamename_title = 0x7f060121;
	public static final int linkpay_company_title = 0x7f060122;
	public static final int linkpay_product_title = 0x7f060123;
	public static final int linkpay_paidamount_title = 0x7f060124;
	public static final int linkpay_yuan = 0x7f060125;
	public static final int linkpay_service_phonenum = 0x7f060126;
	public static final int linkpay_verificationcode = 0x7f060127;
	public static final int linkpay_please_enter_verificationcode = 0x7f060128;
	public static final int linkpay_please_enter_verificationcode_toast = 0x7f060129;
	public static final int linkpay_verificationcode_wrong = 0x7f06012a;
	public static final int linkpay_morethen_300_thismonth = 0x7f06012b;
	public static final int linkpay_pay_success = 0x7f06012c;
	public static final int linkpay_pay_faild = 0x7f06012d;
	public static final int linkpay_sms_timeout_prompt = 0x7f06012e;
	public static final int linkpay_sms_timeout_dialog_message = 0x7f06012f;
	public static final int linkpay_pay_faild_prompt = 0x7f060130;
	public static final int linkpay_deduction_from_your_phonenum = 0x7f060131;
	/**
	 * back (0x118) and cancel (0x119) fill the gap left before mobile_calls_pay at 0x11a. The
	 * field after them, callss, goes on from 0x132, one above deduction_from_your_phonenum at
	 * 0x131.
	 */
	public static final int linkpay_back = 0x7f060118;
	public static final int linkpay_cancel = 0x7f060119;
	public static final int linkpay_callss = 0x7f060132;
	public static final int linkpay_waiting_SMS_pay = 0x7f060133;
	public static final int linkpay_waiting_title = 0x7f060134;
	public static final int linkpay_confirm_char = 0x7f060135;
	public static final int linkpay_out_of_money = 0x7f060136;
	public static final int linkpay_wrong_money = 0x7f060137;
	/**
	 * wrong_payment_return (0x139) and no_payment_return (0x138) are swapped. wrong_payment_number
	 * (0x13a) and wrong_getsim (0x13b) end the thirty-nine linkpay entries at their highest ID.
	 */
	public static final int linkpay_wrong_payment_return = 0x7f060139;
	public static final int linkpay_no_payment_return = 0x7f060138;
	public static final int linkpay_wrong_payment_number = 0x7f06013a;
	public static final int linkpay_wrong_getsim = 0x7f06013b;
	/**
	 * The tw_ad entries take 0x13c–0x141 and tw_class_name takes 0x142, carrying on straight from
	 * the last linkpay ID. tw_class_name is a string resource like the rest, not a class
	 * reference.
	 */
	public static final int tw_ad_app_name = 0x7f06013c;
	public static final int tw_ad_startDown = 0x7f06013d;
	public static final int tw_ad_next = 0x7f06013e;
	public static final int tw_ad_down = 0x7f06013f;
	public static final int tw_ad_cancer = 0x7f060140;
	public static final int tw_ad_confirm = 0x7f060141;
	public static final int tw_class_name = 0x7f060142;
	/**
	 * These eight Hint fields take 0x15f–0x167 except 0x160, which goes to sellerHint, declared
	 * much later. In ID order: partner 0x15f, seller 0x160, out_trade_no 0x161, subject 0x162,
	 * body 0x163, total_fee 0x164, notify_url 0x165, charset 0x166, signType 0x167.
	 */
	public static final int total_feeHint = 0x7f060164;
	public static final int bodyHint = 0x7f060163;
	public static final int notify_urlHint = 0x7f060165;
	public static final int partnerHint = 0x7f06015f;
	public static final int out_trade_noHint = 0x7f060161;
	public static final int subjectHint = 0x7f060162;
	public static final int charsetHint = 0x7f060166;
	public static final int signTypeHint = 0x7f060167;
	/**
	 * video_ads_label holds 0x91, one above cydevan_id_month_dec at 0x90, though it is declared
	 * here among fields with much higher IDs.
	 */
	public static final int video_ads_label = 0x7f060091;
	/**
	 * The twenty-six thrdcall fields take 0x92 through 0xab, one above the previous each time,
	 * with no crossings.
	 */
	public static final int thrdcall_back = 0x7f060092;
	public static final int thrdcall_copy_sucsess = 0x7f060093;
	public static final int thrdcall_sharepage_find_app_fail = 0x7f060094;
	public static final int thrdcall_confirm = 0x7f060095;
	public static final int thrdcall_cancel = 0x7f060096;
	public static final int thrdcall_image_viewer_save_failed = 0x7f060097;
	public static final int thrdcall_share_to = 0x7f060098;
	public static final int thrdcall_share_more = 0x7f060099;
	public static final int thrdcall_share = 0x7f06009a;
	public static final int thrdcall_fav = 0x7f06009b;
	public static final int thrdcall_ss = 0x7f06009c;
	public static final int thrdcall_fitscreen = 0x7f06009d;
	public static final int thrdcall_copylink = 0x7f06009e;
	public static final int thrdcall_share_qq = 0x7f06009f;
	public static final int thrdcall_openbrowser = 0x7f0600a0;
	public static final int thrdcall_openqbx = 0x7f0600a1;
	public static final int thrdcall_save_pic_title = 0x7f0600a2;
	public static final int thrdcall_save_pic_item = 0x7f0600a3;
	public static final int thrdcall_save_success = 0x7f0600a4;
	public static final int thrdcall_unfetch_url = 0x7f0600a5;
	public static final int thrdcall_menu_readmode = 0x7f0600a6;
	public static final int thrdcall_menu_bookmark = 0x7f0600a7;
	public static final int thrdcall_menu_fav = 0x7f0600a8;
	public static final int thrdcall_recom_mtt_title = 0x7f0600a9;
	public static final int thrdcall_recom_mtt_content = 0x7f0600aa;
	public static final int thrdcall_menu_saveflow = 0x7f0600ab;
	/**
	 * g_class_name (0xbc) follows notice_web_failed (0xbb) in ID order, and the gc_gamepad run
	 * begins right after it at 0xbd.
	 */
	public static final int g_class_name = 0x7f0600bc;
	public static final int gc_gamepad_supported = 0x7f0600bd;
	public static final int gc_gamepad_auto_connected = 0x7f0600be;
	public static final int gc_gamepad_dialog_connect_tip = 0x7f0600bf;
	public static final int gc_gamepad_dialog_connect_tip_2 = 0x7f0600c0;
	public static final int gc_gamepad_dialog_init_btn_connect = 0x7f0600c1;
	public static final int gc_gamepad_dialog_init_btn_open = 0x7f0600c2;
	public static final int gc_gamepad_dialog_init_btn_game = 0x7f0600c3;
	/**
	 * bind_tip (0xc5) is declared before dialog_bind (0xc4), the only crossing among the gamepad
	 * fields. From dialog_scaned at 0xc6 onward the IDs rise by one per field.
	 */
	public static final int gc_gamepad_bind_tip = 0x7f0600c5;
	public static final int gc_gamepad_dialog_bind = 0x7f0600c4;
	public static final int gc_gamepad_dialog_scaned = 0x7f0600c6;
	public static final int gc_gamepad_dialog_state_2 = 0x7f0600c7;
	public static final int gc_gamepad_dialog_state_3 = 0x7f0600c8;
	public static final int gc_gamepad_dialog_state_4 = 0x7f0600c9;
	public static final int gc_gamepad_dialog_connecting = 0x7f0600ca;
	public static final int gc_gamepad_dialog_connect_ok = 0x7f0600cb;
	public static final int gc_gamepad_dialog_connect_none = 0x7f0600cc;
	public static final int gc_gamepad_dialog_connect_fail = 0x7f0600cd;
	public static final int gc_gamepad_dialog_connect_lost = 0x7f0600ce;
	public static final int gc_gamepad_dialog_connect_fail_gh = 0x7f0600cf;
	public static final int gc_gamepad_dialog_find_nothing = 0x7f0600d0;
	public static final int gc_gamepad_dialog_find_multi = 0x7f0600d1;
	public static final int gc_gamepad_dialog_low_battery = 0x7f0600d2;
	public static final int gc_gamepad_input_pwd_tip = 0x7f0600d3;
	public static final int gc_gamepad_input_reset_tip = 0x7f0600d4;
	public static final int gc_gamepad_unavailable_pwd_tip = 0x7f0600d5;
	public static final int gc_gamepad_confirm_pay_with_session = 0x7f0600d6;
	public static final int gc_gamepad_confirm_pay = 0x7f0600d7;
	public static final int gc_gamepad_confirm_cancel = 0x7f0600d8;
	public static final int gc_gamepad_prompt_sure = 0x7f0600d9;
	public static final int gc_gamepad_prompt_back = 0x7f0600da;
	public static final int gc_gamepad_prompt_yes = 0x7f0600db;
	public static final int gc_gamepad_prompt_no = 0x7f0600dc;
	/**
	 * The digits in these four names are part of the name only and have no tie to the IDs. For
	 * example errcode_999999 is simply the next entry, 0x7f0600e0.
	 */
	public static final int gc_gamepad_errcode_201220 = 0x7f0600dd;
	public static final int gc_gamepad_errcode_201221 = 0x7f0600de;
	public static final int gc_gamepad_errcode_201222 = 0x7f0600df;
	public static final int gc_gamepad_errcode_999999 = 0x7f0600e0;
	/**
	 * The fifty gc_leaderboard fields cover 0xe1 through 0x112, the longest run under one prefix.
	 * Their order breaks from their IDs in three places further down.
	 */
	public static final int gc_leaderboard_apply_empty_content = 0x7f0600e1;
	public static final int gc_leaderboard_search_empty_content = 0x7f0600e2;
	public static final int gc_leaderboard_contacts_empty_content = 0x7f0600e3;
	public static final int gc_leaderboard_create_record = 0x7f0600e4;
	public static final int gc_leaderboard_friend = 0x7f0600e5;
	public static final int gc_leaderboard_player = 0x7f0600e6;
	public static final int gc_leaderboard_land_friend = 0x7f0600e7;
	public static final int gc_leaderboard_land_player = 0x7f0600e8;
	public static final int gc_leaderboard_invite = 0x7f0600e9;
	public static final int gc_leaderboard_invited = 0x7f0600ea;
	public static final int gc_leaderboard_error_loading = 0x7f0600eb;
	public static final int gc_leaderboard_loading = 0x7f0600ec;
	public static final int gc_leaderboard_item_data_is_null = 0x7f0600ed;
	public static final int gc_leaderboard_invite_friend = 0x7f0600ee;
	/**
	 * add_friend_from_contacts (0xf1) is declared before check_contacts (0xef) and
	 * add_friend_title (0xf0). search_friend then resumes in order at 0xf2.
	 */
	public static final int gc_leaderboard_add_friend_from_contacts = 0x7f0600f1;
	public static final int gc_leaderboard_check_contacts = 0x7f0600ef;
	public static final int gc_leaderboard_add_friend_title = 0x7f0600f0;
	public static final int gc_leaderboard_search_friend = 0x7f0600f2;
	public static final int gc_leaderboard_search_hint = 0x7f0600f3;
	public static final int gc_leaderboard_search_result_title = 0x7f0600f4;
	public static final int gc_leaderboard_apply_accept = 0x7f0600f5;
	public static final int gc_leaderboard_apply_ignore = 0x7f0600f6;
	public static final int gc_leaderboard_friend_request = 0x7f0600f7;
	public static final int gc_leaderboard_btn_add_friend = 0x7f0600f8;
	public static final int gc_leaderboard_btn_friend = 0x7f0600f9;
	public static final int gc_leaderboard_search_result = 0x7f0600fa;
	public static final int gc_leaderboard_current_rank = 0x7f0600fb;
	public static final int gc_leaderboard_start_game = 0x7f0600fc;
	/**
	 * add_friend_success (0x100) comes ahead of list_item_add (0xfd), processing (0xff) and
	 * search_edittext_null (0xfe). waiting_check then resumes at 0x101.
	 */
	public static final int gc_leaderboard_add_friend_success = 0x7f060100;
	public static final int gc_leaderboard_list_item_add = 0x7f0600fd;
	public static final int gc_leaderboard_processing = 0x7f0600ff;
	public static final int gc_leaderboard_search_edittext_null = 0x7f0600fe;
	public static final int gc_leaderboard_waiting_check = 0x7f060101;
	public static final int gc_leaderboard_default_nick_name = 0x7f060102;
	public static final int gc_leaderboard_empty_score = 0x7f060103;
	/**
	 * current_high_score (0x106) is declared before notify_apply_title (0x104) and
	 * notify_invite_title (0x105). friend_accept_ok resumes in order at 0x107.
	 */
	public static final int gc_leaderboard_current_high_score = 0x7f060106;
	public static final int gc_leaderboard_notify_apply_title = 0x7f060104;
	public static final int gc_leaderboard_notify_invite_title = 0x7f060105;
	public static final int gc_leaderboard_friend_accept_ok = 0x7f060107;
	public static final int gc_leaderboard_friend_accept_failed = 0x7f060108;
	public static final int gc_leaderboard_friend_reject_ok = 0x7f060109;
	public static final int gc_leaderboard_friend_reject_failed = 0x7f06010a;
	public static final int gc_leaderboard_commit_score_ok = 0x7f06010b;
	public static final int gc_leaderboard_commit_score_failed = 0x7f06010c;
	public static final int gc_leaderboard_not_adressbook = 0x7f06010d;
	public static final int gc_leaderboard_login_need = 0x7f06010e;
	public static final int gc_leaderboard_contacts_search = 0x7f06010f;
	public static final int gc_leaderboard_contacts_search_hint = 0x7f060110;
	public static final int gc_leaderboard_contacts_next_page = 0x7f060111;
	public static final int gc_leaderboard_empty_friend_scores = 0x7f060112;
	/**
	 * The msdk fields take 0xac–0xb4 and the notice fields 0xb5–0xbb, filling the span between
	 * thrdcall_menu_saveflow at 0xab and g_class_name at 0xbc.
	 */
	public static final int msdk_more_shareToQzone = 0x7f0600ac;
	public static final int msdk_more_shareToWxFriend = 0x7f0600ad;
	public static final int msdk_more_shareToQQ = 0x7f0600ae;
	public static final int msdk_more_shareToWx = 0x7f0600af;
	public static final int msdk_more_shareToQQ_url_too_long = 0x7f0600b0;
	public static final int msdk_upload_file_title = 0x7f0600b1;
	public static final int msdk_uninstall_qq = 0x7f0600b2;
	public static final int msdk_uninstall_wx = 0x7f0600b3;
	public static final int msdk_untitle_share = 0x7f0600b4;
	public static final int notice_system_notice = 0x7f0600b5;
	public static final int notice_roll_notice = 0x7f0600b6;
	public static final int notice_action_settings = 0x7f0600b7;
	public static final int notice_btn_confirm = 0x7f0600b8;
	public static final int notice_btn_more = 0x7f0600b9;
	public static final int notice_web_loading = 0x7f0600ba;
	public static final int notice_web_failed = 0x7f0600bb;
	/**
	 * remote_call_failed (0x15e) lies one above tw_err_simcard at 0x15d and one below partnerHint
	 * at 0x15f.
	 */
	public static final int remote_call_failed = 0x7f06015e;
	public static final int sellerHint = 0x7f060160;
	/**
	 * The twenty-seven tw pay fields cover 0x143–0x15d in scattered order. By ID they run:
	 * title_selectpaymethod 0x143, paymethod_alipay 0x144, the other four tw_paymethod_ fields
	 * 0x145–0x148, the four paying states 0x149–0x14c, paynow 0x14d, the two paymethodtype fields
	 * 0x14e–0x14f, phonenum 0x150, the two labels 0x151–0x152, then the err fields 0x153–0x15d.
	 */
	public static final int tw_alipay_paying = 0x7f060149;
	public static final int tw_paying_success = 0x7f06014a;
	public static final int tw_paying_failed = 0x7f06014b;
	public static final int tw_paying_canceled = 0x7f06014c;
	public static final int tw_err_paysettings_notinit = 0x7f060153;
	public static final int tw_err_pay_invalidgood = 0x7f060154;
	public static final int tw_err_pay_nopaymethod = 0x7f060155;
	public static final int tw_err_pay_nopayinfo = 0x7f060156;
	/**
	 * tw_err_simcard is declared among the err fields but holds 0x15d, the highest of them.
	 * invalidpayinfo then resumes the run at 0x157.
	 */
	public static final int tw_err_simcard = 0x7f06015d;
	public static final int tw_err_pay_invalidpayinfo = 0x7f060157;
	public static final int tw_err_pay_paid = 0x7f060158;
	public static final int tw_err_paymethod_notsupport = 0x7f060159;
	public static final int tw_err_alipay_notexist = 0x7f06015a;
	public static final int tw_err_network = 0x7f06015b;
	public static final int tw_err_unkown = 0x7f06015c;
	/**
	 * In declaration order these paymethod IDs are 0x145, 0x147, 0x143, 0x148, 0x146, so they
	 * cannot be picked out by position.
	 */
	public static final int tw_paymethod_MM = 0x7f060145;
	public static final int tw_paymethod_ChinaUnicom = 0x7f060147;
	public static final int tw_title_selectpaymethod = 0x7f060143;
	public static final int tw_paymethod_ChinaTelecom = 0x7f060148;
	public static final int tw_paymethod_ChinaMobile = 0x7f060146;
	public static final int tw_label_goodsname = 0x7f060151;
	public static final int tw_label_money = 0x7f060152;
	public static final int tw_phonenum = 0x7f060150;
	public static final int tw_paymethod_alipay = 0x7f060144;
	public static final int tw_paynow = 0x7f06014d;
	public static final int tw_paymethodtype_alipay = 0x7f06014e;
	public static final int tw_paymethodtype_phonepay = 0x7f06014f;
	/**
	 * Ensure (0x16a) and Cancel (0x16b) are their own entries, apart from Ok, Close,
	 * linkpay_cancel and thrdcall_cancel. Changing one entry's text leaves the others as they are.
	 */
	public static final int Ensure = 0x7f06016a;
	public static final int Cancel = 0x7f06016b;
	/**
	 * check_sign_failed holds 0x16c, the highest ID in the class, though two fields with lower IDs
	 * follow it.
	 */
	public static final int check_sign_failed = 0x7f06016c;
	/**
	 * confirm_install_hint (0x168) and confirm_install (0x169) sit just below Ensure. Together
	 * these five fields fill the last entries, 0x168 through 0x16c.
	 */
	public static final int confirm_install_hint = 0x7f060168;
	public static final int confirm_install = 0x7f060169;
}
