package com.wiyun.engine.nodes;

/** Stand-in for WiEngine's Label: a node holding its text. */
public class Label extends Node {
	private String text;

	public static Label make(String text) {
		Label label = new Label();
		label.text = text;
		return label;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	protected String name() {
		return "Label \"" + text + "\"";
	}
}
