/*
 * Stand-in for LitePal's chained query: where and order collect the clauses, find runs them.
 */
package org.litepal;

import java.util.List;

public class FluentQuery {
    String[] conditions = new String[0];
    String orderBy;

    FluentQuery() {
    }

    /**
     * conditions[0] is the selection with ? marks, the rest are its values.
     */
    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.query(modelClass, conditions, orderBy, null);
    }
}
