// Stand-in for DBFlow's BaseModel (not served): save() (update when the row exists, else insert),
// delete(), update(), each through the table's registered model adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public abstract class BaseModel implements Model {

    public void save() {
        FlowManager.getModelAdapter(getClass()).save(this);
    }

    public void delete() {
        FlowManager.getModelAdapter(getClass()).delete(this);
    }

    public void update() {
        FlowManager.getModelAdapter(getClass()).update(this);
    }
}
