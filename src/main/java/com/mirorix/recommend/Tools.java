/*
 * Static helpers for the recommendation feature. They provide a SOAP 1.1 call that returns one
 * result element's text, an image fetch, network and install checks, and an APK download that runs
 * on its own thread and reports through broadcasts that DownloadReceiver handles. Downloaded APKs
 * live in the app's files directory under the last segment of their URL, and installApk and
 * FileCache.isFileExist look in that same place.
 */
package com.mirorix.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class Tools {
	// 服务器地址，可用系统属性mirorix.server改指
	public static final String SERVER = System.getProperty("mirorix.server", "http://api.example:81");
	// 本游戏在推荐服务上的项目名
	public static final String PROJECT_ITEM = "com.mirorix.bubble";

	// 下载广播的action
	private static final String ACTION_DOWNLOAD = "com.mirorix.zuanqian.receiver.DownloadReceiver";

	// 屏幕宽高，供推荐详情页使用
	public static void initScreenSize(Activity act) {
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		RecommendDetailAct.SCREEN_W = dm.widthPixels;
		RecommendDetailAct.SCREEN_H = dm.heightPixels;
	}

	/**
	 * 以SOAP 1.1调用webservice方法，返回<method>Result的内容，失败返回null
	 */
	public static String getStrFromUrlByPar(String url, String nameSpace,
			String method, HashMap<String, Object> params, int timeOut) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
		sb.append("<" + method + " xmlns=\"" + nameSpace + "\">");
		for (Map.Entry<String, Object> e : params.entrySet()) {
			// Keys and values are inserted as they are, with each value's toString; text
			// containing < or & must be escaped by the caller.
			sb.append("<" + e.getKey() + ">" + e.getValue() + "</" + e.getKey() + ">");
		}
		sb.append("</" + method + "></soap:Body></soap:Envelope>");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// The same timeOut, in milliseconds, limits both connecting and each read.
			conn.setConnectTimeout(timeOut);
			conn.setReadTimeout(timeOut);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// The header joins namespace and method with no separator and wraps them in quotes, so
			// the namespace needs its own trailing slash; for example, ns/ with Get gives
			// "ns/Get".
			conn.setRequestProperty("SOAPAction", "\"" + nameSpace + method + "\"");
			OutputStream os = conn.getOutputStream();
			os.write(sb.toString().getBytes("UTF-8"));
			os.close();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(conn.getInputStream(), "UTF-8");
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				// Returns the text of the first element named after the method plus Result, for
				// example GetResult; if no such element appears, the loop ends and null is
				// returned.
				if (type == XmlPullParser.START_TAG && parser.getName().equals(method + "Result")) {
					return parser.nextText();
				}
			}
		} catch (Exception e) {
			// Any failure, including an HTTP error status that makes getInputStream throw, ends
			// here and yields null.
			e.printStackTrace();
		}
		return null;
	}

	public static Bitmap getImageFromUrl(String url) {
		try {
			InputStream is = new URL(url).openStream();
			Bitmap bmp = BitmapFactory.decodeStream(is);
			is.close();
			return bmp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean checkConnect(Context con) {
		NetworkInfo info = ((ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isApkInstalled(Context con, String packageName) {
		try {
			con.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	// apk存放在files目录下，文件名取下载地址的最后一段
	static File apkFile(Context con, String apkUrl) {
		// A URL ending in /game.apk maps to files/game.apk; a URL with no slash uses the whole
		// string, because -1 + 1 is 0.
		return con.getFileStreamPath(apkUrl.substring(apkUrl.lastIndexOf('/') + 1));
	}

	/**
	 * 在子线程中下载apk，以广播通知进度、速度、失败与完成
	 */
	public static void downLoadApk(final Context con, final RecommendBean bean) {
		// 下载中
		bean.setState(276);
		new Thread() {
			@Override
			public void run() {
				File file = apkFile(con, bean.getApkUrl());
				// The base intent carries only the id. Progress broadcasts are copies of it, and
				// the final broadcast adds either complete or failed.
				Intent intent = new Intent(ACTION_DOWNLOAD);
				intent.putExtra("id", bean.getId());
				try {
					URLConnection conn = new URL(bean.getApkUrl()).openConnection();
					int total = conn.getContentLength();
					InputStream is = conn.getInputStream();
					FileOutputStream fos = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					long start = System.currentTimeMillis();
					int len, done = 0, last = -1;
					while ((len = is.read(buf)) > 0) {
						fos.write(buf, 0, len);
						done += len;
						// The long arithmetic avoids overflow; for example, 3000000 of 12000000
						// bytes gives 25. When the length is unknown (-1 or 0), progress stays 0.
						int progress = total > 0 ? (int) (done * 100L / total) : 0;
						// Broadcasts only when the whole percent changes, so there are at most 101
						// progress broadcasts, and only one when the length is unknown.
						if (progress != last) {
							last = progress;
							Intent it = new Intent(intent);
							// In the speed below, the + 1 keeps the divisor above zero when the
							// first chunk arrives in the same millisecond; for example, 50000
							// bytes in 99 ms gives 500.
							it.putExtra("progress", progress);
							// 字节/毫秒，约为KB/s
							it.putExtra("speed", (int) (done / (System.currentTimeMillis() - start + 1)));
							con.sendBroadcast(it);
						}
					}
					fos.close();
					is.close();
					// 让安装程序能读到
					file.setReadable(true, false);
					intent.putExtra("complete", true);
				} catch (Exception e) {
					e.printStackTrace();
					// The partial file is removed, so isFile checks find no download after a
					// failure.
					file.delete();
					intent.putExtra("failed", true);
				}
				// Sent exactly once, on both the success path and the failure path.
				con.sendBroadcast(intent);
			}
		}.start();
	}

	// 启动安装程序，没有下载好的文件时返回false
	public static boolean installApk(Context con, RecommendBean bean) {
		File file = apkFile(con, bean.getApkUrl());
		if (!file.isFile()) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		con.startActivity(intent);
		return true;
	}

	// 速度(KB/s)转成文字
	public static String parseSpeedToText(int speed) {
		// Values under 1024 print as KB/s and larger ones as MB/s with one decimal; for example,
		// 1536 gives 1.5MB/s.
		return speed < 1024 ? speed + "KB/s" : String.format("%.1fMB/s", speed / 1024f);
	}
}
