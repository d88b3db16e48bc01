// Stand-in for DBFlow's DatabaseHolder (not served): the databases an app registers with FlowConfig.
package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHolder {
    final List<DatabaseDefinition> databases = new ArrayList<>();
}
