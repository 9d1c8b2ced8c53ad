package com.taldavik.anyvideodownloader;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
