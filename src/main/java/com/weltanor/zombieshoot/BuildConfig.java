package com.weltanor.zombieshoot;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
