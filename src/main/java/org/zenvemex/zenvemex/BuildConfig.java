package org.zenvemex.zenvemex;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
