// Stand-in for DBFlow's SQLCondition (not served): a piece of a WHERE clause with its values as parameters.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLCondition {
    /**
     * Returns the SQL of the condition, with a "?" for each value, and adds the values to args.
     */
    String sql(List<String> args);
}
