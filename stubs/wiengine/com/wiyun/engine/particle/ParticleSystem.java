package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Node;

/** Stand-in for WiEngine's ParticleSystem: a node naming its particle file; nothing is emitted. */
public class ParticleSystem extends Node {
	private final String file;

	ParticleSystem(String file) {
		this.file = file;
	}

	@Override
	protected String name() {
		return "ParticleSystem " + file;
	}
}
