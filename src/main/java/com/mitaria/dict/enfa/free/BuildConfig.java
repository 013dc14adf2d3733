package com.mitaria.dict.enfa.free;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
