package com.mirorix.bubble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Asks the game to react when the active network or the mobile network reports CONNECTED while the
 * app is running.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("test", "onReceive");	
			try {
				ConnectivityManager con = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
				
				NetworkInfo wifiNetInfo = con.getActiveNetworkInfo();
				
				NetworkInfo mobNetInfo = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				// The active network and the mobile network may be the same one, so a single
				// change can call ConnectStateChangeHandle twice.
				if(wifiNetInfo != null)
				{
					NetworkInfo.State gprs = wifiNetInfo.getState();
                    if ((gprs == NetworkInfo.State.CONNECTED)&&(Tool.isRunning("com.mirorix.bubble"))){
                    	MainActivity.ConnectStateChangeHandle();
                    }
				}
				if(mobNetInfo != null)
				{
					NetworkInfo.State gprs = mobNetInfo.getState();
                    if ((gprs == NetworkInfo.State.CONNECTED)&&(Tool.isRunning("com.mirorix.bubble"))){
                    	MainActivity.ConnectStateChangeHandle();
                    }
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			Log.e("test", "onReceive");				
		
	}

}
