// Stand-in for DBFlow's DatabaseDefinition (not served): one SQLite database, its model adapters
// (their creation queries make the tables) and its migrations by version.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class DatabaseDefinition {
    private final String name;
    private final int version;
    final List<ModelAdapter> adapters = new ArrayList<>();
    private final Map<Integer, List<AlterTableMigration<?>>> migrations = new TreeMap<>();
    private SQLiteOpenHelper helper;

    public DatabaseDefinition(DatabaseHolder holder, String name, int version) {
        this.name = name;
        this.version = version;
        holder.databases.add(this);
    }

    public void addModelAdapter(ModelAdapter adapter) {
        adapters.add(adapter);
    }

    /**
     * The migration runs when an older database is opened at this version or a later one.
     */
    public void addMigration(int version, AlterTableMigration<?> migration) {
        if (!migrations.containsKey(version)) {
            migrations.put(version, new ArrayList<AlterTableMigration<?>>());
        }
        migrations.get(version).add(migration);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(FlowManager.getContext(), name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (ModelAdapter adapter : adapters) {
                        db.execSQL(adapter.getCreationQuery());
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    for (Map.Entry<Integer, List<AlterTableMigration<?>>> entry : migrations.entrySet()) {
                        if (entry.getKey() > oldVersion && entry.getKey() <= newVersion) {
                            for (AlterTableMigration<?> migration : entry.getValue()) {
                                migration.migrate(new DatabaseWrapper(db));
                            }
                        }
                    }
                }
            };
        }
        return new DatabaseWrapper(helper.getWritableDatabase());
    }

    synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
