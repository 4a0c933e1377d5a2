package com.dorvotor;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
