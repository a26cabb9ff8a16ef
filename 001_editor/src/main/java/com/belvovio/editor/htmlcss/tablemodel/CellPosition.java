package com.belvovio.editor.htmlcss.tablemodel;

import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

/**
 * Class that describes the position of a cell in a table.
 */
public class CellPosition extends Struct implements IEquatable<CellPosition> {
    /**
     * Initializes a new instance of the <see cref="CellPosition"/> structure.
     */
    public CellPosition() {
        // Blank value with row and column 0 and no table. It skips the 1-based checks and serves
        // as a target for copyTo.
        this.rowNumber = 0;
        this.columnNumber = 0;
        this.baseTable = null;
    }

    /**
     * Initializes a new instance of the <see cref="CellPosition"/> class.
     *
     * @param rowNumber    The row number.
     * @param columnNumber The column number.
     * @param baseTable    The base table of the cell.
     */
    public CellPosition(int rowNumber, int columnNumber, TableModel baseTable) {
        // Rows and columns are 1-based, and a real position always carries the table it refers to.
        if (rowNumber < 1)
            throw new IllegalArgumentException("rowNumber");

        if (columnNumber < 1)
            throw new IllegalArgumentException("columnNumber");

        if (baseTable == null)
            throw new NullPointerException("baseTable");

        this.rowNumber = rowNumber;
        this.columnNumber = columnNumber;
        this.baseTable = baseTable;
    }

    private int rowNumber;
    private int columnNumber;
    private TableModel baseTable;

    /**
     * Gets the row number - 1-based, so the topmost row number is 1 and goes down to bottom
     *
     * @return The row number
     */
    public final int getRowNumber() {
        return rowNumber;
    }

    /**
     * Gets the column number - 1-based, so the leftmost column number is 1 and goes to right
     *
     * @return Column number
     */
    public final int getColumnNumber() {
        return columnNumber;
    }

    /**
     * Gets the base table.
     *
     * @return The base table.
     */
    public final TableModel getBaseTable() {
        return baseTable;
    }

    /**
     * Tables are compared by reference, so equal coordinates in two different tables are different
     * positions.
     */
    private static boolean isSamePosition(CellPosition a, CellPosition b) {
        return a.rowNumber == b.rowNumber && a.columnNumber == b.columnNumber && ObjectExtensions.referenceEquals(a.baseTable, b.baseTable);
    }

    /**
     * Determines whether the specified <see cref="T:System.Object"/> is equal to the current <see cref="T:System.Object"/>.
     *
     * @param obj The object to compare with the current object.
     * @return true if the specified object  is equal to the current object; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj)) return false;

        // An exact type match is required, so a subclass instance never equals a CellPosition.
        if (ObjectExtensions.getType(obj) != ObjectExtensions.getType(this)) return false;

        return isSamePosition(this.copy(), Operators.<CellPosition>unboxing(obj, CellPosition.class).copy());
    }

    /**
     * Determines whether two cell positions represent different positions.
     *
     * @param cell1Position Position of the first cell.
     * @param cell2Position Position of the second cell.
     * @return <c>true</c> if position of the <paramref name="cell1Position" /> is different from the position of the <paramref
     * name="cell2Position" /> ; Otherwise - <c>false</c>.
     */
    public static boolean isDifferentPosition(CellPosition cell1Position, CellPosition cell2Position) {
        return !CellPosition.isSamePosition(cell1Position.copy(), cell2Position.copy());
    }

    /**
     * Serves as a hash function for a particular type.
     *
     * @return A hash code for the current <see cref="T:System.Object"/>.
     */
    @Override
    public int hashCode() {
        // Row 2, column 3 gives (2 * 397) ^ 3 = 793 before the table hash is mixed in. A blank
        // position with no table contributes 0 for it.
        int hashCode = this.rowNumber;
        hashCode = (hashCode * 397) ^ this.columnNumber;
        return (hashCode * 397) ^ (this.baseTable != null ? this.baseTable.hashCode() : 0);
    }

    /**
     * Returns a string that represents the current object.
     *
     * @return A string that represents the current object.
     */
    @Override
    public String toString() {
        // Only the coordinates are shown. The table is left out, so positions from different
        // tables print alike.
        return StringExtensions.format("{0}, {1}", this.rowNumber, this.columnNumber);
    }

    /**
     * Overwrites every field of cp. This is the only way fields change after construction, and the
     * target shares the same table reference.
     */
    public void copyTo(CellPosition cp) {
        cp.rowNumber = rowNumber;
        cp.columnNumber = columnNumber;
        cp.baseTable = baseTable;
    }

    public CellPosition copy() {
        CellPosition cp = new CellPosition();
        copyTo(cp);
        return cp;
    }

    @Override
    public Object clone() {
        return (Object) copy();
    }

    @Override
    public Object Clone() {
        return (Object) copy();
    }

    @Override
    public void CloneTo(Object arg0) {
        copyTo((CellPosition) arg0);
    }
}
