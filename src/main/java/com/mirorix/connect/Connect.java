/*
 * Sends at most one JSON launch report at a time. startSend returns at once if a report is under
 * way or already sent, or if no network is connected. Otherwise it marks the report as sent and,
 * on a new thread, posts the package name, version code and name, device model and OS release.
 */
package com.mirorix.connect;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.mirorix.recommend.Tools;

/**
 * 启动报告: 每次运行向服务器发送一次, 没有网络时等下次调用
 */
public class Connect {
	// 本次运行已发送
	static boolean sent = false;

	public static void startSend(Context context) {
		// The background thread holds the application context, not the context the caller passed.
		final Context con = context.getApplicationContext();
		NetworkInfo info = ((ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (sent || info == null || !info.isConnected())
			return;
		// The flag is set before the thread starts, so calls made during the send return early.
		sent = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					PackageInfo pi = con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
					JSONObject report = new JSONObject();
					report.put("package", pi.packageName).put("versionCode", pi.versionCode)
							.put("versionName", pi.versionName).put("model", Build.MODEL)
							.put("release", Build.VERSION.RELEASE);
					HttpURLConnection conn = (HttpURLConnection) new URL(Tools.SERVER + "/report").openConnection();
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
					OutputStream os = conn.getOutputStream();
					os.write(report.toString().getBytes("UTF-8"));
					os.close();
					// Waits for the server's response; the status value itself is ignored.
					conn.getResponseCode();
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
					// 失败时下次再发
					sent = false;
				}
			}
		}).start();
	}
}
