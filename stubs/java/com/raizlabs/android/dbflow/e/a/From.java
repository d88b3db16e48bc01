// Stand-in for DBFlow's From (not served): a(conditions) where, c() list of all rows.
package com.raizlabs.android.dbflow.e.a;

import java.util.List;

public class From<T> {
    final Class<T> table;
    final boolean delete;

    From(Class<T> table, boolean delete) {
        this.table = table;
        this.delete = delete;
    }

    public Where<T> a(o... conditions) {
        Where<T> where = new Where<>(this);
        for (o condition : conditions) {
            where.a(condition);
        }
        return where;
    }

    public List<T> c() {
        return new Where<>(this).c();
    }
}
