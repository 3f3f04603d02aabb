/*
 * Handles connectivity broadcasts by calling MainActivity.ConnectStateChangeHandle when the active
 * or mobile network is connected and Tool.isRunning returns true for the app's package name.
 */
package com.mirorix.bubble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectionChangeReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("test", "onReceive");	
			try {
				ConnectivityManager con = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
				
				NetworkInfo activeNetInfo = con.getActiveNetworkInfo();
				
				NetworkInfo mobNetInfo = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				// The two checks are independent, so a connected mobile network that is also the
				// active one triggers the handler twice for one broadcast.
				if(activeNetInfo != null)
				{
					NetworkInfo.State state = activeNetInfo.getState();
                    if ((state == NetworkInfo.State.CONNECTED)&&(Tool.isRunning("com.mirorix.bubble"))){
                    	MainActivity.ConnectStateChangeHandle();
                    }
				}
				if(mobNetInfo != null)
				{
					NetworkInfo.State state = mobNetInfo.getState();
                    if ((state == NetworkInfo.State.CONNECTED)&&(Tool.isRunning("com.mirorix.bubble"))){
                    	MainActivity.ConnectStateChangeHandle();
                    }
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			Log.e("test", "onReceive");				
		
	}

}
