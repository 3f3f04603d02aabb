package com.wiyun.engine.nodes;

/** Stand-in for WiEngine's Scene: the root node that the Director runs. */
public class Scene extends Node {
	/** The back key; true when handled. */
	public boolean onBackButton() {
		return false;
	}
}
