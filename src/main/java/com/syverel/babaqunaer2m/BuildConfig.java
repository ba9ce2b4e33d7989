package com.syverel.babaqunaer2m;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
