// Stand-in for DBFlow's LongProperty (not served): a(value) and b(value) are "column equals value",
// d() the quoted column name.
package com.raizlabs.android.dbflow.e.a.a;

import com.raizlabs.android.dbflow.e.a.Operator;

public class d_2 implements b_2 {
    private final String name;

    public d_2(Class<?> table, String name) {
        this.name = name;
    }

    public Operator a(long value) {
        return new Operator(d(), value);
    }

    public Operator b(long value) {
        return new Operator(d(), value);
    }

    @Override
    public String d() {
        return "`" + name + "`";
    }
}
