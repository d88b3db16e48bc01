// Stand-in for DBFlow's FlowManager (not served): keeps the context and the registered databases and
// model adapters; the tables live in Android's own SQLite.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class FlowManager {
    private static Context context;
    private static final Set<Class<? extends DatabaseHolder>> holders = new HashSet<>();
    private static final List<DatabaseDefinition> databases = new ArrayList<>();
    private static final Map<Class<?>, ModelAdapter> adapters = new HashMap<>();

    /**
     * Registers the holders of the config; a later call adds new holders and keeps the ones known.
     * A new context (a new application) reopens the databases under it.
     */
    public static synchronized void init(FlowConfig config) {
        if (context != null && context != config.context) {
            for (DatabaseDefinition database : databases) {
                database.close();
            }
        }
        context = config.context;
        for (Class<? extends DatabaseHolder> holderClass : config.holders) {
            if (holders.add(holderClass)) {
                DatabaseHolder holder;
                try {
                    holder = holderClass.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new IllegalStateException("Cannot create database holder " + holderClass, e);
                }
                for (DatabaseDefinition database : holder.databases) {
                    databases.add(database);
                    for (ModelAdapter adapter : database.adapters) {
                        adapters.put(adapter.getModelClass(), adapter);
                    }
                }
            }
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return context;
    }

    /**
     * A table with no registered adapter throws IllegalArgumentException here, unlike DBFlow,
     * which throws its InvalidDBConfiguration.
     */
    public static synchronized ModelAdapter getModelAdapter(Class<?> table) {
        ModelAdapter adapter = adapters.get(table);
        if (adapter == null) {
            throw new IllegalArgumentException("No table registered for " + table);
        }
        return adapter;
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getModelAdapter(table).getDatabaseDefinition().getWritableDatabase();
    }
}
