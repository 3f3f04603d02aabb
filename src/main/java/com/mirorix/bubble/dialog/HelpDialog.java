/*
 * Builds the help dialog: the centred background sprite carries the rules text as a child label,
 * and a close button sits 300 below centre.
 */
package com.mirorix.bubble.dialog;

import com.mirorix.bubble.R;
import com.mirorix.bubble.base.BaseLayer;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

/** 帮助对话框：玩法说明和关闭按钮；不用 layer，可为 null。 */
public class HelpDialog extends Dialog {

	public HelpDialog(BaseLayer layer) {
		WYSize s = Director.getInstance().getWindowSize();
		BaseLayer.generateBaseSprite("images/dialog/dialog-bg-hd.png", this, s.width / 2, s.height / 2)
				.addChild(Label.make("选择星球和关卡，发射泡泡，三个以上同色泡泡相连即可消除。"));
		// Close calls this dialog's dismiss with the argument true.
		BaseLayer.makeButton(R.drawable.btn_close, 0, s.width / 2, s.height / 2 - 300, this,
				new TargetSelector(this, "dismiss", new Object[] { true }));
	}
}
