// Stand-in for DBFlow's SQLite entry point (not served): select(properties), delete(),
// selectCountOf().
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {

    public static Select select(IProperty... properties) {
        return new Select(properties);
    }

    public static Delete delete() {
        return new Delete();
    }

    public static Select selectCountOf() {
        return new Select(Method.count());
    }
}
