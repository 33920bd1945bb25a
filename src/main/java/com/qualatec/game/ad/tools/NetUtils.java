/*
 * Returns the ConnectivityManager type constant of the active network, or -1 when there is none,
 * and logs the value.
 */
package com.qualatec.game.ad.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
	  private static final String TAG = "NetUtils";
	  public static int getNetWorkType(Context context){
		   int type=-1;
		  ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		   NetworkInfo netInfo = conn.getActiveNetworkInfo();  
		   if(netInfo!=null){
			   type=netInfo.getType();  
		   }
		   LogUtils.i(TAG,"type:"+type);
		return type;
	  }
}
