// Stand-in for DBFlow's AsyncQuery (not served): execute() runs the query at once, on the calling
// thread.
package com.raizlabs.android.dbflow.sql.queriable;

public class AsyncQuery {
    private final Runnable query;

    public AsyncQuery(Runnable query) {
        this.query = query;
    }

    /**
     * Runs at once on the calling thread, unlike DBFlow, which runs the query in the background.
     */
    public void execute() {
        query.run();
    }
}
