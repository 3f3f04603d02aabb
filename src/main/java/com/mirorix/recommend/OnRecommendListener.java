/*
 * Two callbacks, each told whether fetching succeeded and given a code.
 */
package com.mirorix.recommend;

/**
 * 获取推荐数据的回调
 */
public interface OnRecommendListener {
	void onRecommendResult(boolean isSuccess, int code);

	void onPreLoadRecommendResult(boolean isSuccess, int code);
}
