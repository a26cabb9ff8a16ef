package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;

/**
 * <p>
 * The Class PivotAreaFilterCollection.
 */
public class PivotAreaFilterCollection extends CollectionBase {
    /**
     * Get the filter by the specified index.
     *
     * @param index The index point to filter in the PivotAreaFilterCollection
     * @return Return the filter
     */

    @Override
    public PivotAreaFilter get(int index) {

        return (PivotAreaFilter) InnerList.get(index);
    }

    /**
     * Add filter to the PivotAreaFilterCollection.
     *
     * @param filter The filter to add
     */

    void addFilter(PivotAreaFilter filter) {
        // Appends in call order without a duplicate check, and get(i) returns filters in that
        // order.
        com.belvovio.editor.internal.support.internal.ListUtil.add(InnerList, filter);
    }

}
