/*
 * Stand-in for the Facebook Audience Network SDK (an outside ad network, not rebuilt here): only
 * the members the app calls. It serves no ads: every load reports "no fill".
 */
package com.facebook.ads;

import java.util.Collection;

public class AdSettings {
    /** A stand-in has no ads, test ones included: the ids are not kept. */
    public static void addTestDevices(Collection<String> deviceIds) {
    }
}
