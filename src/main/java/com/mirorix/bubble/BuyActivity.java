/*
 * Shows a purchase confirmation screen for the product id given in the launching intent's "proid"
 * extra. It fills in the title, goods image and fee text for ids 1 to 10. Confirming hands the id
 * to MainActivity.buy and closes the screen; cancelling only closes it.
 */
package com.mirorix.bubble;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class BuyActivity extends Activity {
	/**
	 * Holds the most recently created instance; it is set at the start of onCreate and never
	 * cleared here.
	 */
	public static BuyActivity mBuyActivity = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		BuyActivity.mBuyActivity = this;
		Log.e("test", "BuyActivity------");
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Callers must put an int "proid" extra. An intent with no extras at all makes getInt
		// throw NullPointerException, and a missing key reads as 0 and falls to the default case.
		Bundle extras = intent.getExtras();
		// Final so the OK listener below can capture it.
		final int proid = extras.getInt("proid");
		setContentView(R.layout.buy_ui);
		ImageView buy_title = (ImageView) findViewById(R.id.buy_title);
		ImageView buy_tip1 = (ImageView) findViewById(R.id.buy_tip1);
		ImageView buy_tip2 = (ImageView) findViewById(R.id.buy_tip2);
		TextView buy_tip = (TextView) findViewById(R.id.buy_tip);
		ImageButton btn_ok = (ImageButton) findViewById(R.id.buy_confirm);
		ImageButton btn_cancel = (ImageButton) findViewById(R.id.buy_cancel);
		// Applied for every product; only id 1 replaces it, so ids 2 to 10 and unknown ids keep
		// this title.
		buy_title.setBackgroundResource(R.drawable.buy_title);
		switch(proid){
		case 1:
			buy_tip.setText("需信息费15元(不含通讯费),由中国移动代收");
			buy_title.setBackgroundResource(R.drawable.buy_title_1);
			buy_tip1.setBackgroundResource(R.drawable.buy_tip_goods_1);
			break;
		case 2:
			buy_tip.setText("需信息费6元(不含通讯费),由中国移动代收");
			buy_tip1.setBackgroundResource(R.drawable.buy_tip_goods_2);
			break;
		case 3:
			buy_tip.setText("需信息费2元(不含通讯费),由中国移动代收");
			buy_tip1.setBackgroundResource(R.drawable.buy_tip_goods_3);
			break;
		case 4:
			buy_tip.setText("需信息费4元(不含通讯费),由中国移动代收");
			buy_tip1.setBackgroundResource(R.drawable.buy_tip_goods_4);
			break;
		case 5:
			buy_tip.setText("需信息费6元(不含通讯费),由中国移动代收");
			buy_tip1.setBackgroundResource(R.drawable.buy_tip_goods_5);
			break;
		case 6:
			buy_tip.setText("需信息费10元(不含通讯费),由中国移动代收");
			buy_tip1.setBackgroundResource(R.drawable.buy_tip_goods_6);
			break;
		case 7:
			buy_tip.setText("需信息费2元(不含通讯费),由中国移动代收");
			buy_tip1.setBackgroundResource(R.drawable.buy_tip_goods_7);
			break;
		case 8:
			buy_tip.setText("需信息费4元(不含通讯费),由中国移动代收");
			buy_tip1.setBackgroundResource(R.drawable.buy_tip_goods_8);
			break;
		case 9:
			buy_tip.setText("需信息费6元(不含通讯费),由中国移动代收");
			buy_tip1.setBackgroundResource(R.drawable.buy_tip_goods_9);
			break;
		case 10:
			buy_tip.setText("需信息费10元(不含通讯费),由中国移动代收");
			buy_tip1.setBackgroundResource(R.drawable.buy_tip_goods_10);
			break;
		// Unknown ids keep the layout's own fee text and goods image, yet OK still passes the id
		// to MainActivity.buy.
		default:
			break;
		}
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainActivity.buy(proid);
				finish();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
