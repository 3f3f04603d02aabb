/*
 * Shows ten buy buttons, each labelled with its product number, and a close button. A click plays
 * the button sound and sends the product number as arg1 of a message to MainActivity.mPayHandler.
 */
package com.mirorix.bubble.dialog;

import com.mirorix.bubble.MainActivity;
import com.mirorix.bubble.R;
import com.mirorix.bubble.base.BaseLayer;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

/** 商店对话框：商品 1 到 10，选中后由 MainActivity.mPayHandler 打开购买界面；关闭按钮。 */
public class ShopDialog extends Dialog {
	private BaseLayer layer;

	/** fromMenu: 主页打开时为 true，本对话框不区分 */
	public ShopDialog(BaseLayer layer, boolean fromMenu) {
		this.layer = layer;
		WYSize s = Director.getInstance().getWindowSize();
		BaseLayer.generateBaseSprite("images/dialog/dialog-bg-hd.png", this, s.width / 2, s.height / 2);
		// Odd p goes in the left column at -110 and even p in the right at +110. (p - 1) / 2 picks
		// the row, so p = 5 sits in row 2 at 220 - 180 = 40 above centre.
		for (int p = 1; p <= 10; p++) {
			// 两列五行
			BaseLayer.makeButton(R.drawable.btn_buy, 0, s.width / 2 + (p % 2 == 1 ? -110 : 110),
					s.height / 2 + 220 - (p - 1) / 2 * 90, this,
					new TargetSelector(this, "onBuyClick", new Object[] { p })).addChild(Label.make("商品" + p));
		}
		BaseLayer.makeButton(R.drawable.btn_close, 0, s.width / 2, s.height / 2 - 300, this,
				new TargetSelector(this, "dismiss", new Object[] { true }));
	}

	public void onBuyClick(int p) {
		layer.playButtonSound();
		MainActivity.mPayHandler.obtainMessage(0, p, 0).sendToTarget();
	}
}
