package com.wiyun.engine.nodes;

import com.wiyun.engine.actions.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WiEngine's Node: a plain scene-graph node (position, z-order, children, actions);
 * nothing is drawn. A child's position is in its parent's coordinates.
 */
public class Node {
	private final List<Node> children = new ArrayList<Node>();
	private final List<Action> actions = new ArrayList<Action>();
	private Node parent;
	private int z;
	private float x, y;

	public void addChild(Node child) {
		addChild(child, 0);
	}

	/** Children are kept in drawing order: by z, then in the order added. */
	public void addChild(Node child, int z) {
		int i = children.size();
		while (i > 0 && children.get(i - 1).z > z)
			i--;
		children.add(i, child);
		child.z = z;
		child.parent = this;
	}

	public void removeChild(Node child) {
		children.remove(child);
		child.parent = null;
	}

	public List<Node> getChildren() {
		return children;
	}

	public Node getParent() {
		return parent;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	/** The action is kept on the node; nothing steps it. */
	public void runAction(Action action) {
		actions.add(action);
	}

	/** The JVM frees nodes: nothing to do. */
	public Node autoRelease() {
		return this;
	}

	@Override
	public String toString() {
		return name() + (actions.isEmpty() ? "" : " " + actions);
	}

	/** What the node is, for printing the scene tree. */
	protected String name() {
		return getClass().getSimpleName();
	}
}
