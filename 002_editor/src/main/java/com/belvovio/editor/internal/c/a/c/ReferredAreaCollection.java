/*
 * Holds referred areas and appends a new one only when no stored non-null entry reports the same
 * area through isSameArea.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.support.internal.ListUtil;

public class ReferredAreaCollection extends CollectionBase<ReferredArea> {
    private boolean enabled = true;

    ReferredAreaCollection() {
        enabled = true;
    }

    // Adds the area unless an equal area is already in the collection
    void addOrMerge(ReferredArea ra) {
        for (int i = 0; i < getCount(); i++) {
            // Null slots are skipped, so a null entry never blocks an addition.
            if (get(i) != null && get(i).isSameArea(ra))
                return;
        }

        ListUtil.add(InnerList, ra);
    }

    @Override
    public ReferredArea get(int index) {
        return InnerList.get(index);
    }
}
