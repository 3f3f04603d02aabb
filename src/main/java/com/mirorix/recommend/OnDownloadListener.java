/*
 * Callbacks that DownloadReceiver fires for one bean's progress, failure or completion.
 */
package com.mirorix.recommend;

/**
 * 下载apk的回调
 */
public interface OnDownloadListener {
	void onDownloadProgress(RecommendBean bean, int progress, int speed);

	void onDownloadFailed(RecommendBean bean);

	void onDownloadComplete(RecommendBean bean);
}
