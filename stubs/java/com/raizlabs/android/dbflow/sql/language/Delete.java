// Stand-in for DBFlow's Delete (not served): from(table) gives the FROM part of a delete.
package com.raizlabs.android.dbflow.sql.language;

public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>(table);
    }
}
