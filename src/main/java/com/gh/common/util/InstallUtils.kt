package com.gh.common.util

import android.content.Context

/**
 * The packages whose install or uninstall the app has handed to the system and not yet seen done.
 */
class InstallUtils private constructor() {

    /**
     * Sets, so recording a package twice keeps one entry; null names are ignored.
     */
    private val installs = HashSet<String>()
    private val uninstalls = HashSet<String>()

    /**
     * Synchronized on the one instance, so concurrent adds never touch a HashSet at once.
     */
    @Synchronized
    fun addInstall(packageName: String?) {
        packageName?.let { installs.add(it) }
    }

    @Synchronized
    fun addUninstall(packageName: String?) {
        packageName?.let { uninstalls.add(it) }
    }

    companion object {
        private val instance = InstallUtils()

        @JvmStatic
        fun getInstance(context: Context): InstallUtils = instance
    }
}
