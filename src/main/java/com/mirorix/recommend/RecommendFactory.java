/*
 * Builds a RecommendOperator for a fixed list service and keeps one in a static field so the list
 * can be shown later. init must run before showRecommend: it stores the context, resets the shared
 * parameters and builds the operator on a worker thread with preloading on. Until that thread
 * finishes, showRecommend does nothing.
 */
package com.mirorix.recommend;

import android.content.Context;

import java.util.HashMap;

public class RecommendFactory {

	// 不允许实例化
	private RecommendFactory() {
	}

	// 默认的服务地址与参数
	private static final String URL = Tools.SERVER + "/interface/image/ScoreService.asmx";
	private static final String NAMESPACE = "http://api.example/";
	private static final String METHOD_NAME = "ScoreList";
	private static final String METHOD_DETAIL = "ScoreDetail";
	private static Context mContext;
	/**
	 * Written by the init thread and read by showRecommend; volatile so the reading thread sees
	 * the assigned operator.
	 */
	private static volatile RecommendOperator mOperator;

	private static HashMap<String, Object> params = new HashMap<String, Object>();
	private static int TIMEOUT = 10000;

	public static RecommendOperator create(String accessUrl, String serNameSpace, String methodName, String methodDetail,
	        int timeOut, HashMap<String, Object> params, boolean isPreLoad) {

		RecommendOperator recommendOperator = new RecommendOperator();
		recommendOperator.setAccessUrl(accessUrl);
		recommendOperator.setServiceNameSpace(serNameSpace);
		recommendOperator.setMethod(methodName);
		recommendOperator.setMethodDetail(methodDetail);
		recommendOperator.setPreLoad(isPreLoad);
		recommendOperator.setTimeOut(timeOut);
		recommendOperator.setParams(params);
		// getDataFromSer runs on the thread calling create, which from init is the worker thread.
		if (isPreLoad)
			recommendOperator.getDataFromSer(params);

		return recommendOperator;
	}

	public static void init(Context con, String item) {
		mContext = con;
		// Clearing first leaves "Item" as the only parameter, whatever an earlier init put in.
		params.clear();
		params.put("Item", item);
		new Thread(new Runnable() {

			@Override
			public void run() {
				mOperator = RecommendFactory.create(URL, NAMESPACE, METHOD_NAME, METHOD_DETAIL, TIMEOUT, params, true);
			}

		}).start();

	}

	public static void showRecommend() {
		if (mOperator != null) {
			mOperator.showRecommendList(mContext);
		}
	}
}
