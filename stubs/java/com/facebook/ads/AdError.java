// Stand-in for Facebook Audience Network (com.facebook.ads), which is not served: the load error,
// a() its code and b() its message.
package com.facebook.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
