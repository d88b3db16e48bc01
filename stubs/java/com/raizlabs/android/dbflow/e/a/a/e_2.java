// Stand-in for DBFlow's Property<T> (not served): a(value) and b(value) are "column equals value",
// d() the quoted column name.
package com.raizlabs.android.dbflow.e.a.a;

import com.raizlabs.android.dbflow.e.a.Operator;

public class e_2<T> implements b_2 {
    private final String name;

    public e_2(Class<?> table, String name) {
        this.name = name;
    }

    public Operator a(T value) {
        return new Operator(d(), value);
    }

    public Operator b(T value) {
        return new Operator(d(), value);
    }

    @Override
    public String d() {
        return "`" + name + "`";
    }
}
