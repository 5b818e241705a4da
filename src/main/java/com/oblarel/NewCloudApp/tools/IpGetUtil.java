/*
 * Walks the network interfaces and their addresses in the order the system lists them, and returns
 * the first address that is IPv4 and not loopback.
 */
package com.oblarel.NewCloudApp.tools;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * The device's own IPv4 address on its network, or "" when it has none.
 */
public class IpGetUtil {

    public static String getIPAddress(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when the device has no interfaces; the loop
            // then ends and the result is "".
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // IPv6 addresses are skipped, so a device that has only IPv6 gives "".
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A SocketException ends the search, and the method still returns "".
            Logger.e("IpGetUtil", "getIPAddress", e);
        }
        return "";
    }
}
