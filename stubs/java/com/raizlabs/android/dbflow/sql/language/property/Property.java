// Stand-in for DBFlow's Property<T> (not served): is(value) and eq(value) are "column equals value",
// getCursorKey() the quoted column name.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {
    private final String name;

    public Property(Class<?> table, String name) {
        this.name = name;
    }

    public Operator is(T value) {
        return new Operator(getCursorKey(), value);
    }

    public Operator eq(T value) {
        return new Operator(getCursorKey(), value);
    }

    @Override
    public String getCursorKey() {
        return "`" + name + "`";
    }
}
