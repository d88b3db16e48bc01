// Stand-in for DBFlow's FlowConfig (not served): the context and the database holders FlowManager.init opens.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FlowConfig {
    final Context context;
    final Set<Class<? extends DatabaseHolder>> holders;

    FlowConfig(Builder builder) {
        context = builder.context;
        holders = builder.holders;
    }

    public static final class Builder {
        private final Context context;
        private final Set<Class<? extends DatabaseHolder>> holders = new LinkedHashSet<>();

        public Builder(Context context) {
            // The context is kept as given, while DBFlow's builder keeps the application context.
            this.context = context;
        }

        public Builder addDatabaseHolder(Class<? extends DatabaseHolder> holder) {
            holders.add(holder);
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
