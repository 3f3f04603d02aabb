package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Director;

import java.io.IOException;

/** Stand-in for WiEngine's ParticleLoader: opens the particle file in the assets, so a missing one fails. */
public class ParticleLoader {
	public static ParticleSystem load(String path) {
		try {
			Director.getInstance().getContext().getAssets().open(path).close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return new ParticleSystem(path);
	}
}
