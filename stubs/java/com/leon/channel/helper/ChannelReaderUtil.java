/*
 * Stand-in for the VasDolly channel reader (com.leon.channel), which no registry serves: it reads
 * the channel name that a release build writes into the comment of the installed APK's zip file.
 * With no APK, or no comment, there is no channel and null is returned.
 */
package com.leon.channel.helper;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipFile;

public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        if (apkPath == null) return null;
        try (ZipFile apk = new ZipFile(apkPath)) {
            // Unlike the library, this ignores the APK signing block.
            String comment = apk.getComment();
            return comment == null ? null : comment.trim();
        } catch (IOException e) {
            return null;
        }
    }
}
