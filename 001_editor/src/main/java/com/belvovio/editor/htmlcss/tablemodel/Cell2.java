package com.belvovio.editor.htmlcss.tablemodel;

/**
 * Interface for table cell.
 */
public interface Cell2 {
    /**
     * Gets the position of this cell within a table.
     *
     * @return The position of this cell within a table.
     */
    CellPosition getPosition();

    /**
     * Gets the table model this cell belongs to.
     *
     * @return The table model this cell belongs to.
     */
    TableModel getTable();
}
