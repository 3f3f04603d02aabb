/*
 * A singleton over a recom folder in the app cache. Each icon is stored as a PNG named after its
 * URL's hash code, and getBmp decodes that file back or returns null when it is absent.
 */
package com.mirorix.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图标缓存在cache目录下，文件名取自图片地址
 */
public class FileCache {
	private static FileCache instance;
	private File cacheDir;

	private FileCache(Context con) {
		cacheDir = new File(con.getCacheDir(), "recom");
	}

	/**
	 * Synchronized so that only one instance is ever created; only the first call's context is
	 * used.
	 */
	public static synchronized FileCache getInstance(Context con) {
		if (instance == null) {
			instance = new FileCache(con);
		}
		return instance;
	}

	private File getFile(String url) {
		// Different URLs with equal hash codes share one file.
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}

	public Bitmap getBmp(String url) {
		File file = getFile(url);
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	public void savaBmpData(String url, Bitmap bmp) {
		if (bmp == null) {
			return;
		}
		try {
			// The folder is created on the first save; getBmp does not need it.
			cacheDir.mkdirs();
			FileOutputStream fos = new FileOutputStream(getFile(url));
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 下载的apk是否已在files目录中
	public boolean isFileExist(Context con, String apkUrl) {
		return Tools.apkFile(con, apkUrl).isFile();
	}

	// 删除文件，目录则先删其中内容；deleteSelf为false时保留目录本身
	public static void deleteFile(File file, boolean deleteSelf) {
		// listFiles returns null for a plain file, so the loop is skipped and only the file itself
		// is deleted.
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				deleteFile(f, true);
			}
		}
		if (deleteSelf) {
			file.delete();
		}
	}
}
