package com.belvovio.editor.htmlcss.tablemodel;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;

/**
 * Cell of the HTML table that is in fact already covered by a bigger merged cell.
 */
public final class CoveredCell implements Cell2 {
    /**
     * Initializes a new instance of the <see cref="CoveredCell"/> class.
     *
     * @param mergedCell The merged cell which covers this cell.
     * @param position   The position of this cell.
     */
    public CoveredCell(MergedCell mergedCell, CellPosition position) {
        // A covered cell must sit in the same table instance as the merged cell that covers it.
        if (TableModel.isDifferentInstance(mergedCell.getTable(), position.getBaseTable()))
            throw new ArgumentException("Base table models for both arguments should be the same");

        this.mergedCell = mergedCell;
        // Copied into a private position so the caller's instance stays independent.
        position.copyTo(this.position);
    }

    private final MergedCell mergedCell;
    private final CellPosition position = new CellPosition();

    /**
     * Gets the position of this cell within a table.
     *
     * @return The position of this cell within a table.
     */
    @Override
    public final CellPosition getPosition() {
        // Returns the stored instance itself, not a copy.
        return position;
    }

    /**
     * Gets the table model this cell belongs to.
     *
     * @return The table model this cell belongs to.
     */
    @Override
    public final TableModel getTable() {
        return position.getBaseTable();
    }

    /**
     * Gets the merged cell which covers this cell.
     *
     * @return The merged cell which covers this cell.
     */
    public final MergedCell getMergedCell() {
        return mergedCell;
    }
}
