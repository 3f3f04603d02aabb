/*
 * Shows a music toggle button and a sound toggle button, each with a child label reading on or
 * off, plus a close button. A click flips the matching flag in the shared AppSettings, saves it,
 * plays the button sound through the given layer and relabels both buttons. The music toggle also
 * starts or stops the background music.
 */
package com.mirorix.bubble.dialog;

import com.mirorix.bubble.R;
import com.mirorix.bubble.base.BaseActivity;
import com.mirorix.bubble.base.BaseLayer;
import com.mirorix.bubble.setting.AppSettings;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

/** 设置对话框：音乐、音效开关（AppSettings 保存）和关闭按钮。 */
public class SettingDialog extends Dialog {
	private BaseLayer layer;
	/**
	 * Both labels start empty; showState fills them at the end of the constructor and again after
	 * each change.
	 */
	private Label music = Label.make("");
	private Label sound = Label.make("");

	public SettingDialog(BaseLayer layer) {
		this.layer = layer;
		WYSize s = Director.getInstance().getWindowSize();
		BaseLayer.generateBaseSprite("images/dialog/dialog-bg-hd.png", this, s.width / 2, s.height / 2);
		BaseLayer.makeButton(R.drawable.btn_music, 0, s.width / 2, s.height / 2 + 120, this,
				new TargetSelector(this, "onMusicClick", null)).addChild(music);
		BaseLayer.makeButton(R.drawable.btn_sound, 0, s.width / 2, s.height / 2, this,
				new TargetSelector(this, "onSoundClick", null)).addChild(sound);
		BaseLayer.makeButton(R.drawable.btn_close, 0, s.width / 2, s.height / 2 - 150, this,
				new TargetSelector(this, "dismiss", new Object[] { true }));
		showState();
	}

	/** 音乐开关，停止或开始背景音乐 */
	public void onMusicClick() {
		AppSettings settings = AppSettings.getInstance();
		settings.musicOn = !settings.musicOn;
		if (settings.musicOn) {
			BaseActivity.playBgMusic();
		} else if (BaseActivity.bm != null) {
			BaseActivity.bm.stopBackgroundMusic();
		}
		changed();
	}

	public void onSoundClick() {
		AppSettings.getInstance().soundOn = !AppSettings.getInstance().soundOn;
		changed();
	}

	/** 保存并显示开关 */
	private void changed() {
		AppSettings.getInstance().save();
		// The sound plays after the flip, so turning sound off makes no click and turning it on
		// does. layer must not be null, because every toggle reaches this call.
		layer.playButtonSound();
		showState();
	}

	private void showState() {
		music.setText(AppSettings.getInstance().musicOn ? "开" : "关");
		sound.setText(AppSettings.getInstance().soundOn ? "开" : "关");
	}
}
