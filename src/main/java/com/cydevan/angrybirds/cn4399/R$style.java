/*
 * Maps style resource names to their int IDs, all with the 0x7f07 prefix, so code and layouts can
 * apply a style by ID. The twenty-three entries fill 0x00 through 0x16 with no gap or repeat, and
 * the order of declaration does not follow the IDs.
 */
package com.cydevan.angrybirds.cn4399;

public final class R$style {
	/**
	 * These first five fields are spread across the range, at 0x12, 0x16, 0x13, 0x0d and 0x00.
	 * From DialogAnimation at 0x08 to SheetDialogAnimation at 0x0c the IDs rise by one per field.
	 */
	public static final int Theme_billing_dialog = 0x7f070012;
	public static final int TwDialogStyle = 0x7f070016;
	public static final int BokuModal = 0x7f070013;
	public static final int NoticeAlertTheme = 0x7f07000d;
	public static final int Theme_IAPTheme = 0x7f070000;

	public static final int DialogAnimation = 0x7f070008;
	public static final int ShareDialog = 0x7f070009;
	public static final int Theme_Transparent = 0x7f07000a;
	public static final int SheetDialogTheme = 0x7f07000b;
	public static final int SheetDialogAnimation = 0x7f07000c;
	public static final int AppBaseTheme = 0x7f070014;
	public static final int AppTheme = 0x7f070015;
	public static final int WalletFragmentDefaultDetailsTextAppearance = 0x7f070001;
	public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 0x7f070002;
	public static final int WalletFragmentDefaultButtonTextAppearance = 0x7f070003;
	public static final int WalletFragmentDefaultStyle = 0x7f070004;
	public static final int com_facebook_loginview_default_style = 0x7f070005;
	public static final int com_facebook_loginview_silver_style = 0x7f070006;
	public static final int tooltip_bubble_text = 0x7f070007;
	/**
	 * The four layout_ styles take 0x0e–0x11 in order, just above NoticeAlertTheme at 0x0d and
	 * below Theme_billing_dialog at 0x12.
	 */
	public static final int layout_full = 0x7f07000e;
	public static final int layout_wrap = 0x7f07000f;
	public static final int layout_horizontal = 0x7f070010;
	public static final int layout_vertical = 0x7f070011;
}
