/*
 * Gathers device facts from the system services and Java networking: an id, memory size, network
 * type, addresses, SIM state and a ping. getDeviceInfo bundles several of them into the JSON that
 * ActivationHelper posts. Most readers turn a missing service or a failure into a fallback value
 * (0, "", "NONE" or "UNKNOWN") rather than throwing.
 */
package com.gh.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenrovio.assistant.HaloApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtils {
    /**
     * Shared with DataUtils.requestDeviceId, which writes it; it is package-private, so only this
     * package uses the key.
     */
    static final String SP_DEVICE_ID = "device_id";

    /**
     * The device id kept in preferences (see DataUtils.requestDeviceId), else the Android id.
     */
    public static String getDeviceId() {
        String stored = SPUtils.getString2(SP_DEVICE_ID);
        // An empty stored value counts as none, so the Android id is used until requestDeviceId
        // has stored one.
        if (!TextUtils.isEmpty(stored)) return stored;
        String androidId = Settings.Secure.getString(HaloApp.getInstance().getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null Android id becomes "", so this method never returns null.
        return androidId == null ? "" : androidId;
    }

    /**
     * Total memory in MB, the measure used to tell low-end devices from high-end ones.
     */
    public static long getDeviceScore(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return 0;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // totalMem is in bytes, and two divisions by 1024 give MB: 4294967296 bytes gives 4096.
        return info.totalMem / 1024 / 1024;
    }

    public static JSONObject getDeviceInfo(Context context) {
        JSONObject json = new JSONObject();
        // A JSONException is only logged, so a failed put leaves the fields that were put before
        // it.
        try {
            json.put("device_id", getDeviceId());
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("android_version", Build.VERSION.RELEASE);
            json.put("android_sdk", Build.VERSION.SDK_INT);
            json.put("network", getNetworkType(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * "WIFI", "MOBILE", another transport's name, or "NONE" when not connected.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, both count as NONE.
        if (info == null || !info.isConnected()) return "NONE";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return "MOBILE";
        // Other transports, such as ethernet, return the system's type name as it is.
        return info.getTypeName();
    }

    /**
     * The first IPv4 address of a non-loopback interface, or "" when there is none.
     */
    public static String getIpAddress(Context context) {
        try {
            // Interfaces and addresses are walked in the order the system lists them, and the
            // first match wins; IPv6 and loopback addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The hardware address of wlan0 as aa:bb:cc:dd:ee:ff, or "" when it cannot be read.
     */
    public static String getMacAddress(Context context) {
        try {
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            // No wlan0 interface, or no readable hardware address, gives "".
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) return "";
            StringBuilder builder = new StringBuilder();
            for (byte b : mac) {
                if (builder.length() > 0) builder.append(':');
                // %02x prints a byte in its unsigned two-digit hex form, so -1 becomes ff and 10
                // becomes 0a.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSimState(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager counts as an unknown state; states without a case below also
        // fall to UNKNOWN.
        int state = tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
        switch (state) {
            case TelephonyManager.SIM_STATE_ABSENT:
                return "ABSENT";
            case TelephonyManager.SIM_STATE_READY:
                return "READY";
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                return "PIN_REQUIRED";
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                return "PUK_REQUIRED";
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                return "NETWORK_LOCKED";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Runs the system ping (3 packets) against host and returns what it printed, ending with a
     * line break; a failure to run it is returned as its message.
     */
    public static String ping(String host) {
        StringBuilder builder = new StringBuilder();
        try {
            // -c 3 sends three packets and -w 10 stops ping after ten seconds; error output is
            // merged, so failures are read in the same loop.
            Process process = new ProcessBuilder("ping", "-c", "3", "-w", "10", host).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
            // Output is read to its end before waitFor, so ping cannot block on a full output
            // pipe.
            process.waitFor();
            reader.close();
        } catch (Exception e) {
            // The failure line is appended after any output already read, so a partial run keeps
            // its lines.
            builder.append("ping ").append(host).append(" failed: ").append(e.getMessage()).append('\n');
        }
        return builder.toString();
    }
}
