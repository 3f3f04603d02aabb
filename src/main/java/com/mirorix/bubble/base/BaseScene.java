/*
 * Serves as the base for every scene. It holds the context taken from the Director at construction
 * and the layer currently shown, which BaseActivity's lifecycle methods reach through
 * getCurrentLayer. A back press goes first to that layer's onBack and, if that returns false, to
 * an optional OnSceneBackListener. The scene reports the key as handled either way.
 */
package com.mirorix.bubble.base;

import android.content.Context;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Scene;

public class BaseScene extends Scene {
	protected OnSceneBackListener onSceneBackListener = null;

	/**
	 * Subclasses must assign this before any back press reaches the scene, because onBackButton
	 * uses it without a null check.
	 */
	protected BaseLayer currentLayer = null;

	protected Label labelOk;
	protected Button btnOk;
	protected Label labelCancel;
	protected Button btnCancel;

	protected Context context;

	public BaseScene() {
		context = Director.getInstance().getContext();
	}

	@Override
	public boolean onBackButton() {

		if (currentLayer.onBack()) {

		} else {
			if (onSceneBackListener != null) {
				if (onSceneBackListener.onSceneBack()) {

				} else {

				}
			}
		}

		return true;
	}

	public static interface OnSceneBackListener {
		public boolean onSceneBack();
	}

	public OnSceneBackListener getOnSceneBackListener() {
		return onSceneBackListener;
	}

	public void setOnSceneBackListener(
			OnSceneBackListener onSceneBackListener) {
		this.onSceneBackListener = onSceneBackListener;
	}



	public BaseLayer getCurrentLayer() {
		return currentLayer;
	}

}
