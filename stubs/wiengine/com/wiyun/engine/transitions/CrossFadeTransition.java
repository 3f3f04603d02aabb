/*
 * The duration argument is ignored.
 */
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

/** Stand-in for WiEngine's CrossFadeTransition: nothing fades. */
public class CrossFadeTransition extends TransitionScene {
	private CrossFadeTransition(Scene scene) {
		super(scene);
	}

	public static CrossFadeTransition make_2(float duration, Scene scene) {
		return new CrossFadeTransition(scene);
	}
}
