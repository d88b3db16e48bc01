// Stand-in for Facebook Audience Network (com.facebook.ads), which is not served: only the members
// the app calls.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
