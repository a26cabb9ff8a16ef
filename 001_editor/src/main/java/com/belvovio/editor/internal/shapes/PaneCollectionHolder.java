/*
 * Keeps the pane selections of a sheet view in a list and answers queries for selections whose
 * type matches the owner's current pane type key. Lookups walk from the end of the list, so the
 * most recently added matching selection wins. getCellName reads that selection's active cell, and
 * setCell replaces the matching selections with fresh single-cell ones.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

class PaneCollectionHolder extends CollectionBase {
    private SheetView owner;

    public PaneCollectionHolder(SheetView owner) {
        this.owner = owner;
    }

    PaneSelection findByType(int typeKey) {
        // Only the low byte of each item's type is compared.
        for (int i = getCount() - 1; i > -1; i--) {
            PaneSelection item = (PaneSelection) InnerList.get(i);
            if ((item.getType() & 255) == typeKey)
                return item;
        }
        return null;
    }

    byte getTypeKey() {
        // 3 is used when the owner has no panes object; otherwise the panes' key is masked to its
        // low byte.
        int typeKey = 3;
        if (owner.panes != null) {
            typeKey = owner.panes.getTypeKey() & 255;
        }
        return (byte) typeKey;
    }

    public PaneSelection getAt(int index) {
        return (PaneSelection) InnerList.get(index);
    }

    public int add(PaneSelection value) {
        // Returns the index of the appended item, which is the count after adding minus one.
        ListUtil.add(InnerList, value);
        return getCount() - 1;
    }

    void updateAll(int row1, int column1, int row2, int column2, boolean maxRow) {
        byte typeKey = getTypeKey();
        for (int i = getCount() - 1; i > -1; i--) {
            PaneSelection item = (PaneSelection) InnerList.get(i);
            // Compares the full type against the byte key without masking, and every matching
            // selection gains the area, not just the last.
            if (item.getType() == typeKey)
                item.addArea(row1, column1, row2, column2, maxRow);
        }
    }

    String getCellName() {
        // An empty list, or one with no selection of the current type, yields "A1".
        if (getCount() < 1)
            return "A1";
        int typeKey = getTypeKey() & 0xFF;
        for (int i = getCount() - 1; i > -1; i--) {
            PaneSelection item = (PaneSelection) InnerList.get(i);
            if ((item.getType() & 0xFF) == typeKey)
                return CellsHelper.cellIndexToName(item.getRow(), item.getColumn());
        }
        return "A1";
    }

    void setCell(String value) {
        int sri = 0;
        int sci = 0;
        int[] rowOut = new int[] {0};
        int[] colOut = new int[] {0};
        // rowOut and colOut are one-element arrays whose first slots are read back after
        // CellsHelper.a.
        CellsHelper.a(value, rowOut, colOut);
        int row1 = rowOut[0];
        int column1 = colOut[0];
        int typeKey = getTypeKey() & 0xFF;
        // With no selections yet, a new one of the current type is appended holding just this
        // cell.
        if (getCount() == 0) {
            PaneSelection item = new PaneSelection(typeKey);
            item.selectCell(row1, column1);
            ListUtil.add(InnerList, item);
            return;
        }
        // Otherwise each selection of the current type is replaced by a new object rather than
        // changed in place. If none match, the list is left unchanged.
        for (int i = getCount() - 1; i > -1; i--) {
            PaneSelection item = (PaneSelection) InnerList.get(i);
            if ((item.getType() & 0xFF) == typeKey) {
                item = new PaneSelection(typeKey);
                item.selectCell(row1, column1);
                InnerList.set(i, item);
            }
        }
    }

    @Override
    public Object get(int index) {
        return getAt(index);
    }

}
