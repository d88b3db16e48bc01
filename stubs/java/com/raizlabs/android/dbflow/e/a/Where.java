// Stand-in for DBFlow's Where (not served): a(condition) AND, a(property, ascending) ORDER BY,
// c() list, d() first row or null, g() / a(wrapper) count, e().b() runs a delete.
package com.raizlabs.android.dbflow.e.a;

import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.f.h;

public class Where<T> {
    private final From<T> from;
    private final e_2 conditions = e_2.h();
    private int conditionCount;
    private final List<String> orders = new ArrayList<>();

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> a(o condition) {
        conditions.a(condition);
        conditionCount++;
        return this;
    }

    public Where<T> a(com.raizlabs.android.dbflow.e.a.a.b_2 property, boolean ascending) {
        orders.add(property.d() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public List<T> c() {
        return query("");
    }

    public T d() {
        List<T> rows = query(" LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long g() {
        return a(FlowManager.getWritableDatabaseForTable(from.table));
    }

    public long a(com.raizlabs.android.dbflow.f.a.g wrapper) {
        List<String> args = new ArrayList<>();
        String sql = "SELECT COUNT(*) FROM " + tableName() + where(args);
        return DatabaseUtils.longForQuery(wrapper.database, sql, args.toArray(new String[args.size()]));
    }

    public Where<T> e() {
        return this;
    }

    public void b() {
        List<String> args = new ArrayList<>();
        String where = conditionCount > 0 ? conditions.sql(args) : null;
        FlowManager.getWritableDatabaseForTable(from.table).database.delete(tableName(), where, args.toArray(new String[args.size()]));
    }

    @SuppressWarnings("unchecked")
    private List<T> query(String limit) {
        h adapter = FlowManager.getModelAdapter(from.table);
        List<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(adapter.b()).append(where(args));
        for (int i = 0; i < orders.size(); i++) {
            sql.append(i == 0 ? " ORDER BY " : ",").append(orders.get(i));
        }
        sql.append(limit);
        List<T> rows = new ArrayList<>();
        Cursor cursor = FlowManager.getWritableDatabaseForTable(from.table).database.rawQuery(sql.toString(), args.toArray(new String[args.size()]));
        try {
            while (cursor.moveToNext()) {
                com.raizlabs.android.dbflow.f.g model = adapter.a();
                adapter.a(cursor, model);
                rows.add((T) model);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    private String tableName() {
        return FlowManager.getModelAdapter(from.table).b();
    }

    private String where(List<String> args) {
        return conditionCount > 0 ? " WHERE " + conditions.sql(args) : "";
    }
}
