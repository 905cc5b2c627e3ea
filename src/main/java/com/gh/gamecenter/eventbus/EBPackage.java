/*
 * Holds which package changed, how it changed (type) and its version name; the three strings are
 * fixed in the constructor and only read back through getters.
 */
package com.gh.gamecenter.eventbus;

/**
 * A package was installed ("安装") or removed ("卸载").
 */
public class EBPackage {
    private final String type;
    private final String packageName;
    private final String versionName;

    public EBPackage(String type, String packageName, String versionName) {
        this.type = type;
        this.packageName = packageName;
        this.versionName = versionName;
    }

    public String getType() {
        return type;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }
}
