package com.mirorix.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirorix.bubble.base.BaseActivity;
import com.wiyun.engine.nodes.Director;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startRunsHomeSceneAndInitialisesBilling() {
		MainActivity activity = Host.start();
		assertTrue(BaseActivity.currentScene instanceof HomeScene);
		assertSame(BaseActivity.currentScene, Director.getInstance().getRunningScene());
		assertSame(activity, Director.getInstance().getContext());
		assertTrue(ShadowToast.showedToast("初始化结果：" + Purchase.getReason(Purchase.INIT_OK)));
	}

	private BuyActivity openBuy(int proid) {
		Intent intent = new Intent().putExtra("proid", proid);
		return Robolectric.buildActivity(BuyActivity.class, intent).setup().get();
	}

	private int owned(MainActivity activity, int proid) {
		return activity.getSharedPreferences("myCustomSharedPrefs", 0).getInt("product_" + proid, 0);
	}

	/** The update check may show its own dialog meanwhile: look at the waiting dialog alone. */
	private void assertWaitingDialogClosed() {
		int waiting = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ProgressDialog) {
				waiting++;
				assertFalse(d.isShowing());
			}
		}
		assertEquals(1, waiting);
	}

	@Test
	public void unpaidPurchaseFailsAndGrantsNothing() {
		MainActivity activity = Host.start();
		BuyActivity buy = openBuy(1);
		assertEquals("需信息费15元(不含通讯费),由中国移动代收",
				((TextView) buy.findViewById(R.id.buy_tip)).getText().toString());
		assertEquals(R.drawable.buy_title_1, shadowOf(
				((ImageView) buy.findViewById(R.id.buy_title)).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.buy_tip_goods_1, shadowOf(
				((ImageView) buy.findViewById(R.id.buy_tip1)).getBackground()).getCreatedFromResId());
		buy.findViewById(R.id.buy_confirm).performClick();
		assertTrue(buy.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast("购买失败"));
		assertWaitingDialogClosed();
		assertEquals(0, owned(activity, 1));

		BuyActivity cancelled = openBuy(2);
		cancelled.findViewById(R.id.buy_cancel).performClick();
		assertTrue(cancelled.isFinishing());
	}

	@Test
	public void paidPurchaseGrantsProductAtItsPrice() {
		MainActivity activity = Host.start();
		Purchase.getInstance().setPaid(true);
		try {
			int before = owned(activity, 1);
			openBuy(1).findViewById(R.id.buy_confirm).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			boolean told = false;
			for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
				told |= ReflectionHelpers.getField(shadowOf(t), "text").toString()
						.startsWith("购买成功: 15元, 订单 ORDER");
			}
			assertTrue(told);
			assertEquals(before + 1, owned(activity, 1));
			assertWaitingDialogClosed();
		} finally {
			Purchase.getInstance().setPaid(false);
		}
	}
}
