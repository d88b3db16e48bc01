// Stand-in for DBFlow's Method (not served): a(properties) is COUNT.
package com.raizlabs.android.dbflow.e.a;

public class l implements com.raizlabs.android.dbflow.e.a.a.b_2 {

    public static l a(com.raizlabs.android.dbflow.e.a.a.b_2... properties) {
        return new l();
    }

    @Override
    public String d() {
        return "COUNT(*)";
    }
}
