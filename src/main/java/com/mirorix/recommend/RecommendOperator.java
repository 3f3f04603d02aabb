/*
 * Fetches a recommendation list from a remote service and turns its JSON into RecommendBean
 * objects kept in beanDatas, reporting progress through OnRecommendListener. Configure the URL,
 * namespace, method, timeout and listener before calling getDataFromSer, which fetches and parses
 * synchronously on the calling thread. showRecommendList hands this operator to RecommendAct
 * through a static field so the screen can read the same list. Detail lookups reuse the same URL
 * and namespace with methodDetail and fill a given bean in place.
 */
package com.mirorix.recommend;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐操作对象，执行显示以及访问数据等操作
 * 
 */
public class RecommendOperator {
	public static final String TAG = "RecommendTest";


	private String accessUrl;// 访问链接
	private String serviceNameSpace;// 名字空间
	private String method;// 方法
	private String methodDetail;// 详细信息访问方法
	private int timeOut;// 超时时间
	/**
	 * Replaced wholesale on each successful parse, but left untouched when the response is
	 * unusable, so earlier results survive a failed fetch.
	 */
	private ArrayList<RecommendBean> beanDatas = new ArrayList<RecommendBean>();// 推荐对象数据列表
	private HashMap<String, Object> params = new HashMap<String, Object>();// 获取数据时所需要的参数

	private OnRecommendListener recommendListener;// 推荐监听
	/**
	 * Chooses which listener method excuteCallBack calls; every callback of one parse goes to the
	 * same method.
	 */
	private boolean isPreLoad;// 是否是预加载数据

	public String getMethodDetail() {
		return methodDetail;
	}

	public void setMethodDetail(String methodDetail) {
		this.methodDetail = methodDetail;
	}

	public HashMap<String, Object> getParams() {
		return params;
	}

	public void setParams(HashMap<String, Object> params) {
		this.params = params;
	}

	public OnRecommendListener getRecommendListener() {
		return recommendListener;
	}

	public void setRecommendListener(OnRecommendListener recommendListener) {
		this.recommendListener = recommendListener;
	}

	public boolean isPreLoad() {
		return isPreLoad;
	}

	public void setPreLoad(boolean isPreLoad) {
		this.isPreLoad = isPreLoad;
	}

	/**
	 * 显示推荐列表
	 * 
	 * @param context
	 */
	public void showRecommendList(Context context) {
		if (context != null) {
			Intent recom = new Intent(context, RecommendAct.class);
			// Must be set before startActivity so the new screen finds this operator; a null
			// context does nothing and leaves the field unchanged.
			RecommendAct.recommendOperator = this;
			context.startActivity(recom);
		}
	}

	// ===================获取初始化信息===================
	public RecommendOperator() {
		// Default passed to Tools.getStrFromUrlByPar until setTimeOut changes it.
		timeOut = 10000;
		isPreLoad = false;
	}

	public void setAccessUrl(String accessUrl) {
		this.accessUrl = accessUrl;
	}

	public String getAccessUrl() {
		return accessUrl;
	}

	public String getServiceNameSpace() {
		return serviceNameSpace;
	}

