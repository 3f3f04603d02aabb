package com.wiyun.engine.actions;

/** Stand-in for WiEngine's Action: kept on its node, never stepped. */
public abstract class Action {
}
