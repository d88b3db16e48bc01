// Stand-in for DBFlow's DatabaseDefinition (not served): one SQLite database, its model adapters
// (their creation queries make the tables) and its migrations by version.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.raizlabs.android.dbflow.f.h;

public class c_2 {
    private final String name;
    private final int version;
    final List<h> adapters = new ArrayList<>();
    private final Map<Integer, List<com.raizlabs.android.dbflow.e.b.a_2<?>>> migrations = new TreeMap<>();
    private SQLiteOpenHelper helper;

    public c_2(d_2 holder, String name, int version) {
        this.name = name;
        this.version = version;
        holder.databases.add(this);
    }

    public void addModelAdapter(h adapter) {
        adapters.add(adapter);
    }

    /**
     * The migration runs when an older database is opened at this version or a later one.
     */
    public void addMigration(int version, com.raizlabs.android.dbflow.e.b.a_2<?> migration) {
        if (!migrations.containsKey(version)) {
            migrations.put(version, new ArrayList<com.raizlabs.android.dbflow.e.b.a_2<?>>());
        }
        migrations.get(version).add(migration);
    }

    public synchronized com.raizlabs.android.dbflow.f.a.g getWritableDatabase() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(FlowManager.getContext(), name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (h adapter : adapters) {
                        db.execSQL(adapter.e());
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    for (Map.Entry<Integer, List<com.raizlabs.android.dbflow.e.b.a_2<?>>> entry : migrations.entrySet()) {
                        if (entry.getKey() > oldVersion && entry.getKey() <= newVersion) {
                            for (com.raizlabs.android.dbflow.e.b.a_2<?> migration : entry.getValue()) {
                                migration.migrate(new com.raizlabs.android.dbflow.f.a.g(db));
                            }
                        }
                    }
                }
            };
        }
        return new com.raizlabs.android.dbflow.f.a.g(helper.getWritableDatabase());
    }

    synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
