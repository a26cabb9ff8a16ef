package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.shapes.CellArea;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Represents the collection of ranges an user can edit in an protected worksheet
 * when he inputs a right password to the workbook.
 */

public class ProtectedRangeCollection extends CollectionBase<ProtectedRange> {
    private Worksheet worksheet;

    ProtectedRangeCollection(Worksheet sheet) {
        worksheet = sheet;
    }

    // Keeps only the last range of each name.
    void removeDuplicateNames() {
        // With fewer than two ranges no name can repeat.
        if (getCount() < 2) {
            return;
        }

        HashMap nameSet = new HashMap();
        // Walks from the end so that removeAt(i) shifts only entries already visited, and the last
        // range of each name is seen first and kept. Example: names A, B, A leave B, A.
        for (int i = getCount() - 1; i >= 0; i--) {
            ProtectedRange r = get(i);
            if (nameSet.get(r.getName()) != null) {
                removeAt(i);
            } else {
                nameSet.put(r.getName(), r);
            }
        }
    }

    @Override
    public ProtectedRange get(int index) {
        return (ProtectedRange) InnerList.get(index);
    }

    /**
     * Adds a range the user can edit when he inputs a right password.
     *
     * @param name           The name of the range.
     * @param startRow       The row of the range's top left cell.
     * @param startColumn    The column of the range's top left cell.
     * @param endRow         The row of the range's bottom right cell.
     * @param endColumn      The column of the range's bottom right cell.
     * @return               The index of the ProtectedRange in the collection.
     */
    public int add(String name, int startRow, int startColumn, int endRow, int endColumn) {
        // A null name is rejected before the area is checked.
        if (name == null) {
            throw new CellsException(6, "Name of AllowEditRange cannot be null");
        }
        // If this check throws, nothing has been added to the collection.
        CellAreaValidator.checkArea(startRow, startColumn, endRow, endColumn);
        CellArea arrElement = new CellArea();
        arrElement.StartRow = startRow;
        arrElement.StartColumn = startColumn;
        arrElement.EndRow = endRow;
        arrElement.EndColumn = endColumn;
        ProtectedRange addedItem = new ProtectedRange(this, name, arrElement);
        ListUtil.addItem(InnerList, addedItem);
        // The new range is appended, so its index is the count less one.
        return getCount() - 1;
    }

    /**
     * Adds a range the user can edit when he inputs a right password.
     *
     * @param range All properties of range
     * @return             The index of the ProtectedRange in the collection.
     */
    int addRange(ProtectedRange range) {
        ListUtil.addItem(InnerList, range);
        return getCount() - 1;
    }

    int addRangeWithCells(String name, ArrayList referArea2D) {
        if (name == null)
            throw new CellsException(6, "Name of AllowEditRange cannot be null");
        ProtectedRange addedItem = new ProtectedRange(this, name, referArea2D);
        ListUtil.addItem(InnerList, addedItem);
        return getCount() - 1;
    }

    void copyFrom(ProtectedRangeCollection src) {
        // Existing ranges are dropped first, so afterwards the collection holds as many ranges as
        // src.
        InnerList.clear();

        for (int i = 0; i < src.getCount(); i++) {
            ProtectedRange srcRange = src.get(i);
            ProtectedRange range = new ProtectedRange(this);
            range.copyFrom(srcRange);
            ListUtil.addItem(InnerList, range);
        }
    }
}
