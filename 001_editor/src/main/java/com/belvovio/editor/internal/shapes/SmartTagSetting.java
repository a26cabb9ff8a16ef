/*
 * A worksheet's smart tag cells, one SmartTagCollection per row and column pair, looked up by
 * position, by row and column, or by a cell reference converted with CellsHelper.cellNameToIndex.
 * add never creates a second collection for a cell it already holds.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Worksheet;
import com.belvovio.editor.internal.c.a.c.CellsHelper;
import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

public class SmartTagSetting extends CollectionBase {
    private Worksheet worksheet;


    Worksheet getWorksheet() {
        return worksheet;
    }


    SmartTagSetting(Worksheet worksheet) {
        this.worksheet = worksheet;
    }


    /**
     * Get-or-create: it returns the index of the existing collection for the cell, so calling
     * add(3, 4) twice on an empty setting returns 0 both times. Otherwise it appends a new empty
     * collection.
     */
    public int add(int row, int column) {
        for (int i = 0; i < getCount(); i++) {
            SmartTagCollection existing = (SmartTagCollection) InnerList.get(i);
            if (existing.getRow() == row && existing.getColumn() == column) {
                return i;
            }
        }
        SmartTagCollection st = new SmartTagCollection(this, row, column);
        ListUtil.add(InnerList, st);
        int targetIndex = getCount() - 1;
        return targetIndex;
    }


    public int add(String refersTo) {
        // refersTo is converted to row and column through one-element out arrays, which stay 0 if
        // they are not filled in.
        int[] row = new int[]{0};
        int[] column = new int[]{0};
        CellsHelper.cellNameToIndex(refersTo, row, column);
        return add(row[0], column[0]);
    }


    @Override
    public SmartTagCollection get(int index) {
        return (SmartTagCollection) InnerList.get(index);
    }


    /**
     * Returns the first collection at the cell, or null; unlike add, it never creates one.
     */
    public SmartTagCollection get(int row, int column) {
        for (int i = 0; i < getCount(); i++) {
            SmartTagCollection st = (SmartTagCollection) InnerList.get(i);
            if (st.getRow() == row && st.getColumn() == column) {
                return st;
            }
        }
        return null;
    }


    public SmartTagCollection get(String refersTo) {
        int[] row = new int[]{0};
        int[] column = new int[]{0};
        CellsHelper.cellNameToIndex(refersTo, row, column);
        return get(row[0], column[0]);
    }


    /**
     * Replaces the current list with empty collections at the same cells, in the same order. The
     * tags inside the source collections are not copied, and the new collections belong to this
     * setting.
     */
    void copyFrom(SmartTagSetting copyFrom) {
        InnerList.clear();
        for (int i = 0; i < copyFrom.InnerList.size(); i++) {
            SmartTagCollection list = (SmartTagCollection) copyFrom.InnerList.get(i);
            SmartTagCollection stc = new SmartTagCollection(this, list.getRow(), list.getColumn());
            ListUtil.add(InnerList, stc);
        }
    }
}
