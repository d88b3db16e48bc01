// Stand-in for DBFlow's From (not served): where(conditions), queryList() list of all rows.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class From<T> {
    final Class<T> table;

    From(Class<T> table) {
        this.table = table;
    }

    public Where<T> where(SQLCondition... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLCondition condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public List<T> queryList() {
        return new Where<>(this).queryList();
    }
}
