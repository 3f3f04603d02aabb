/*
 * Reads only an image's size, with inJustDecodeBounds; a stream Android cannot decode leaves
 * outWidth at -1, so the constructor throws.
 */
package com.wiyun.engine.opengl;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.wiyun.engine.nodes.Director;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for WiEngine's Texture2D: opens the asset or drawable and reads its size, so missing or
 * broken art fails; nothing is uploaded.
 */
public class Texture2D {
	public final String name;
	public final int width, height;

	private Texture2D(String name, InputStream in) throws IOException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, o);
		in.close();
		if (o.outWidth <= 0)
			throw new IllegalArgumentException("not an image: " + name);
		this.name = name;
		width = o.outWidth;
		height = o.outHeight;
	}

	public static Texture2D makePNG(String path) {
		try {
			return new Texture2D(path, Director.getInstance().getContext().getAssets().open(path));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static Texture2D makeJPG(String path) {
		return makePNG(path);
	}

	public static Texture2D makePNG(int resId) {
		Resources res = Director.getInstance().getContext().getResources();
		try {
			return new Texture2D(res.getResourceEntryName(resId), res.openRawResource(resId));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
