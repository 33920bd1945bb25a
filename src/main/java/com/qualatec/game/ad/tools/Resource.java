/*
 * Looks up resource IDs by name at runtime through Resources.getIdentifier in the app's own
 * package, so the code needs no compiled R references. The generic getters take a resource type,
 * and the named helpers below wrap fixed names used by the ad dialogs. A name that is not found
 * yields 0, except in getString, which yields null.
 */
package com.qualatec.game.ad.tools;

import android.content.Context;

public class Resource {


    public static int getIdentifier(Context context, String name, String defType, String defPackage) {
        // Null context, null name or an empty name short-circuits to 0, which is also what
        // getIdentifier returns when nothing matches.
        if (context == null || name == null || name.length() == 0)
            return 0;
        return context.getResources().getIdentifier(name, defType, defPackage);
    }
	
    /**
     * use getIdentifier from resource,get id
     * @param context
     * @param name
     * @return
     */
	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id", context.getPackageName());
	}

	/**
	 * use getIdentifier from resource,get string
	 * @param context
	 * @param name
	 * @return
	 */
	public static String getString(Context context, String name) {
		int id = getIdentifier(context, name, "string", context.getPackageName());
		// Checking for id 0 avoids calling getString(0), which would throw; callers get null
		// instead.
		return id==0?null : context.getResources().getString(id);
	}

	/**
	 * use getIdentifier from resource,get drawable
	 * @param context
	 * @param name
	 * @return
	 */
	public static int getDrawable(Context context, String name) {
		return getIdentifier(context, name, "drawable", context.getPackageName());
	}

	/**
	 * use getIdentifier from resource,get layout
	 * @param context
	 * @param name
	 * @return
	 */
	public static int getLayout(Context context, String name) {
		// A 0 result must not reach LayoutInflater.inflate, which cannot inflate a missing layout.
		int id=getIdentifier(context, name, "layout",
				context.getPackageName());
		return id;
	}

	/**
	 * use getIdentifier from resource,get color
	 * @param context
	 * @param name
	 * @return
	 */
	public static int getColor(Context context, String name) {
		int id=getIdentifier(context, name, "color",
				context.getPackageName());
		return id;
	}
	
	public static int getStyle(Context context, String name) {
		int id=getIdentifier(context, name, "style",
				context.getPackageName());
		return id;
	}

	//dialog
	public static int getLayout_screen_dialog(Context context) {
		// Each fixed name below is passed exactly as written and must match the resource file or
		// view id name in the app character for character, including "scrren".
		int id=getLayout(context, "tw_ad_screen_dialog_layout");
		return id;
	}

	//退出游戏
	public static int getLayout_quitgame_dialog(Context context) {
		int id=getLayout(context, "tw_ad_quitgame_dialog_layout");
		return id;
	}
	
	public static int getLayout_tw_ad_screen_item_layout(Context context) {
		int id=getLayout(context, "tw_ad_screen_item_layout");
		return id;
	}

	public static int getId_screen_next(Context context) {
		int id=getId(context, "tw_ad_screen_next_btn");
		return id;
	}

	public static int getId_screen_down(Context context) {
		int id=getId(context, "tw_ad_screen_down_btn");		
		return id;
	}

	public static int getStyle_tw_ad_BaseDialog(Context context) {
		int id=getStyle(context, "tw_ad_BaseDialog");		
		return id;
	}

	public static int getId_tw_ad_scrren_image(Context context) {
		int id=getId(context, "tw_ad_scrren_image");		
		return id;
	}

	//close
	public static int getId_tw_ad_screen_close_btn(Context context) {
		int id=getId(context, "tw_ad_screen_close_btn");		
		return id;
	}

	//confirm
	public static int getId_tw_ad_quitgame_confirm_btn(Context context) {
		int id=getId(context, "tw_ad_quitgame_confirm_btn");	
		return id;
	}

	//cancel
	public static int getId_tw_ad_quitgame_cancel_btn(Context context) {
		int id=getId(context, "tw_ad_quitgame_cancel_btn");	
		return id;
	}

	// icon
	public static int getDrawable_ic_launcher(Context context) {
		int id=getDrawable(context, "ic_launcher");
		return id;
	}

	// 默认logo
	public static int getDrawable_tw_ad_default_logo(Context context) {
		int id=getDrawable(context, "tw_ad_default_logo");
		return id;
	}

	public static int getId_tw_ad_scrren_viewpager(Context context) {
		int id=getId(context, "tw_ad_scrren_viewpager");		
		return id;
	}

}
