/*
 * Receives purchase SDK callbacks for init, billing, query and unsubscribe, builds a readable
 * result string and prints it. Billing outcomes go to MainActivity.BillingResult keyed by the
 * static MainActivity.mBuyType, so that field must hold the product being bought before billing
 * finishes. Init results are posted to the IAPHandler as a message. The billing, query and
 * unsubscribe callbacks each close the MainActivity progress dialog.
 */
package com.mirorix.bubble;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * Turns purchase SDK callbacks into game billing results; the context passed in must be a MainActivity,
 * or the constructor throws ClassCastException.
 */
public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";
	private IAPHandler iapHandler;
	private MainActivity context;

	public IAPListener(Context context, IAPHandler iapHandler) {
		this.context = (MainActivity) context;
		this.iapHandler = iapHandler;
	}

	/**
	 * The four apply and download hooks are empty, so those stages have no effect here.
	 */
	public void onAfterApply() {
	}

	public void onAfterDownload() {
	}

	public void onBeforeApply() {
	}

	public void onBeforeDownload() {
	}

	@SuppressWarnings("unchecked")
	public void onBillingFinish(int paramInt, HashMap paramHashMap) {
		Log.d(TAG, "billing finish, status code = " + paramInt);
		String str = "订购结果：订购成功";
		Message localMessage = this.iapHandler.obtainMessage(10001);
		switch (paramInt)
		{
		// Any code other than 102 or 104 reports a failure with price 0, status 0 and order id
		// "0000", and the text becomes the SDK's reason.
		default:
			MainActivity.BillingResult(MainActivity.mBuyType, 0, 0, "0000");
			str = "订购结果：" + Purchase.getReason(paramInt);
			break;
		// 102 and 104 are the successful billing codes
		case 102:
		case 104:
			// A success code with a null map skips BillingResult, so the game is not told; the
			// dialog is still dismissed.
			if (paramHashMap == null)
				break;

			String LeftDay = (String)paramHashMap.get("LeftDay");
			if ((null != LeftDay) && (LeftDay.trim().length() != 0)) {
				str = str + ",剩余时间 ： " + LeftDay;
			}
			String OrderID = (String)paramHashMap.get("OrderId");
			if ((null != OrderID) && (OrderID.trim().length() != 0)) {
				str = str + ",OrderID ： " + OrderID;
			}
			String Paycode = (String)paramHashMap.get("Paycode");
			if ((null != Paycode) && (Paycode.trim().length() != 0)) {
				str = str + ",Paycode:" + Paycode;
			}

			String tradeid = (String)paramHashMap.get("TradeID");
			if ((null != tradeid) && (tradeid.trim().length() != 0)) {
				str = str + ",tradeID:" + tradeid;
			}
			
			String ordertype = (String)paramHashMap.get("OrderType");
			if ((null != ordertype) && (ordertype.trim().length() != 0)) {
				str = str + ",ORDERTYPE:" + ordertype;
			}
			// Indexed by MainActivity.mBuyType, the product id 1 to 10, in fen as BuyActivity
			// shows them; a larger type throws ArrayIndexOutOfBoundsException.
			int prices[] = {600,1500,600,200,400,600,1000,200,400,600,1000};
			// Success is always reported with status 102, even when the SDK returned 104.
			MainActivity.BillingResult(MainActivity.mBuyType, prices[MainActivity.mBuyType], 102, OrderID);
			break;
		}
		context.dismissProgressDialog();
		System.out.println(str);
	}

	public void onInitFinish(int paramInt) {
		Log.d(TAG, "Init finish, status code = " + paramInt);

		Message localMessage = this.iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		String str = "初始化结果：" + Purchase.getReason(paramInt);
		// The init text travels in the message's obj for the IAPHandler to handle.
		localMessage.obj = str;
		localMessage.sendToTarget();

	}

	@SuppressWarnings("unchecked")
	public void onQueryFinish(int paramInt, HashMap paramHashMap) {
		Log.d(TAG, "license finish, status code = " + paramInt);
		Message localMessage = this.iapHandler.obtainMessage(10002);
		String result = "查询成功,该商品已购买";
		// 101: the product has been purchased
		if (paramInt != 101) {
			result = "查询结果：" + Purchase.getReason(paramInt);
		} else {
			String str8 = (String) paramHashMap.get("LeftDay");
			if ((null != str8) && (str8.trim().length() != 0))
				result = result + ",剩余时间 ： " + str8;
			String str9 = (String) paramHashMap.get("OrderId");
			if ((null != str9) && (str9.trim().length() != 0))
				result = result + ",OrderID ： " + str9;
			String str10 = (String) paramHashMap.get("Paycode");
			if ((null != str10) && (str10.trim().length() != 0))
				result = result + ",Paycode:" + str10;
		}
		System.out.println(result);
		context.dismissProgressDialog();
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
		context.dismissProgressDialog();

	}

}
