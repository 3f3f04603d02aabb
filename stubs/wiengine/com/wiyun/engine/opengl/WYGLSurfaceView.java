package com.wiyun.engine.opengl;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.types.WYSize;

/**
 * Stand-in for WiEngine's WYGLSurfaceView: a View drawing nothing; its context becomes the
 * Director's, and its size reaches the Director's listeners. A touch's ACTION_UP presses the
 * topmost Button under it (view mapped onto the base size, origin bottom-left). It takes focus: the
 * back key's ACTION_DOWN goes to the running scene.
 */
public class WYGLSurfaceView extends View {
	public WYGLSurfaceView(Context context, boolean translucent) {
		super(context);
		Director.getInstance().setContext(context);
		setFocusableInTouchMode(true);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		requestFocus();
		Director.getInstance().surfaceChanged(w, h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		Scene scene = Director.getInstance().getRunningScene();
		if (e.getAction() == MotionEvent.ACTION_UP && scene != null) {
			WYSize s = Director.getInstance().getWindowSize();
			Button b = find(scene, e.getX() * s.width / getWidth(),
					(getHeight() - e.getY()) * s.height / getHeight(), null);
			if (b != null)
				b.press();
		}
		return true;
	}

	/** The last button hit in drawing order; a dialog hides what is drawn before it. */
	private static Button find(Node n, float x, float y, Button hit) {
		if (n instanceof Dialog)
			hit = null;
		if (n instanceof Button && ((Button) n).contains(x, y))
			hit = (Button) n;
		for (Node c : n.getChildren())
			hit = find(c, x - n.getPositionX(), y - n.getPositionY(), hit);
		return hit;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Scene scene = Director.getInstance().getRunningScene();
		if (keyCode == KeyEvent.KEYCODE_BACK && scene != null && scene.onBackButton())
			return true;
		return super.onKeyDown(keyCode, event);
	}
}
