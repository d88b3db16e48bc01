// Stand-in for DBFlow's Operator (not served): column equals value. Booleans are compared as the
// 1/0 the adapters store.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator implements SQLCondition {
    private final String column;
    private final Object value;

    public Operator(String column, Object value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public String sql(List<String> args) {
        if (value instanceof Boolean) {
            args.add((Boolean) value ? "1" : "0");
        } else {
            args.add(String.valueOf(value));
        }
        return column + "=?";
    }
}
