package com.wiyun.engine.opengl;

/** Stand-in for WiEngine's TextureManager: the stand-in keeps no textures, so nothing is removed. */
public class TextureManager {
	private static final TextureManager instance = new TextureManager();

	public static TextureManager getInstance() {
		return instance;
	}

	public void removeAllTextures() {
	}

	public void removeTexture(String name) {
	}
}
