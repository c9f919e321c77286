// Stand-in for the Facebook Audience Network SDK, which no registry serves: an ad that never fills.
package com.facebook.ads;

/**
 * Empty here, unlike the SDK's Ad, which declares getPlacementId and destroy.
 */
public interface Ad {
}
