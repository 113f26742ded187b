// Stand-in for the ad service's SDK: an ad that a listener hears of.
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad.
 */
public interface Ad {
}
