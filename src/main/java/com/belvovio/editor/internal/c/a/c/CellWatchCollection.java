package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Represents a collection of cell watches in the cells watch window.
 */
public class CellWatchCollection extends CollectionBase<CellWatch> {
    /**
     * Adds a cell watch by reference.
     *
     * @param row    row index.
     * @param column column index.
     */
    public int add(int row, int column) {
        CellWatch cellWatch = new CellWatch();
        cellWatch.setRow(row);
        cellWatch.setColumn(column);
        // No duplicate check: adding the same cell twice creates two separate watches.
        ListUtil.add(InnerList, cellWatch);
        // Index of the watch just appended, which is always the last position.
        return InnerList.size() - 1;
    }

    /**
     * Add a cell watch by reference.
     *
     * @param reference Cell reference, e.g. "C3".
     */
    public int add(String reference) {
        CellWatch cellWatch = new CellWatch();
        cellWatch.setCellName(reference);
        ListUtil.add(InnerList, cellWatch);
        return InnerList.size() - 1;
    }

    /**
     * Gets the cell in the collection specified by its index.
     *
     * @param index cell index.
     * @return the cell in the collection specified by its index.
     */
    @Override
    public CellWatch get(int index) {
        return InnerList.get(index);
    }

    /**
     * Gets the cell in the collection specified by its name.
     *
     * @param name Cell name.
     * @return the cell in the collection specified by its name.
     */
    public CellWatch get(String name) {
        // Case-insensitive match against the name computed from row and column; the first match
        // wins, and null is returned if none matches.
        for (CellWatch cellWatch : this) {
            if (StringUtil.equalsIgnoreCase(cellWatch.getCellName(), name)) {
                return cellWatch;
            }
        }

        return null;
    }

    /**
     * Adds all cell watches of the source collection to this collection.
     *
     * @param sourceCells Source cell watch collection.
     */
    void addAll(CellWatchCollection sourceCells) {
        // Copies by row and column, so the new watches are separate objects from those in the
        // source.
        for (CellWatch cellWatch : sourceCells) {
            add(cellWatch.getRow(), cellWatch.getColumn());
        }
    }
}
