// Stand-in for DBFlow's AlterTableMigration (not served): onPreMigrate() names the columns with
// addColumn(type, name); migrate adds them to the table with ALTER TABLE.
package com.raizlabs.android.dbflow.sql.migration;

import java.util.ArrayList;
import java.util.List;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public abstract class AlterTableMigration<T> {
    private final Class<T> table;
    private final List<String> columns = new ArrayList<>();

    public AlterTableMigration(Class<T> table) {
        this.table = table;
    }

    public void onPreMigrate() {
    }

    public AlterTableMigration<T> addColumn(SQLiteType type, String name) {
        columns.add("`" + name + "` " + type.name());
        return this;
    }

    public void migrate(DatabaseWrapper wrapper) {
        columns.clear();
        onPreMigrate();
        String tableName = FlowManager.getModelAdapter(table).getTableName();
        for (String column : columns) {
            wrapper.database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + column);
        }
    }
}
