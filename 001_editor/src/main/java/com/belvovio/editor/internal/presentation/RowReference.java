/*
 * Represents a whole-row reference that is either an absolute row or an offset relative to a cell.
 * withOptions resolves a relative offset against a cell into an absolute reference, formatValue
 * prints the row as a "row:row" range, and toString prints R-style notation.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class RowReference implements ChartTextProvider {
    /**
     * absolute decides whether row is a fixed row number or an offset from the cell, and isEnabled
     * reports it.
     */
    private final boolean absolute;    private String referenceName;
    private final int row;

    @Override
    public final String getName() {
        return referenceName;
    }

    public final int getRowIndex() {
        return row;
    }

    @Override
    public final boolean isEnabled() {
        return absolute;
    }

    public RowReference(int row, boolean absolute) {
        this.row = row;
        this.absolute = absolute;
    }

    public RowReference(int row, boolean absolute, String prefix) {
        this(row, absolute);
        referenceName = prefix;
    }

    @Override
    public final ChartTextProvider withOptions(CellAddress position) {
        // A relative offset of -2 at row 5 yields row 3, and at row 2 it yields 0, which throws;
        // an absolute row of 0 or less also throws.
        int res = isEnabled() ? getRowIndex() : position.getRowRef().getRowIndex() + getRowIndex();
        if (res <= 0) {
            throw new CellInvalidFormulaException("Calculated row number of an absolute reference has invalid value.");
        }

        return new RowReference(res, true, getName());
    }

    @Override
    public final CellAddress resolveOptions(CellAddress position) {
        // Resolving against a cell in the same row throws a circular reference error.
        if (getRowIndex() == position.getRowRef().getRowIndex()) {
            throw new CellCircularReferenceException("", position.toString());
        }

        return new CellAddress(getRowIndex(), position.getColumnRef().getColumnIndex(), getName());
    }

    @Override
    public final boolean isSupported(CellAddress position) {
        return getRowIndex() == position.getRowRef().getRowIndex();
    }

    public final boolean equalsReference(RowReference r) {
        return StringHelper.areEqual(getName(), r.getName()) && getRowIndex() == r.getRowIndex() && isEnabled() == r.isEnabled();
    }

    @Override
    public final String formatValue(CellAddress target) {
        if (isEnabled()) {
            // Absolute rows print as "$7:$7"; relative ones add the target's row, so offset 2 at
            // row 5 prints "7:7".
            return StringHelper.concat(new String[]{"$", Int32.toStringValue(getRowIndex()), ":$", Int32.toStringValue(getRowIndex())});
        } else {
            int has = getRowIndex() + target.getRowRef().getRowIndex();
            return StringHelper.concat(new String[]{Int32.toStringValue(has), ":", Int32.toStringValue(has)});
        }
    }

    @Override
    public final ShapePathList createLayout(ElementVisitor2 visitor) {
        return visitor.visit(this);
    }

    @Override
    public String toString() {
        // Absolute row 7 gives "R7", relative offset -2 gives "R[-2]", and a zero offset gives
        // just "R".
        String result = "R";
        if (isEnabled()) {
            result = StringHelper.concat(result, getRowIndex());
        } else if (getRowIndex() != 0) {
            result = StringHelper.concat(result, StringHelper.concat(new String[]{"[", Int32.toStringValue(getRowIndex()), "]"}));
        }

        return result;
    }
}
