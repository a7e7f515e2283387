package com.pritato.faco.funia;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
