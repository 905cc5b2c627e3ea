/*
 * Stand-in for the ROM checker library (com.walkud.rom), which no registry serves: it tells the
 * vendor system the device runs from the build's manufacturer, and reads that system's version
 * from its system property.
 */
package com.walkud.rom.checker;

import android.os.Build;

import java.lang.reflect.Method;
import java.util.Locale;

public class RomIdentifier {

    public enum ROM {
        MIUI("ro.miui.ui.version.name"),
        EMUI("ro.build.version.emui"),
        Flyme("ro.build.display.id"),
        ColorOS("ro.build.version.opporom"),
        FuntouchOS("ro.vivo.os.version"),
        Other("ro.build.version.release");

        private final String versionProperty;

        ROM(String versionProperty) {
            this.versionProperty = versionProperty;
        }

        public String getVersionName() {
            try {
                Class<?> properties = Class.forName("android.os.SystemProperties");
                Method get = properties.getMethod("get", String.class, String.class);
                return (String) get.invoke(null, versionProperty, "");
            } catch (Exception e) {
                return "";
            }
        }
    }

    public static ROM getRom() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        switch (manufacturer) {
            case "xiaomi":
                return ROM.MIUI;
            case "huawei":
            case "honor":
                return ROM.EMUI;
            case "meizu":
                return ROM.Flyme;
            case "oppo":
                return ROM.ColorOS;
            case "vivo":
                return ROM.FuntouchOS;
            default:
                return ROM.Other;
        }
    }
}
