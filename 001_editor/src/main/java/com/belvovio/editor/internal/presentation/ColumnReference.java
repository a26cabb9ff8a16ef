/*
 * Represents a whole-column reference that is either absolute, holding a fixed column number, or
 * relative, holding an offset that is added to a given cell's column, with an optional sheet name.
 * withOptions turns either form into an absolute reference for one cell, and formatValue renders
 * it as a column range. resolveOptions and isSupported compare the stored number directly with the
 * cell's column.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ColumnReference implements ChartTextProvider {
	private final boolean absolute;
    private String sheetName;
    @Override
    public final String getName() {
        return sheetName;
    }

    private final int columnIndex;
    public final int getColumnIndex() {
        return columnIndex;
    }

    @Override
    public final boolean isEnabled() {
        return absolute;
    }

    public ColumnReference(int col, boolean absolute) {
        columnIndex = col;
        this.absolute = absolute;
    }

    public ColumnReference(int col, boolean absolute, String name) {
        this(col, absolute);
        sheetName = name;
    }

    @Override
    public final ChartTextProvider withOptions(CellAddress cellAddress) {
        // A relative offset is added to the cell's column: offset -2 at column 5 gives 3, but at
        // column 2 it gives 0 and the check below throws. The result is always absolute and keeps
        // the sheet name.
        int col = isEnabled() ? getColumnIndex() : cellAddress.getColumnRef().getColumnIndex() + getColumnIndex();
        if (col <= 0) {
            throw new CellInvalidFormulaException("Calculated column number of an absolute reference has invalid value.");
        }

        return new ColumnReference(col, true, getName());
    }

    @Override
    public final CellAddress resolveOptions(CellAddress cellAddress) {
        // Compares the stored number as is, without adding the cell's column even when the
        // reference is relative; a match means the cell refers to its own column.
        if (getColumnIndex() == cellAddress.getColumnRef().getColumnIndex()) {
            throw new CellCircularReferenceException("", cellAddress.toString());
        } else {
            return new CellAddress(cellAddress.getRowRef().getRowIndex(), getColumnIndex(), getName());
        }
    }

    @Override
    public final boolean isSupported(CellAddress cellAddress) {
        return getColumnIndex() == cellAddress.getColumnRef().getColumnIndex();
    }

    public final boolean equalsReference(ColumnReference other) {
        return StringHelper.areEqual(getName(), other.getName()) && (getColumnIndex() == other.getColumnIndex() && (isEnabled() == other.isEnabled()));
    }

    @Override
    public final String formatValue(CellAddress cellAddress) {
        String colName;

        if (isEnabled()) {
            colName = CellReferenceParser2.columnNumberToLetters(getColumnIndex());
            return StringHelper.concat(new String[]{"$", colName, ":$", colName});
        } else {
            // A relative offset of 1 at column 3 renders the range for column 4, without dollar
            // signs.
            colName = CellReferenceParser2.columnNumberToLetters(getColumnIndex() + cellAddress.getColumnRef().getColumnIndex());
            return StringHelper.concat(new String[]{colName, ":", colName});
        }
    }

    @Override
    public final ShapePathList createLayout(ElementVisitor2 visitor) {
        return visitor.visit(this);
    }

    @Override
    public String toString() {
        String str = "C";
        if (isEnabled()) {
            str = StringHelper.appendInt(str, getColumnIndex());
        } else if (getColumnIndex() != 0) {
            str = StringHelper.concat(str, StringHelper.concat(new String[]{"[", Int32.toStringValue(getColumnIndex()), "]"}));
        }

        return str;
    }
}
