/*
 * Declares the Android resource identifiers of the id type: the ints that view lookups such as
 * findViewById compare with the android:id of inflated views. Each field is a static final int, so
 * javac copies the literal into every class that reads it, and a changed value reaches those
 * classes only once they are recompiled. Values follow the Android 0xPPTTEEEE layout, with 0x7F
 * for the app package, 0x0C for the id type and the low 16 bits as the entry, so hybrid =
 * 2131492864 is 0x7F0C0000, entry 0. Declaration order has no effect on the values, which must
 * match the resource table packaged with the app.
 */
package com.cydevan.angrybirds.cn4399;

/**
 * The dollar sign is part of this top-level class name as written, so callers refer to R$id
 * itself. The class holds only constants and keeps no instance state.
 */
public final class R$id {
    /**
     * To read any value here, subtract the type base 2131492864 (0x7F0C0000). For example,
     * 2131493134 − 2131492864 = 270 = 0x10E, so SharingViewLayout is entry 0x10E. The entries from
     * 0x10E through share_others at 0x11B are consecutive numbers, but their alphabetical
     * declarations are spread through this block.
     */
    public static final int SharingViewLayout = 2131493134;
    public static final int The_2nd_Linear = 2131493140;
    public static final int The_3rd_Linear = 2131493143;
    public static final int The_4th_Linear = 2131493146;
    public static final int TopLinear = 2131493138;
    public static final int alipay = 2131492978;
    public static final int alipay_layout = 2131492997;
    /**
     * back (0x4A), forward (0x4B), open_by_qq_browser (0x4C), fav (0x4D), stop (0x4E) and refresh
     * (0x4F) are consecutive entries, although the alphabetical declarations place them far apart.
     * To find a field's numeric neighbours, sort by value, not by name.
     */
    public static final int back = 2131492938;
    public static final int book_now = 2131492878;
    public static final int bottom = 2131492889;
    public static final int box_count = 2131492886;
    public static final int btnPay = 2131493188;
    public static final int btnPayMethod = 2131493186;
    public static final int butt_layout = 2131492951;
    public static final int button = 2131492887;
    public static final int button_close = 2131493137;
    public static final int button_facebook = 2131493144;
    public static final int button_share = 2131493136;
    public static final int button_weibo = 2131493145;
    public static final int buyButton = 2131492874;
    public static final int buy_now = 2131492879;
    public static final int buy_with_google = 2131492880;
    public static final int center = 2131492892;
    public static final int classic = 2131492881;
    public static final int close = 2131492966;
    /**
     * The com_facebook_ fields occupy entries 0x21 (com_facebook_picker_list_view) through 0x3A
     * (com_facebook_usersettingsfragment_login_button). picker_subtitle, declared much further
     * down, sits inside that run at 0x30 = 48.
     */
    public static final int com_facebook_body_frame = 2131492915;
    public static final int com_facebook_button_xout = 2131492917;
    public static final int com_facebook_login_activity_progress_bar = 2131492899;
    public static final int com_facebook_picker_activity_circle = 2131492898;
    public static final int com_facebook_picker_checkbox = 2131492901;
    public static final int com_facebook_picker_checkbox_stub = 2131492905;
    public static final int com_facebook_picker_divider = 2131492909;
    public static final int com_facebook_picker_done_button = 2131492908;
    public static final int com_facebook_picker_image = 2131492902;
    public static final int com_facebook_picker_list_section_header = 2131492906;
    public static final int com_facebook_picker_list_view = 2131492897;
    public static final int com_facebook_picker_profile_pic_stub = 2131492903;
    public static final int com_facebook_picker_row_activity_circle = 2131492900;
    public static final int com_facebook_picker_search_text = 2131492914;
    public static final int com_facebook_picker_title = 2131492904;
    public static final int com_facebook_picker_title_bar = 2131492911;
    public static final int com_facebook_picker_title_bar_stub = 2131492910;
    public static final int com_facebook_picker_top_bar = 2131492907;
    public static final int com_facebook_search_bar_view = 2131492913;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131492919;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131492918;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131492916;
    public static final int com_facebook_usersettingsfragment_login_button = 2131492922;
    public static final int com_facebook_usersettingsfragment_logo_image = 2131492920;
    public static final int com_facebook_usersettingsfragment_profile_name = 2131492921;
    public static final int confirm = 2131492973;
    public static final int confirmbtn = 2131492950;
    public static final int connecting_to_network_view_connectionDots_animation = 2131493102;
    public static final int connecting_to_network_view_image_globe = 2131493101;
    public static final int connecting_to_network_view_image_phone = 2131493103;
    public static final int custom_service = 2131493006;
    public static final int dialog_cancel = 2131493009;
    public static final int dialog_confirm = 2131493008;
    public static final int dlg_btn_cancel = 2131492926;
    public static final int dlg_gridview = 2131492925;
    public static final int edit_score = 2131493007;
    public static final int edit_text = 2131493141;
    public static final int fav = 2131492941;
    /**
     * fee_info_layout is entry 2131492967 − 2131492864 = 103 = 0x67. It lies in one unbroken
     * numeric run that starts at logo (0x65) and ends at skip_btn_id (0x93), whose members are
     * declared in scattered places.
     */
    public static final int fee_info_layout = 2131492967;
    public static final int fee_tip = 2131492972;
    public static final int fee_two_layout = 2131492980;
    public static final int forward = 2131492939;
    public static final int game_name_text = 2131492968;
    public static final int goodsListView = 2131493148;
    public static final int goto_btn_id = 2131493010;
    public static final int hybrid = 2131492864;
    /**
     * The icon_/text_/text1_ fields come in triples at consecutive entries, each triple right
     * after its own _layout field. icon_phone, text_phone and text1_phone are 0x82 to 0x84, then
     * alipay_layout is 0x85 with its triple at 0x86 to 0x88, then more_layout is 0x89 with its
     * triple at 0x8A to 0x8C.
     */
    public static final int icon_alipay = 2131492998;
    public static final int icon_more = 2131493002;
    public static final int icon_phone = 2131492994;
    /**
     * The eight identity_ fields fill entries 0x106 to 0x10D. identity_frame_top_left_button is
     * the lowest (2131493126 − 2131492864 = 262 = 0x106) and identity_bottom_right_button_next is
     * the highest, directly below SharingViewLayout at 0x10E.
     */
    public static final int identity_bottom_right_button_continue = 2131493132;
    public static final int identity_bottom_right_button_next = 2131493133;
    public static final int identity_frame_bottom_right_button = 2131493131;
    public static final int identity_frame_top_left_button = 2131493126;
    public static final int identity_frame_top_right_button = 2131493129;
    public static final int identity_top_left_button_back = 2131493128;
    public static final int identity_top_left_button_questionmark = 2131493127;
    public static final int identity_top_right_button_close = 2131493130;
    public static final int inline = 2131492890;
    public static final int input = 2131492983;
    public static final int itemImage = 2131492923;
    public static final int itemText = 2131492924;
    public static final int left = 2131492893;
    public static final int line = 2131493005;
    public static final int list_layout = 2131492992;
    public static final int logo = 2131492965;
    public static final int lvPayMethods = 2131493191;
    public static final int marquee = 2131492955;
    /**
     * match_parent here is an ordinary view id, 0x7F0C000C (entry 12), with wrap_content at 0x0D.
     * It is not the ViewGroup.LayoutParams.MATCH_PARENT sizing constant (-1), so passing it where
     * a layout size is expected gives a huge positive number instead.
     */
    public static final int match_parent = 2131492876;
    public static final int mainView = 2131492895;
    public static final int more = 2131492933;
    public static final int more_layout = 2131493001;
    public static final int morebtn = 2131492952;
    public static final int morepay = 2131492979;
    public static final int none = 2131492865;
    public static final int normal = 2131492866;
    public static final int noticeContent = 2131492948;
    public static final int noticeContentLine = 2131492947;
    public static final int noticeTitle = 2131492958;
    public static final int noticeTitleLine = 2131492956;
    public static final int noticeTitleSpaceDown = 2131492959;
    public static final int noticeTitleSpaceTop = 2131492960;
    public static final int noticeTitleSpaceUp = 2131492957;
    public static final int noticemain = 2131492944;
    public static final int number_cancel = 2131492986;
    public static final int number_layout = 2131492982;
    public static final int number_pay = 2131492985;
    public static final int number_tip = 2131492984;
    public static final int one_cancel = 2131492976;
    public static final int one_confirm = 2131492975;
    public static final int one_confirm_btn_layout = 2131492974;
    public static final int open_by_qq_browser = 2131492940;
    public static final int other_pay_layout = 2131492977;
    /**
     * outermostlayout (entry 0xAF) sits between the tw-prefixed IDs and the cydevan_ IDs
     * numerically, although it is declared among the alphabetical block.
     */
    public static final int outermostlayout = 2131493039;
    public static final int picker_subtitle = 2131492912;
    public static final int playout = 2131492927;
    public static final int popupImage = 2131492946;
    public static final int production = 2131492871;
    public static final int progress = 2131492932;
    public static final int progress_layout = 2131492987;
    public static final int progress_tip = 2131492988;
    /**
     * radiobuttonMale (0xCA), radiobuttonMaleText (0xCB), radiobuttonFemale (0xCC) and
     * radiobuttonFemaleText (0xCD) are different values from the cydevan_agegender_radio_ fields,
     * which lie at 0xA0 to 0xA4. A lookup with one set of names will not match a view tagged with
     * the other.
     */
    public static final int radiobuttonFemale = 2131493068;
    public static final int radiobuttonFemaleText = 2131493069;
    public static final int radiobuttonMale = 2131493066;
    public static final int radiobuttonMaleText = 2131493067;
    public static final int refresh = 2131492943;
    public static final int result_tip = 2131492990;
    public static final int return_app = 2131492929;
    public static final int return_game = 2131492991;
    public static final int right = 2131492894;
    public static final int right_widget = 2131492930;
    public static final int rollImage = 2131492954;
    public static final int rollMain = 2131492953;
    public static final int sandbox = 2131492872;
    public static final int satellite = 2131492867;
    public static final int selectionDetails = 2131492875;
    public static final int shareTo = 2131493142;
    public static final int share_others = 2131493147;
    public static final int sms_layout = 2131492993;
    public static final int standard = 2131492888;
    public static final int stop = 2131492942;
    public static final int strict_sandbox = 2131492873;
    public static final int tempLoadFailed = 2131492963;
    public static final int tempLoadLayer = 2131492961;
    public static final int terrain = 2131492868;
    public static final int text1_alipay = 2131493000;
    public static final int text1_more = 2131493004;
    public static final int text1_phone = 2131492996;
    public static final int text_alipay = 2131492999;
    public static final int text_more = 2131493003;
    public static final int text_phone = 2131492995;
    public static final int tip_layout = 2131492989;
    public static final int title = 2131492931;
    public static final int titleLine = 2131492945;
    public static final int titlebar = 2131492928;
    public static final int toolbar = 2131492937;
    public static final int toolbar_holder = 2131492935;
    public static final int toolbarline = 2131492949;
    public static final int tools_desc_text = 2131492971;
    public static final int tools_name_text = 2131492969;
    public static final int tools_price_text = 2131492970;
    public static final int top = 2131492891;
    public static final int tvGoods = 2131493189;
    public static final int tvMoney = 2131493190;
    public static final int two_tip = 2131492981;
    public static final int txtPhoneNumber = 2131493187;
    public static final int txtPrice = 2131493150;
    public static final int txtSubject = 2131493149;
    public static final int update_progress = 2131493192;
    public static final int update_progress_text = 2131493193;
    public static final int video_image = 2131493139;
    public static final int video_title = 2131493135;
    public static final int webFail = 2131492964;
    public static final int webLoad = 2131492962;
    public static final int webView = 2131492896;
    /**
     * webview (entry 0x48) and webView (entry 0x20) differ only in case. Java identifiers are
     * case-sensitive, so they are two distinct constants with different values.
     */
    public static final int webview = 2131492936;
    public static final int webview_framelayout = 2131492934;
    public static final int wrap_content = 2131492877;
    public static final int large = 2131492884;
    /**
     * The 27 cydevan_agegender_ fields rise by exactly one per declaration, from this container at
     * 0x94 (2131493012 − 2131492864 = 148) to cydevan_agegender_close_button_view at 0xAE. small,
     * declared among them, lies outside the run.
     */
    public static final int cydevan_agegender_container = 2131493012;
    public static final int cydevan_agegender_frame = 2131493013;
    public static final int cydevan_agegender_introduction = 2131493014;
    public static final int cydevan_agegender_dob_selector = 2131493015;
    public static final int cydevan_agegender_introduction_text = 2131493016;
    public static final int cydevan_agegender_gender_selection = 2131493017;
    public static final int cydevan_agegender_dob_day_spinner_text = 2131493018;
    public static final int cydevan_agegender_dob_month_spinner_text = 2131493019;
    public static final int cydevan_agegender_dob_year_spinner_text = 2131493020;
    public static final int cydevan_agegender_done_button = 2131493021;
    public static final int cydevan_agegender_gender_selection_text = 2131493022;
    public static final int cydevan_agegender_male_radio_view = 2131493023;
    public static final int cydevan_agegender_radio_male = 2131493024;
    public static final int cydevan_agegender_radio_maleText = 2131493025;
    public static final int cydevan_agegender_female_radio_view = 2131493026;
    public static final int cydevan_agegender_radio_female = 2131493027;
    public static final int cydevan_agegender_radio_femaleText = 2131493028;
    public static final int cydevan_agegender_tos_privacy_text = 2131493029;
    public static final int cydevan_agegender_done_image = 2131493030;
    public static final int cydevan_agegender_done_text = 2131493031;
    public static final int cydevan_agegender_termsofservice_text = 2131493032;
    public static final int cydevan_agegender_privacypolicy_text = 2131493033;
    public static final int cydevan_agegender_birthday_listview_day = 2131493034;
    public static final int cydevan_agegender_birthday_listview_month = 2131493035;
    public static final int cydevan_agegender_birthday_listview_year = 2131493036;
    public static final int cydevan_agegender_close_button_frame = 2131493037;
    public static final int cydevan_agegender_close_button_view = 2131493038;
    /**
     * small is entry 0x15, and large, declared above, is 0x14. Both belong numerically to the low
     * block that starts at hybrid (0x00), not to the cydevan_agegender_ run around them.
     */
    public static final int small = 2131492885;
    /**
     * The cydevan_register_page_2_ fields are 0xCF to 0xD4. Entry 0xD5 is
     * cydevan_signin_panelregister, declared near the end of the class, and
     * cydevan_signin_register_account_failure continues the sequence at 0xD6.
     */
    public static final int cydevan_register_page_2_emailexclaim = 2131493071;
    public static final int cydevan_register_page_2_password_tip_exclaim = 2131493072;
    public static final int cydevan_register_page_2_password_exclaim = 2131493073;
    public static final int cydevan_register_page_2_passwdpopup = 2131493074;
    public static final int cydevan_register_page_2_passwd_tip_popup = 2131493075;
    public static final int cydevan_register_page_2_emailpopup = 2131493076;
    public static final int cydevan_signin_register_account_failure = 2131493078;
    public static final int cydevan_signin_register_account_failureSorryText = 2131493079;
    public static final int cydevan_signin_register_account_failure_explainText = 2131493080;
    public static final int cydevan_account_not_verified_view = 2131493081;
    public static final int cydevan_account_not_verified_view_header = 2131493082;
    public static final int cydevan_account_not_verified_view_text2 = 2131493083;
    public static final int cydevan_account_not_verified_view_fan_emailid = 2131493084;
    public static final int cydevan_account_not_verified_view_text4 = 2131493085;
    public static final int cydevan_signin_register_account_success = 2131493086;
    public static final int cydevan_signin_register_account_success_header = 2131493087;
    public static final int cydevan_signin_register_account_success_explaination = 2131493088;
    public static final int cydevan_signin_register_account_success_fan_emailid = 2131493089;
    public static final int cydevan_signin_passrequest = 2131493090;
    public static final int cydevan_passrequest_textviewtitle = 2131493091;
    public static final int cydevan_passrequest_question = 2131493092;
    public static final int cydevan_signin_passrequest_emailedittext = 2131493093;
    public static final int cydevan_signin_passrequest_emailexclaim = 2131493094;
    public static final int cydevan_signin_remindpassbtn = 2131493095;
    public static final int cydevan_forgot_password_page_emailpopup = 2131493096;
    public static final int cydevan_signin_passrequest_successful = 2131493097;
    public static final int cydevan_signin_passrequest_successful_headerText = 2131493098;
    public static final int cydevan_signin_passrequest_successful_explaination = 2131493099;
    public static final int cydevan_signin_panelanimation = 2131493100;
    /**
     * From 0xD6 up to cydevan_signin_page_emailpopup at 0x105, the values rise by one per
     * declaration with a single gap. After cydevan_signin_panelanimation (0xEC), entries 0xED to
     * 0xEF belong to the connecting_to_network_view_ fields declared in the alphabetical block,
     * and this screen resumes the run at 0xF0.
     */
    public static final int cydevan_no_network_connectivity_screen = 2131493104;
    public static final int cydevan_signin_panelhelp3 = 2131493105;
    public static final int cydevan_signin_panelhelp3_Image = 2131493106;
    public static final int cydevan_signin_panelhelp3_explaination = 2131493107;
    public static final int cydevan_signin_panelhelp2 = 2131493108;
    public static final int cydevan_signin_panelhelp2_Image = 2131493109;
    public static final int cydevan_signin_panelhelp2_explaination = 2131493110;
    public static final int cydevan_signin_panelhelp1 = 2131493111;
    public static final int cydevan_signin_panelhelp1_Image = 2131493112;
    public static final int cydevan_signin_panelhelp1_explaination = 2131493113;
    public static final int cydevan_signin_panelsignin = 2131493114;
    public static final int cydevan_signin_panelsignin_emailaddress = 2131493115;
    public static final int cydevan_signin_panelsignin_password = 2131493116;
    public static final int cydevan_remindpassword_lnk = 2131493117;
    public static final int cydevan_signin_registetrnowlinearlayout = 2131493118;
    public static final int cydevan_signin_noaccount_text = 2131493119;
    public static final int cydevan_signin_registernowtextview = 2131493120;
    public static final int cydevan_signin_signinbtn = 2131493121;
    public static final int cydevan_signin_page_emailexclaim = 2131493122;
    public static final int cydevan_signin_page_password_exclaim = 2131493123;
    public static final int cydevan_signin_page_passwdpopup = 2131493124;
    public static final int cydevan_signin_page_emailpopup = 2131493125;
    /**
     * The cydevan_signin and cydevan_identity names are declared out of numeric order. For example,
     * cydevan_signin_frame = 0x7F0C00B3 is one entry above cydevan_signin_logo = 0x7F0C00B2, even
     * though it is declared after it.
     */
    public static final int cydevan_main_container_For_all_views = 2131493040;
    public static final int cydevan_signin_frame = 2131493043;
    public static final int cydevan_signin_logo = 2131493042;
    /**
     * The tw_ad_ fields cover entries 0x11F to 0x141 but are declared in no numeric order. This
     * first one is 2131493159 − 2131492864 = 295 = 0x127, while the lowest is tw_ad_screenAdBtn at
     * 0x11F and the highest is tw_ad_downAdBtn at 0x141.
     */
    public static final int tw_ad_gameDownLoadsTxt = 2131493159;
    public static final int tw_ad_infoTxt = 2131493181;
    public static final int tw_ad_imageView1 = 2131493158;
    public static final int tw_ad_gameLogoImg = 2131493156;
    public static final int tw_ad_gameImage3 = 2131493163;
    public static final int tw_ad_gameDownLoads = 2131493172;
    public static final int tw_ad_quitAdBtn = 2131493154;
    public static final int tw_ad_content_view_image = 2131493175;
    public static final int tw_ad_screenAdLayout = 2131493171;
    public static final int tw_ad_title_bar_content = 2131493168;
    public static final int tw_ad_content_view_progress = 2131493177;
    public static final int tw_ad_gameImage2 = 2131493162;
    public static final int tw_ad_nextAdBtn = 2131493184;
    public static final int tw_ad_gameImage1 = 2131493161;
    public static final int tw_ad_titleTxt1 = 2131493170;
    public static final int tw_ad_downloadsTxt = 2131493180;
    public static final int tw_ad_logoImg = 2131493178;
    public static final int tw_ad_title_bar_back = 2131493169;
    public static final int tw_ad_main_top = 2131493155;
    public static final int tw_ad_notType = 2131493153;
    public static final int tw_ad_vaccineScrollView = 2131493160;
    public static final int tw_ad_screenAdBtn = 2131493151;
    public static final int tw_ad_gameDownBtn = 2131493167;
    public static final int tw_ad_gameImage5 = 2131493165;
    public static final int tw_ad_textView1 = 2131493174;
    public static final int tw_ad_cancerAdBtn = 2131493183;
    public static final int tw_ad_gameImage4 = 2131493164;
    public static final int tw_ad_nameTxt = 2131493179;
    public static final int tw_ad_listAdBtn = 2131493152;
    public static final int tw_ad_gameNameTxt = 2131493157;
    public static final int tw_ad_confirmAdBtn = 2131493182;
    public static final int tw_ad_adListView = 2131493173;
    public static final int tw_ad_content_view_text1 = 2131493176;
    public static final int tw_ad_downAdBtn = 2131493185;
    public static final int tw_ad_gameInfoTxt = 2131493166;
    /**
     * cydevan_common_background is entry 0xB1. It sits between
     * cydevan_main_container_For_all_views (0xB0) and cydevan_signin_logo (0xB2), ahead of
     * cydevan_signin_frame at 0xB3.
     */
    public static final int cydevan_common_background = 2131493041;
    /**
     * monochrome (0x13), holo_dark (0x05), grayscale (0x12) and holo_light (0x06) belong to the
     * low block beginning at hybrid, even though they are declared among the higher cydevan_ and
     * tw_ad_ values.
     */
    public static final int monochrome = 2131492883;
    public static final int holo_dark = 2131492869;
    public static final int grayscale = 2131492882;
    public static final int holo_light = 2131492870;
    /**
     * skip_btn_id is 0x93, one above goto_btn_id at 0x92, and closes the run that begins at logo
     * (0x65).
     */
    public static final int skip_btn_id = 2131493011;
    /**
     * The birthday spinners for day, month and year are 0xB9, 0xBA and 0xBB. They are interleaved
     * in source with fields of the registration run that spans 0xB4
     * (cydevan_signin_panelregister_1) to 0xCE (cydevan_signin_panelregister_2_regbtn), so
     * neighbouring declarations here are not neighbouring values.
     */
    public static final int cydevan_identity_birhday_spinner_day_2page = 2131493049;
    public static final int cydevan_signin_panelregister_2page_screen1_continue = 2131493058;
    public static final int cydevan_identity_birhday_spinner_month_2page = 2131493050;
    public static final int cydevan_signin_panelregister_bytegtv2_2page = 2131493052;
    public static final int cydevan_identity_birhday_spinner_year_2page = 2131493051;
    public static final int cydevan_identity_termsofservice = 2131493055;
    public static final int cydevan_signin_panelregister_text_1 = 2131493053;
    /**
     * The name cydevan_signin_panelregister_bytegtv2_2pagesfdfds is used exactly as it stands. It is
     * a distinct ID, entry 0xBE, from cydevan_signin_panelregister_bytegtv2_2page at 0xBC.
     */
    public static final int cydevan_signin_panelregister_bytegtv2_2pagesfdfds = 2131493054;
    public static final int cydevan_identity_dateofbirth_text = 2131493047;
    public static final int cydevan_identity_privacypolicy = 2131493056;
    public static final int cydevan_signin_panelregister_2_genderselectorText = 2131493065;
    public static final int cydevan_identity_privacypolicy_3rdline = 2131493057;
    public static final int cydevan_signin_panelregister_bitrhcombos_2page = 2131493048;
    public static final int cydevan_signin_panelregister_2_genderselector = 2131493064;
    public static final int cydevan_signin_panelregister_2_passwordEditText = 2131493063;
    public static final int cydevan_signin_panelregister_2_emailEditText = 2131493062;
    public static final int cydevan_signin_panelregister_2_regbtn = 2131493070;
    public static final int cydevan_signin_panelregister = 2131493077;
    /**
     * cydevan_signin_panelregister_1 is the lowest entry of the 0xB4 to 0xCE run, and
     * cydevan_signin_panelregister_2 sits inside it at 0xC3. cydevan_signin_panelregister itself
     * lies outside that run at 0xD5.
     */
    public static final int cydevan_signin_panelregister_1 = 2131493044;
    public static final int cydevan_signin_panelregister_2 = 2131493059;
    public static final int cydevan_signin_register_text_2page = 2131493045;
    public static final int cydevan_signin_register_text_2page_registertext = 2131493046;
    public static final int cydevan_signin_register_text_2page_screen2_registertext = 2131493061;
    /**
     * The last declaration is entry 0xC4, not the highest id. update_progress_text holds the top
     * entry, 2131493193 − 2131492864 = 329 = 0x149, and hybrid holds entry 0.
     */
    public static final int cydevan_signin_register_text_2page_screen2 = 2131493060;
}
