package com.mirorix.bubble;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
