/*
 * Runs as the game's concrete activity. onCreate stores itself in the static mActivity and runs
 * the BaseActivity setup. It then starts the menu music, the recommendation, update and Connect
 * services, and the Purchase SDK with an IAPListener. BaseActivity calls createHomeScene once the
 * surface matches the orientation; it preloads sound effects and builds the HomeScene. The static
 * buy and BillingResult methods are the two ends of a purchase: buy records the product number and
 * places the order on the UI thread, and BillingResult counts a successful purchase in shared
 * preferences. The static methods rely on onCreate having set mActivity, purchase and mListener.
 */
package com.mirorix.bubble;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import com.mirorix.bubble.base.BaseActivity;
import com.mirorix.bubble.base.BaseApplication;
import com.mirorix.bubble.sound.AndroidAudio;
import com.mirorix.bubble.util.UpdateManager;
import com.mirorix.connect.Connect;
import com.mirorix.recommend.RecommendFactory;
import com.mirorix.recommend.Tools;
import com.wiyun.engine.nodes.Director;

import mm.purchasesdk.Purchase;

public class MainActivity extends BaseActivity {
    Resources resources;
	public static payhandle mPayHandler = null;
	// 运行中的主界面
	public static MainActivity mActivity = null;
	// 当前购买的商品
	public static int mBuyType;
	// 计费应用信息与十个商品的计费代码 (由计费平台分配, 不在源码中)
	private static final String APPID = "000000000000";
	private static final String APPKEY = "0000000000000000";
	/**
	 * Indexed by product number minus one, so buy(1) orders the first code and buy(10) the last;
	 * any other number indexes outside the array inside the posted Runnable.
	 */
	private static final String[] PAYCODES = { "00000000000001", "00000000000002",
			"00000000000003", "00000000000004", "00000000000005", "00000000000006",
			"00000000000007", "00000000000008", "00000000000009", "00000000000010" };
	public static Purchase purchase;
	private IAPListener mListener;
	private ProgressDialog mProgressDialog;
    public MainActivity(){
    	// Runs before onCreate, so resources is still null when this prints.
    	System.out.println("1111 = "+resources);
    }
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Set first so the static methods below can reach the running activity from here on.
    	mActivity = this;
    	//初始化屏幕宽高
    	Tools.initScreenSize(this);
    	resources = getResources();
        
        // BaseActivity.onCreate creates the GL surface, sizes it, calls initNecessaryInfo and
        // loads settings before the steps below run.
        super.onCreate(savedInstanceState);
        
        // initGCM is overridden below with an empty body, so only the string resource lookup has
        // any effect.
        initGCM(this, getResources().getString(R.string.gcm_id), MainActivity.class);
        
        // Sets the path that playBgMusic reads and registers the screen-off and unlock receivers,
        // so it must precede playBgMusic.
        initBgMusic("sound/menubgm.m4a");
		playBgMusic();

		//初始化推荐
		RecommendFactory.init(this, Tools.PROJECT_ITEM);
		
		//检查更新
		UpdateManager manager = new UpdateManager(this);
		manager.checkUpdate();
		
		//初始化连接
		Connect.startSend(this);
		//初始化支付监听器
		mPayHandler = new payhandle();
		//初始化计费
		IAPHandler iapHandler = new IAPHandler(this);
		// The same listener is passed to Purchase.init and to every order placed in buy.
		mListener = new IAPListener(this, iapHandler);
		purchase = Purchase.getInstance();
		purchase.setAppInfo(APPID, APPKEY);
		purchase.init(this, mListener);
  
        	
    }
    
    protected void initNewsBlast(int platform) {

		BaseApplication.PLATFORM = platform;

		
	}
    
    
    @Override
	public void doRestore() {

	}
    
    @Override
	public void initNecessaryInfo() {
	}
	@Override
	protected void onResume(){
		super.onResume();
	}

	@Override
	public void createHomeScene() {
		// 预加载音效
		AndroidAudio.getInstance((Activity) Director.getInstance().getContext())
		.loadSound();
		// BaseActivity.onSurfaceChanged runs loadingScene right after this method returns.
		loadingScene = new HomeScene();
	}

	 @Override
	 public void onDestroy() {
		 removeGCM();
		 super.onDestroy();
		 
	 }

	@Override
	protected void initGCM(Context context, String _sendId, Class<?> _targetClass) {
	}

	protected void removeGCM() {
	}

	// 购买商品 proid (1-10)
	public static void buy(final int proid) {
		// The product number is stored before the Runnable runs. The progress dialog and the order
		// are then posted to the UI thread. The dialog is kept in mProgressDialog so
		// dismissProgressDialog can close it.
		mBuyType = proid;
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				mActivity.mProgressDialog = ProgressDialog.show(mActivity, null,
						mActivity.getString(R.string.progress_dialog_waiting));
				purchase.order(mActivity, PAYCODES[proid - 1], mActivity.mListener);
			}
		});
	}

	// 计费结果: 102 成功, 商品归玩家所有
	public static void BillingResult(int type, int price, int code, String orderId) {
		// Only code 102 counts as a purchase. The counter under the key "product_" plus the type
		// goes up by one, so a second purchase of type 3 moves product_3 from 1 to 2. The price is
		// divided by 100 in integer arithmetic, so 600 shows as 6.
		if (code == 102) {
			SharedPreferences sp = mActivity.getSharedPreferences("myCustomSharedPrefs", 0);
			// commit writes the preference synchronously, before the toast is shown.
			sp.edit().putInt("product_" + type, sp.getInt("product_" + type, 0) + 1).commit();
			Toast.makeText(mActivity, "购买成功: " + price / 100 + "元, 订单 " + orderId,
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mActivity, "购买失败", Toast.LENGTH_SHORT).show();
		}
	}

	// 网络恢复: 补发启动报告
	public static void ConnectStateChangeHandle() {
		Connect.startSend(mActivity);
	}

	public void dismissProgressDialog() {
		// mProgressDialog stays null until buy has run on the UI thread, hence the check.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}




}
