/*
 * A plain holder for one recommended app: its listing fields, download progress and speed, an
 * install state code and a cached icon. Equality and hash depend only on id, so two beans with the
 * same id match in collections and lookups.
 */
package com.mirorix.recommend;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * 推荐应用数据
 */
public class RecommendBean {
	/**
	 * The key that DownloadReceiver matches broadcasts against and that equals compares.
	 */
	private String id;
	private String iconUrl;
	private String appName;
	private String packageName;
	private String introduce;
	private String apkUrl;
	private String packageSize;
	private int downProgress;
	private int downSpeed;
	// 273已安装 274需要下载 275下载完成 276下载中
	private int state;
	private Bitmap bmpIcon;
	private ArrayList<String> largeIcons;
	private String detailIntroduce;
	private String detailIntroduceRed;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public String getPackageSize() {
		return packageSize;
	}

	public void setPackageSize(String packageSize) {
		this.packageSize = packageSize;
	}

	public int getDownProgress() {
		return downProgress;
	}

	public void setDownProgress(int downProgress) {
		this.downProgress = downProgress;
	}

	public int getDownSpeed() {
		return downSpeed;
	}

	public void setDownSpeed(int downSpeed) {
		this.downSpeed = downSpeed;
	}

	public int getState() {
		return state;
	}

	/**
	 * Tools.downLoadApk sets 276 when a download starts.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public Bitmap getBmpIcon() {
		return bmpIcon;
	}

	public void setBmpIcon(Bitmap bmpIcon) {
		this.bmpIcon = bmpIcon;
	}

	public ArrayList<String> getLargeIcons() {
		return largeIcons;
	}

	public String getDetailIntroduce() {
		return detailIntroduce;
	}

	public void setDetailIntroduce(String detailIntroduce) {
		this.detailIntroduce = detailIntroduce;
	}

	public String getDetailIntroduceRed() {
		return detailIntroduceRed;
	}

	// 同一个id即同一个应用
	@Override
	public boolean equals(Object o) {
		// A bean with a null id equals nothing, not even itself.
		return o instanceof RecommendBean && id != null
				&& id.equals(((RecommendBean) o).id);
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, which stays consistent with equals because such beans equal
		// nothing.
		return id == null ? 0 : id.hashCode();
	}
}
