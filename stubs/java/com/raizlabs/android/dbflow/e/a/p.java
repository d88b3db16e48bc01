// Stand-in for DBFlow's SQLite entry point (not served): a(properties) select, a() delete,
// b() select count.
package com.raizlabs.android.dbflow.e.a;

public class p {

    public static q a(com.raizlabs.android.dbflow.e.a.a.b_2... properties) {
        return new q(properties);
    }

    public static q a() {
        return new q(true);
    }

    public static q b() {
        return new q(l.a());
    }
}
