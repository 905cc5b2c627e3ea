package com.gh.gamecenter;

/**
 * The build's constants, which the Android Gradle plugin would generate; this build is the
 * published one.
 */
public final class BuildConfig {

    public static final String FLAVOR = "publish";
}
