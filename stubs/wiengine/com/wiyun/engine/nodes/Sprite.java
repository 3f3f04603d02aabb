package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

/** Stand-in for WiEngine's Sprite: a node showing a texture, its position being its centre. */
public class Sprite extends Node {
	private final Texture2D texture;

	private Sprite(Texture2D texture) {
		this.texture = texture;
	}

	public static Sprite make(Texture2D texture) {
		return new Sprite(texture);
	}

	public float getWidth() {
		return texture.width;
	}

	public float getHeight() {
		return texture.height;
	}

	@Override
	protected String name() {
		return "Sprite " + texture.name;
	}
}
