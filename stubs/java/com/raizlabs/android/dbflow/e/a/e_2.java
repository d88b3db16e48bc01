// Stand-in for DBFlow's ConditionGroup (not served): h() makes an empty group, a(condition) adds one
// joined with AND.
package com.raizlabs.android.dbflow.e.a;

import java.util.ArrayList;
import java.util.List;

public class e_2 implements o {
    private final List<o> conditions = new ArrayList<>();

    public static e_2 h() {
        return new e_2();
    }

    public e_2 a(o condition) {
        conditions.add(condition);
        return this;
    }

    @Override
    public String sql(List<String> args) {
        StringBuilder sql = new StringBuilder("(");
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                sql.append(" AND ");
            }
            sql.append(conditions.get(i).sql(args));
        }
        return sql.append(")").toString();
    }
}
