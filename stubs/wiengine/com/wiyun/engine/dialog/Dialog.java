package com.wiyun.engine.dialog;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

/**
 * Stand-in for WiEngine's Dialog: a node shown over the running scene, modal (a touch reaches no
 * button beneath it, see WYGLSurfaceView). Nothing is animated.
 */
public class Dialog extends Node {
	public void show(boolean animate) {
		Director.getInstance().getRunningScene().addChild(this, 100);
	}

	public void dismiss(boolean animate) {
		getParent().removeChild(this);
	}
}
