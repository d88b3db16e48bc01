// Stand-in for DBFlow's Select (not served): from(table) gives the FROM part.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {

    /**
     * Ignores the properties, so queries always read every column, unlike DBFlow, which selects
     * only these.
     */
    public Select(IProperty... properties) {
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(table);
    }
}
