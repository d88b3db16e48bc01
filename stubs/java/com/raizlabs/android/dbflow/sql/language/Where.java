// Stand-in for DBFlow's Where (not served): and(condition), orderBy(property, ascending),
// queryList(), querySingle() first row or null, count() / count(wrapper), async().execute() runs a
// delete (at once).
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class Where<T> {
    private final From<T> from;
    private final ConditionGroup conditions = ConditionGroup.clause();
    private int conditionCount;
    private final List<String> orders = new ArrayList<>();

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLCondition condition) {
        conditions.and(condition);
        conditionCount++;
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orders.add(property.getCursorKey() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public List<T> queryList() {
        return query("");
    }

    public T querySingle() {
        List<T> rows = query(" LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return count(FlowManager.getWritableDatabaseForTable(from.table));
    }

    public long count(DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        String sql = "SELECT COUNT(*) FROM " + tableName() + where(args);
        return DatabaseUtils.longForQuery(wrapper.database, sql, args.toArray(new String[args.size()]));
    }

    /**
     * Unlike DBFlow, where async().execute() runs the built query on a background transaction,
     * this stub always runs a delete of the matching rows, at once on the calling thread.
     */
    public AsyncQuery async() {
        return new AsyncQuery(new Runnable() {
            @Override
            public void run() {
                delete();
            }
        });
    }

    private void delete() {
        List<String> args = new ArrayList<>();
        String where = conditionCount > 0 ? conditions.sql(args) : null;
        FlowManager.getWritableDatabaseForTable(from.table).database.delete(tableName(), where, args.toArray(new String[args.size()]));
    }

    @SuppressWarnings("unchecked")
    private List<T> query(String limit) {
        ModelAdapter adapter = FlowManager.getModelAdapter(from.table);
        List<String> args = new ArrayList<>();
        // Unlike DBFlow, which reads only the columns named in select(), this stub drops those
        // columns and every read is SELECT * of the whole row.
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(adapter.getTableName()).append(where(args));
        for (int i = 0; i < orders.size(); i++) {
            sql.append(i == 0 ? " ORDER BY " : ",").append(orders.get(i));
        }
        sql.append(limit);
        List<T> rows = new ArrayList<>();
        Cursor cursor = FlowManager.getWritableDatabaseForTable(from.table).database.rawQuery(sql.toString(), args.toArray(new String[args.size()]));
        try {
            while (cursor.moveToNext()) {
                Model model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                rows.add((T) model);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    private String tableName() {
        return FlowManager.getModelAdapter(from.table).getTableName();
    }

    private String where(List<String> args) {
        return conditionCount > 0 ? " WHERE " + conditions.sql(args) : "";
    }
}
