package com.wiyun.engine.actions;

/** Stand-in for WiEngine's FiniteTimeAction: an action lasting a number of seconds. */
public abstract class FiniteTimeAction extends Action {
	protected final float duration;

	protected FiniteTimeAction(float duration) {
		this.duration = duration;
	}
}
