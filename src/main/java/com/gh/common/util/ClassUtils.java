package com.gh.common.util;

/**
 * A reflection helper that turns a missing class into null.
 */
public class ClassUtils {
    /**
     * The class of that name, or null when there is none.
     */
    public static Class<?> forName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Only a missing class gives null; other failures while loading still throw.
            return null;
        }
    }
}
