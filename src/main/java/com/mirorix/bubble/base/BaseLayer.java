/*
 * Base class for game layers. Its static helpers create a sprite or button, set its centre, add it
 * to a parent in one step and return the node, so callers can chain addChild on it. Layers also
 * get a button sound that depends on the settings, a back-key hook and empty pause, resume and
 * stop hooks for subclasses to override.
 */
package com.mirorix.bubble.base;

import android.app.Activity;

import com.mirorix.bubble.setting.AppSettings;
import com.mirorix.bubble.sound.AndroidAudio;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

/** 图层基类：按基准坐标摆放精灵和按钮，按钮音效，返回键与暂停、恢复、停止。 */
public class BaseLayer extends Layer {
	// 窗口（基准）尺寸
	protected WYSize s = Director.getInstance().getWindowSize();

	/** assets 中的 png 精灵，中心放在 parent 的 (x, y) */
	public static Sprite generateBaseSprite(String path, Node parent, float x, float y) {
		// The path is loaded as a PNG; generateBaseSpriteWithJPG does the same for JPG files and
		// places the sprite the same way.
		return place(Sprite.make(Texture2D.makePNG(path)), parent, x, y);
	}

	public static Sprite generateBaseSpriteWithJPG(String path, Node parent, float x, float y) {
		return place(Sprite.make(Texture2D.makeJPG(path)), parent, x, y);
	}

	/** drawable 按钮（按下图可为 0），点击时调用本图层名为 method 的 public 方法 */
	public Button generateButton(int id, int pressedId, float x, float y, Node parent, String method) {
		return makeButton(id, pressedId, x, y, parent, new TargetSelector(this, method, null));
	}

	/** 点击时调用 selector，对话框用 */
	public static Button makeButton(int id, int pressedId, float x, float y, Node parent,
			TargetSelector selector) {
		// A pressedId of zero means there is no pressed image, so Button.make receives null for
		// it.
		Sprite pressed = pressedId == 0 ? null : Sprite.make(Texture2D.makePNG(pressedId));
		return place(Button.make(Sprite.make(Texture2D.makePNG(id)), pressed, selector), parent, x, y);
	}

	/**
	 * Sets the position before adding the node to the parent, then returns the same object with
	 * its own type, so callers keep working with a Sprite or a Button.
	 */
	private static <T extends Node> T place(T node, Node parent, float x, float y) {
		node.setPosition(x, y);
		parent.addChild(node);
		return node;
	}

	/** 音效开着时播放按钮声音 */
	public void playButtonSound() {
		if (AppSettings.getInstance().soundOn) {
			// Casts the director's context to Activity, so that context must be an Activity;
			// AndroidAudio stores the activity passed here.
			AndroidAudio.getInstance((Activity) Director.getInstance().getContext()).playButtonSound();
		}
	}

	/** 返回键，true 表示已处理；默认不处理 */
	public boolean onBack() {
		return false;
	}

	// 由 BaseActivity 的 onPause、onResume、onStop 调用
	public void pause() {
	}

	public void resume() {
	}

	public void stop() {
	}
}
