// Stand-in for DBFlow's SQLCondition (not served): a piece of a WHERE clause with its values as parameters.
package com.raizlabs.android.dbflow.e.a;

import java.util.List;

public interface o {
    /**
     * Returns the SQL of the condition, with a "?" for each value, and adds the values to args.
     */
    String sql(List<String> args);
}