	public void setServiceNameSpace(String serviceNameSpace) {
		this.serviceNameSpace = serviceNameSpace;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public int getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public ArrayList<RecommendBean> getBeanDatas() {
		return beanDatas;
	}

	public void setBeanDatas(ArrayList<RecommendBean> beanDatas) {
		this.beanDatas = beanDatas;
	}

	// =====================end===================

	// ==========json中需要解析的字段
	private static final String JSONKEY_LIST = "list";
	private static final String JSONKEY_APP_ID = "pid";
	private static final String JSONKEY_APP_NAME = "AppName";
	private static final String JSONKEY_APP_INTRODUCE = "Msg";
	private static final String JSONKEY_APP_DETAIL_INTRODUCE = "";// 详细信息
	private static final String JSONKEY_APP_DETAIL_INTRODUCE_RED = "";// 详细信息
	private static final String JSONKEY_APP_ICON_URL = "icon";// ICON
	private static final String JSONKEY_APP_DETAIL_ICON = "";// ICON
	private static final String JSONKEY_APP_PACKAG_NAME = "PackageName";// 包名
	private static final String JSONKEY_APP_DOWNLOAD_URL = "Url";// 下载地址
	private static final String JSONKEY_APP_SIZE = "AppSize";// app大小
	private static final String JSONKEY_APP_DETAIL_SIZE = "";// 详情app大小

	public static String EXTRA_RECOM_OBJ_ARRLIST = "beanDataList";// 推荐列表的key

	/**
	 * 从推荐服务器上获取json，并保存到对象中
	 * 
	 * @param params
	 */
	public void getDataFromSer(HashMap<String, Object> params) {
		// Uses the argument map, not the params field.
		String dataStr = Tools.getStrFromUrlByPar(accessUrl,
				serviceNameSpace, method, params, timeOut);// 获取数据字符串
		parseDataToBean(dataStr);
	}

	/**
	 * 将json解析成bean对象，一次解析完成
	 * 
	 * @param dataStr
	 */
	private void parseDataToBean(String dataStr) {
		boolean isSuccess = false;
		// Stays -1 when the JSON or its "list" array is missing, so the final callback reports
		// (false, -1).
		int queryCount = -1;// 剩余数量
		JSONObject mainObj = null;
		try {
			// On a parse failure mainObj stays null and only the final failure callback runs.
			mainObj = new JSONObject(dataStr);
		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		}
		if (mainObj != null) {
			// optJSONArray returns null rather than throwing when "list" is absent or not an
			// array.
			JSONArray dataArr = mainObj.optJSONArray(JSONKEY_LIST);
			if (dataArr != null) {
				queryCount = dataArr.length();
				// Cleared only once a list is present, so results are rebuilt from scratch.
				beanDatas.clear();
				// 循环解析数据
				for (int i = 0; i < dataArr.length(); i++) {
					// Non-object entries are skipped but still count toward the five-item batches
					// and queryCount.
					JSONObject beanObj = dataArr.optJSONObject(i);
					if (beanObj != null) {
						RecommendBean bean = new RecommendBean();
						bean.setId(beanObj.optString(JSONKEY_APP_ID, ""));
						bean.setIconUrl(beanObj.optString(JSONKEY_APP_ICON_URL,
								""));
						bean.setAppName(beanObj.optString(JSONKEY_APP_NAME, ""));
						bean.setPackageName(beanObj.optString(
								JSONKEY_APP_PACKAG_NAME, ""));
						bean.setIntroduce(beanObj.optString(
								JSONKEY_APP_INTRODUCE, ""));
						bean.setIconUrl(beanObj.optString(JSONKEY_APP_ICON_URL,
								""));
						bean.setApkUrl(beanObj.optString(
								JSONKEY_APP_DOWNLOAD_URL, ""));
						bean.setPackageSize(beanObj.optString(JSONKEY_APP_SIZE,
								""));
						// Removes any bean equal to the new one before appending, so the newer
						// entry ends up last.
						if (beanDatas.contains(bean)) {
							beanDatas.remove(bean);
						}
						beanDatas.add(bean);
					}
					// 每5条回调一次
					if ((i + 1) % 5 == 0) {
						// Each batch subtracts five from the remaining count; with 12 entries
						// callbacks fire as (true, 5) after the fifth and tenth entries, then the
						// final call reports (true, 2).
						queryCount -= 5;
						excuteCallBack(true, 5);
					}
				}
				isSuccess = true;
			} else {
				isSuccess = false;
				queryCount = -1;
			}
		}
		// Always runs, whether parsing succeeded or not.
		excuteCallBack(isSuccess, queryCount);// 全部数据回调
	}

	/**
	 * 执行回调函数
	 * 
	 * @param isSuccess
	 * @param queryCount
	 */
	private void excuteCallBack(final boolean isSuccess, final int queryCount) {
		// Without a listener, results are only visible through getBeanDatas.
		if (recommendListener != null) {
			if (isPreLoad) {
				recommendListener.onPreLoadRecommendResult(isSuccess,
						queryCount);
			} else {
				recommendListener.onRecommendResult(isSuccess, queryCount);
			}
		}

	}

	/**
	 * 解析详细信息json，返回是否解析成功
	 * 
	 * @param jsonStr
	 * @param bean
	 * @return
	 */
	private boolean parseDetailBean(String jsonStr, RecommendBean bean) {
		boolean isSuccess = false;
		try {
			JSONObject mainObj = new JSONObject(jsonStr);
			if (mainObj != null) {
				// The detail text comes from the same "Msg" key as the short introduction, read
				// from the detail response.
				bean.setDetailIntroduce(mainObj.optString(JSONKEY_APP_INTRODUCE, ""));
				isSuccess = true;
			}
		} catch (Exception e) {
			isSuccess = false;
			e.printStackTrace();
		}
		return isSuccess;

	}

	/**
	 * 获取并解析RecommendBean的详细信息
	 * 
	 * @param bean
	 * @return
	 */
	public boolean getRecommendDetail(RecommendBean bean) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The service receives only the bean's id under "appid"; the params field is not used
		// here.
		params.put("appid", bean.getId());
		return parseDetailBean(
				Tools.getStrFromUrlByPar(accessUrl, serviceNameSpace,
						methodDetail, params, timeOut), bean);
	}

}
