// Stand-in for DBFlow's Method (not served): count(properties) is COUNT.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Method implements IProperty {

    /**
     * Ignores the properties and always counts with COUNT(*), unlike DBFlow, which counts the
     * given columns.
     */
    public static Method count(IProperty... properties) {
        return new Method();
    }

    @Override
    public String getCursorKey() {
        return "COUNT(*)";
    }
}
