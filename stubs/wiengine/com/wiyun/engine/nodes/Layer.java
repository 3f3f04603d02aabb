package com.wiyun.engine.nodes;

/** Stand-in for WiEngine's Layer: a node grouping others. */
public class Layer extends Node {
}
