/*
 * Stand-in for LitePal's ClusterQuery (org.litepal.crud, not served by any registry). Part of a small
 * replacement of LitePal: holds the conditions given to DataSupport.where and runs them on the class's
 * table.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] mConditions;

    ClusterQuery(String[] conditions) {
        mConditions = conditions;
    }

    /**
     * The matching rows as new objects, in an ArrayList (callers cast it).
     */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.findRows(modelClass, mConditions);
    }

    public int count(Class<?> modelClass) {
        return DataSupport.countRows(modelClass, mConditions);
    }
}
