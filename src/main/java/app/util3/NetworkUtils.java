/*
 * Reports the device's connectivity from the active network and resolves host names to address
 * strings; every connectivity check goes through one lookup of the active network.
 */
package app.util3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Connectivity state and host lookup.
 */
public class NetworkUtils {

    /**
     * The system service lookup can give null, which is treated the same as having no active
     * network.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** True when a network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is still connecting or has dropped counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** The kind of the active network: "WIFI", "2G", "3G", "4G", "5G", "MOBILE" or "NONE". */
    public static String getNetworkInfo(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Disconnected is checked first, so a Wi-Fi or mobile network that is not connected still
        // gives "NONE".
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any other connected type, such as Ethernet, returns the platform's own type name rather
        // than one of the fixed labels.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return info.getTypeName();
        }
        // Mobile subtypes map to generations: for example HSPAP gives "3G" and LTE gives "4G"; a
        // subtype not listed falls to "MOBILE".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "MOBILE";
        }
    }

    /** The host's addresses, or null when it can't be resolved. Blocks: not for the main thread. */
    public static List<String> resolveHost(String host) {
        try {
            List<String> list = new ArrayList<>();
            // One name can resolve to several IPv4 and IPv6 addresses; each is added as text, in
            // the order the resolver returns them.
            for (InetAddress address : InetAddress.getAllByName(host)) {
                list.add(address.getHostAddress());
            }
            return list;
        } catch (UnknownHostException | SecurityException e) {
            // Failure gives null, not an empty list, so callers must check for null before
            // iterating.
            return null;
        }
    }
}
