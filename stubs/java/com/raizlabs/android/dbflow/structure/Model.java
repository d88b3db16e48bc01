// Stand-in for DBFlow's Model (not served): a row type with a model adapter.
package com.raizlabs.android.dbflow.structure;

public interface Model {
}
