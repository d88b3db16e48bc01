// Stand-in for DBFlow's IntProperty (not served): is(value) and eq(value) are "column equals value",
// getCursorKey() the quoted column name.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class IntProperty implements IProperty {
    private final String name;

    public IntProperty(Class<?> table, String name) {
        this.name = name;
    }

    public Operator is(int value) {
        return new Operator(getCursorKey(), value);
    }

    public Operator eq(int value) {
        return new Operator(getCursorKey(), value);
    }

    @Override
    public String getCursorKey() {
        return "`" + name + "`";
    }
}
