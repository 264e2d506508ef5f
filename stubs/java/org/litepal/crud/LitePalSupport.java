/*
 * Stand-in for LitePal's model base class: it holds the row id, so save() inserts a new object
 * and updates one that was saved or queried before, and delete() removes its row.
 */
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    /**
     * Row id, 0 while the object has no row. LitePal sets it by reflection. Transient, so Gson
     * skips it.
     */
    private transient long baseObjId;

    public boolean save() {
        return LitePal.saveModel(this);
    }

    public int delete() {
        return LitePal.deleteModel(this);
    }

    public long getBaseObjId() {
        return baseObjId;
    }
}
