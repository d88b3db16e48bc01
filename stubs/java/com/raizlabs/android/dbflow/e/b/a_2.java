// Stand-in for DBFlow's AlterTableMigration (not served): c() (before migrating) names the columns
// with a(type, name); migrate adds them to the table with ALTER TABLE.
package com.raizlabs.android.dbflow.e.b;

import java.util.ArrayList;
import java.util.List;

import com.raizlabs.android.dbflow.config.FlowManager;

public abstract class a_2<T> {
    private final Class<T> table;
    private final List<String> columns = new ArrayList<>();

    public a_2(Class<T> table) {
        this.table = table;
    }

    public void c() {
    }

    public a_2<T> a(com.raizlabs.android.dbflow.e.d_2 type, String name) {
        columns.add("`" + name + "` " + type.name());
        return this;
    }

    public void migrate(com.raizlabs.android.dbflow.f.a.g wrapper) {
        columns.clear();
        c();
        String tableName = FlowManager.getModelAdapter(table).b();
        for (String column : columns) {
            wrapper.database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + column);
        }
    }
}
