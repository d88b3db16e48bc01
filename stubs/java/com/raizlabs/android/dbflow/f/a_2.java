// Stand-in for DBFlow's BaseModel (not served): a() save (update when the row exists, else insert),
// b() delete, c() update, each through the table's registered model adapter.
package com.raizlabs.android.dbflow.f;

import com.raizlabs.android.dbflow.config.FlowManager;

public abstract class a_2 implements g {

    public void a() {
        FlowManager.getModelAdapter(getClass()).save(this);
    }

    public void b() {
        FlowManager.getModelAdapter(getClass()).delete(this);
    }

    public void c() {
        FlowManager.getModelAdapter(getClass()).update(this);
    }
}
