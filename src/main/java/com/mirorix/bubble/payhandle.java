package com.mirorix.bubble;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The pay listener: opens BuyActivity for the product in arg1, on the UI thread.
 */
public class payhandle extends Handler {

	public payhandle() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.what is ignored. Every message opens BuyActivity with arg1 as "proid", and
		// MainActivity.mActivity must already be set.
		Intent intent = new Intent(MainActivity.mActivity, BuyActivity.class);
		intent.putExtra("proid", msg.arg1);
		MainActivity.mActivity.startActivity(intent);
	}
}
