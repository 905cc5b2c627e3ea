/*
 * Computes MD5 hex digests of strings. Each method hashes the string's bytes in the platform
 * default charset, feeding them through a 1024-byte buffer. It returns null when its input is null
 * or when hashing throws, and md5 simply calls getContentMD5.
 */
package com.gh.assistant.util;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Utils {
    public static String getUpdateMD5(String url, String content){
        // Returns null only when both are null. With just one null, string concatenation hashes
        // the four characters "null" in its place.
        if (url == null && content == null){
            return null;
        }else {

            String value = null;

            byte[] buffer = new byte[1024];
            int len;
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
                // The two strings are hashed as one joined text, so "ab" with "c" and "a" with
                // "bc" give the same digest.
                ByteArrayInputStream bais = new ByteArrayInputStream((url+content).getBytes());
                while ((len = bais.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                bais.close();
            } catch (Exception e) {
                e.printStackTrace();
                return value;
            }
            // Signum 1 makes the 16 digest bytes a positive number. toString(16) drops leading
            // zeros, so a digest whose first byte is 0x0a yields 31 hex digits rather than 32.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            return bigInt.toString(16);
        }
    }
    /**
     * Same procedure as getUpdateMD5, applied to the URL alone.
     */
    public static String getUrlMD5(String url){
        if (url == null){
            return null;
        }else {

            String value = null;

            byte[] buffer = new byte[1024];
            int len;
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
                ByteArrayInputStream bais = new ByteArrayInputStream((url).getBytes());
                while ((len = bais.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                bais.close();
            } catch (Exception e) {
                e.printStackTrace();
                return value;
            }
            BigInteger bigInt = new BigInteger(1, digest.digest());
            return bigInt.toString(16);
        }
    }

    /**
     * Same procedure, applied to the content alone.
     */
    public static String getContentMD5(String content){
        if (content == null){
            return null;
        }else {

            String value = null;

            byte[] buffer = new byte[1024];
            int len;
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
                ByteArrayInputStream bais = new ByteArrayInputStream((content).getBytes());
                while ((len = bais.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                bais.close();
            } catch (Exception e) {
                e.printStackTrace();
                return value;
            }
            BigInteger bigInt = new BigInteger(1, digest.digest());
            return bigInt.toString(16);
        }
    }

    public static String md5(String content) {
        return getContentMD5(content);
    }
}
