package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Defines a collection of <b>DataSorterKey</b> objects
 */
public class DataSorterKeyCollection extends CollectionBase {
    /**
     * Returns the <b>DataSorterKey</b> object that represent the column whose cells contain values used for sorting in
     * the <b>SortState</b> object.
     *
     * @param index Index of <b>DataSorterKey</b> object
     * @return The <b>DataSorterKey</b> object
     */
    @Override
    public DataSorterKey get(int index) {
        // The cast relies on add and insert storing only DataSorterKey items; an index out of
        // range fails in the underlying list.
        return (DataSorterKey) InnerList.get(index);
    }

    /**
     * Adds a <b>DataSorterKey</b> object to this collection.
     *
     * @param item A <b>DataSorterKey</b> object
     */
    void add(DataSorterKey item) {
        ListUtil.add(InnerList, item);
    }

    /**
     * Inserts a <b>DataSorterKey</b> object into this collection at a specified position.
     *
     * @param index Zero-based index
     * @param item  A <b>DataSorterKey</b> object
     */
    void insert(int index, DataSorterKey item) {
        // The index may range from 0 to the current count; keys at or after it move one position
        // later.
        InnerList.add(index, item);
    }
}
