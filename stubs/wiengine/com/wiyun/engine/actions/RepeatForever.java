/*
 * Keeps the action only for printing; nothing repeats it.
 */
package com.wiyun.engine.actions;

/** Stand-in for WiEngine's RepeatForever: repeats an action endlessly. */
public class RepeatForever extends Action {
	private final FiniteTimeAction action;

	private RepeatForever(FiniteTimeAction action) {
		this.action = action;
	}

	public static RepeatForever make(FiniteTimeAction action) {
		return new RepeatForever(action);
	}

	@Override
	public String toString() {
		return "RepeatForever(" + action + ")";
	}
}
