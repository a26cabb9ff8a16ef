/*
 * Holds AreaEntry items in the inherited InnerList. copy and addAll create a new AreaEntry for
 * each source item and carry over its area, sheet and mode, so reassigning those fields in one
 * collection leaves the other unchanged.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.support.internal.ListUtil;

class AreaCollection extends CollectionBase {
    void add(AreaEntry item) {
        ListUtil.add(InnerList, item);
    }

    public AreaEntry getItem(int index) {

        return InnerList.get(index);
    }

    /**
     * Keeps source order; an empty source yields an empty collection.
     */
    AreaCollection copy() {
        AreaCollection nac = new AreaCollection();
        for (AreaEntry a : (Iterable<AreaEntry>) this) {
            AreaEntry na = new AreaEntry();
            na.area = a.area;
            na.sheet = a.sheet;
            na.mode = a.mode;
            ListUtil.add(nac.InnerList, na);
        }

        return nac;
    }

    /**
     * Appends after any existing items.
     */
    void addAll(AreaCollection areas, CopyOptions options) {
        for (AreaEntry a : (Iterable<AreaEntry>) areas) {
            AreaEntry na = new AreaEntry();
            na.area = a.area;
            na.sheet = a.sheet;
            na.mode = a.mode;
            add(na);
        }
    }

    @Override
    public Object get(int i) {
        return getItem(i);
    }
}
