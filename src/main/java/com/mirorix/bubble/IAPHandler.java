package com.mirorix.bubble;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows what IAPListener reports on the UI thread: the init result comes as INIT_FINISH.
 */
public class IAPHandler extends Handler {
	public static final int INIT_FINISH = 10000;
	private Context context;

	/**
	 * Bound to the main looper, so messages sent from any thread are handled on the UI thread,
	 * where Toast must run.
	 */
	public IAPHandler(Context context) {
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == INIT_FINISH) {
			// For INIT_FINISH, obj must be a String. Messages with any other code are ignored.
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	}
}
