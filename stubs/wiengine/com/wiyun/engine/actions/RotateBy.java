package com.wiyun.engine.actions;

/** Stand-in for WiEngine's RotateBy: turns its node by an angle (degrees) over the duration. */
public class RotateBy extends FiniteTimeAction {
	private final float angle;

	private RotateBy(float duration, float angle) {
		super(duration);
		this.angle = angle;
	}

	public static RotateBy make(float duration, float angle) {
		return new RotateBy(duration, angle);
	}

	@Override
	public String toString() {
		return "RotateBy(" + duration + "s, " + angle + ")";
	}
}
