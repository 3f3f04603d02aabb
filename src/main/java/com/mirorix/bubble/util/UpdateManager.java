/*
 * Checks for a newer build and installs it. checkUpdate reads a properties file from the server on
 * a background thread and posts the result to the main thread, which shows a notice dialog or a
 * no-update toast. Choosing update opens a progress dialog and downloads the APK on another
 * thread, which posts progress back. When the download ends without a cancel, the main thread
 * dismisses the dialog and starts the installer.
 */
package com.mirorix.bubble.util;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mirorix.bubble.R;
import com.mirorix.recommend.Tools;

/**
 * 检查更新: 服务器上有新版本时提示, 下载并安装
 */
public class UpdateManager {
	private static final String APK_NAME = "update.apk";

	private Context mContext;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private String mApkUrl;
	private ProgressBar mProgress;
	private Dialog mDownloadDialog;
	/**
	 * The cancel button sets this on the main thread and the download loop reads it; volatile
	 * makes the change visible to the download thread.
	 */
	private volatile boolean cancelUpdate = false;

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * 检查更新, 在后台线程访问服务器
	 */
	public void checkUpdate() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Properties p = new Properties();
					InputStream in = new URL(Tools.SERVER + "/update/version").openStream();
					p.load(in);
					in.close();
					mApkUrl = p.getProperty("url");
					int versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
					// A missing or non-numeric versionCode throws here; like any failure in this
					// block, it is only printed, and no dialog or toast appears.
					final boolean newer = Integer.parseInt(p.getProperty("versionCode")) > versionCode;
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (newer)
								showNoticeDialog();
							else
								Toast.makeText(mContext, R.string.soft_update_no, Toast.LENGTH_LONG).show();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	// 提示有新版本
	private void showNoticeDialog() {
		new AlertDialog.Builder(mContext).setTitle(R.string.soft_update_title).setMessage(R.string.soft_update_info)
				.setPositiveButton(R.string.soft_update_updatebtn, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showDownloadDialog();
					}
				}).setNegativeButton(R.string.soft_update_later, null).show();
	}

	// 下载进度对话框
	private void showDownloadDialog() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		mDownloadDialog = new AlertDialog.Builder(mContext).setTitle(R.string.soft_updating).setView(v)
				.setNegativeButton(R.string.soft_update_cancel, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The button also closes the dialog. The flag ends the loop at its next
						// check, and the chunk just read is not written.
						cancelUpdate = true;
					}
				}).show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				downloadApk();
			}
		}).start();
	}

	// 下载到应用的文件夹, 完成后安装
	@SuppressWarnings("deprecation")
	private void downloadApk() {
		try {
			URLConnection conn = new URL(mApkUrl).openConnection();
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			// 安装程序要能读到文件
			OutputStream fos = mContext.openFileOutput(APK_NAME, Context.MODE_WORLD_READABLE);
			byte[] buf = new byte[1024];
			int count = 0;
			for (int n; (n = is.read(buf)) > 0 && !cancelUpdate;) {
				fos.write(buf, 0, n);
				count += n;
				// count * 100L is computed in long, so large files do not overflow int; for
				// example, 512000 of 1024000 bytes gives 50. An unknown length of -1 makes the
				// value negative, and a length of 0 throws ArithmeticException, which the catch
				// prints.
				final int progress = (int) (count * 100L / length);
				// A new Runnable is posted for every chunk of up to 1024 bytes.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mProgress.setProgress(progress);
					}
				});
			}
			fos.close();
			is.close();
			// After a cancel, the partial file stays in place and nothing is installed.
			if (!cancelUpdate)
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mDownloadDialog.dismiss();
						installApk();
					}
				});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void installApk() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		// Points at the same file that openFileOutput wrote in the app's files directory.
		i.setDataAndType(Uri.fromFile(mContext.getFileStreamPath(APK_NAME)), "application/vnd.android.package-archive");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}
}
