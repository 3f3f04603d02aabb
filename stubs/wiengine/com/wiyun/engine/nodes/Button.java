package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

/**
 * Stand-in for WiEngine's Button: the size of its normal sprite, its position being its centre; a
 * press calls its selector. The pressed look is not drawn.
 */
public class Button extends Node {
	private final Sprite normal;
	private final TargetSelector selector;

	private Button(Sprite normal, TargetSelector selector) {
		this.normal = normal;
		this.selector = selector;
	}

	public static Button make(Sprite normal, Sprite selected, TargetSelector selector) {
		return new Button(normal, selector);
	}

	/** Whether (x, y), in the parent's coordinates, is on the button. */
	public boolean contains(float x, float y) {
		return Math.abs(x - getPositionX()) * 2 <= normal.getWidth()
				&& Math.abs(y - getPositionY()) * 2 <= normal.getHeight();
	}

	public void press() {
		selector.invoke();
	}

	@Override
	protected String name() {
		return "Button (" + normal + ") -> " + selector;
	}
}
