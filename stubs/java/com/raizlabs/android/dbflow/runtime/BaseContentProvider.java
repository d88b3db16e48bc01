// Stand-in for DBFlow's BaseContentProvider (not served); callers only make empty instances of
// PropertyConverter.
package com.raizlabs.android.dbflow.runtime;

public class BaseContentProvider {
    public interface PropertyConverter {
    }
}
