package com.valvanix.fr;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
