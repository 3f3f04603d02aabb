/*
 * Builds the quit dialog: a centred background with the question as a child label, an OK button
 * 110 to the left and a cancel button 110 to the right, both 150 below centre.
 */
package com.mirorix.bubble.dialog;

import com.mirorix.bubble.HomeScene;
import com.mirorix.bubble.R;
import com.mirorix.bubble.base.BaseLayer;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

/** 退出对话框：确定交给 HomeScene.btnOkClick（关闭对话框并退出），取消则关闭。 */
public class GameQuitDialog extends Dialog {

	public GameQuitDialog(HomeScene scene) {
		WYSize s = Director.getInstance().getWindowSize();
		BaseLayer.generateBaseSprite("images/dialog/dialog-bg-hd.png", this, s.width / 2, s.height / 2)
				.addChild(Label.make("确定退出游戏吗？"));
		// OK calls btnOkClick on the given scene and passes this dialog as its one argument.
		BaseLayer.makeButton(R.drawable.btn_ok, 0, s.width / 2 - 110, s.height / 2 - 150, this,
				new TargetSelector(scene, "btnOkClick", new Object[] { this }));
		// Cancel calls this dialog's own dismiss with true.
		BaseLayer.makeButton(R.drawable.btn_cancel, 0, s.width / 2 + 110, s.height / 2 - 150, this,
				new TargetSelector(this, "dismiss", new Object[] { true }));
	}
}
