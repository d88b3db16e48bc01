// Stand-in for DBFlow's LongProperty (not served): is(value) and eq(value) are "column equals value",
// getCursorKey() the quoted column name.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class LongProperty implements IProperty {
    private final String name;

    public LongProperty(Class<?> table, String name) {
        this.name = name;
    }

    public Operator is(long value) {
        return new Operator(getCursorKey(), value);
    }

    public Operator eq(long value) {
        return new Operator(getCursorKey(), value);
    }

    @Override
    public String getCursorKey() {
        return "`" + name + "`";
    }
}
