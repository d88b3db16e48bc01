// Stand-in for DBFlow's Select (and Delete) (not served): a(table) gives the FROM part.
package com.raizlabs.android.dbflow.e.a;

public class q {
    final boolean delete;

    public q(com.raizlabs.android.dbflow.e.a.a.b_2... properties) {
        this.delete = false;
    }

    q(boolean delete) {
        this.delete = delete;
    }

    public <T> From<T> a(Class<T> table) {
        return new From<>(table, delete);
    }
}
