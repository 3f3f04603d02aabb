/*
 * Stand-in for the MM purchase SDK (China Mobile's billing service, not available here): only the
 * calls the game makes. It answers unpaid: init finishes, and every order finishes with a failure
 * code. Only a test's own call to setPaid(true) makes an order finish with 102 and its order map.
 * Results reach the listener on the main thread, as the SDK's callbacks do.
 */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int BILL_OK = 102;
	public static final int BILL_NOT_PAID = 401;

	private static Purchase instance;
	private static int orders = 0;
	private boolean paid = false;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case BILL_OK:
			return "订购成功";
		case BILL_NOT_PAID:
			return "未付费";
		default:
			return "未知错误(" + code + ")";
		}
	}

	/** Only for tests: let orders be paid. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, final OnPurchaseListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onInitFinish(INIT_OK);
			}
		});
	}

	public void order(Context context, final String paycode, final OnPurchaseListener listener) {
		final boolean ok = paid;
		final String orderId = "ORDER" + (++orders);
		handler.post(new Runnable() {
			public void run() {
				if (!ok) {
					listener.onBillingFinish(BILL_NOT_PAID, null);
					return;
				}
				HashMap<String, String> result = new HashMap<String, String>();
				result.put("OrderId", orderId);
				result.put("Paycode", paycode);
				result.put("TradeID", "T" + orderId);
				listener.onBillingFinish(BILL_OK, result);
			}
		});
	}
}
