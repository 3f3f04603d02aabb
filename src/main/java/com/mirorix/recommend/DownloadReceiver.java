/*
 * Matches each download broadcast to beans in the operator's current list by id. For each match it
 * reports failure, completion or progress to the listener, and it checks the failed extra first.
 */
package com.mirorix.recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收Tools.downLoadApk发出的下载广播，回调给推荐列表中对应的应用
 */
public class DownloadReceiver extends BroadcastReceiver {
	private RecommendOperator operator;
	private OnDownloadListener listener;

	public DownloadReceiver(RecommendOperator operator) {
		this.operator = operator;
	}

	public void setOnDownloadListener(OnDownloadListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String id = intent.getStringExtra("id");
		for (RecommendBean bean : operator.getBeanDatas()) {
			if (bean.getId().equals(id)) {
				if (intent.getBooleanExtra("failed", false)) {
					// setOnDownloadListener must run before the first matching broadcast, because
					// the listener is used here without a null check.
					listener.onDownloadFailed(bean);
				} else if (intent.getBooleanExtra("complete", false)) {
					listener.onDownloadComplete(bean);
				} else {
					listener.onDownloadProgress(bean,
							intent.getIntExtra("progress", 0),
							intent.getIntExtra("speed", 0));
				}
			}
		}
	}
}
