/*
 * Stand-in for the Facebook Audience Network SDK (an outside ad network, not rebuilt here): only
 * the members the app calls. It serves no ads: every load reports "no fill".
 */
package com.facebook.ads;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> sTestDevices = new HashSet<>();

    public static void addTestDevices(Collection<String> deviceIds) {
        sTestDevices.addAll(deviceIds);
    }
}
