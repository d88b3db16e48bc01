// Stand-in for Facebook Audience Network (com.facebook.ads), which is not served: only the members
// the app calls, under the names its callers use. a() gives the placement id.
package com.facebook.ads;

public interface Ad {
    String a();
}
