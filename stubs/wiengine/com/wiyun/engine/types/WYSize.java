package com.wiyun.engine.types;

/** Stand-in for WiEngine's WYSize. */
public class WYSize {
	public float width, height;

	public WYSize(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
