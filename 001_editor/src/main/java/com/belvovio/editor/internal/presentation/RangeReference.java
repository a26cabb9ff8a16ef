/*
 * Models a chart data range given by two endpoint references, which may be two cells, two rows or
 * two columns. It answers whether a data point's cell falls inside the range, projects a point
 * onto a single row or column of cells, and formats the range in A1 style. Each of these chooses
 * its behaviour from the runtime types of both endpoints. withOptions rebuilds the range from
 * endpoints that have each applied the same point reference.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.Int32;

class RangeReference implements ChartTextProvider {
    /**
     * Set only by the three-argument constructor; otherwise it stays null.
     */
    private String name;
    private final ChartTextProvider first;
    private final ChartTextProvider second;

    @Override
    public final String getName() { return this.name; }

    public final ChartTextProvider getFirst() {
        return this.first;
    }

    public final ChartTextProvider getSecond() {
        return this.second;
    }

    @Override
    public final boolean isEnabled() {
        // The range counts as enabled only when both endpoints are enabled.
        return this.getFirst().isEnabled() && this.getSecond().isEnabled();
    }

    public RangeReference(ChartTextProvider first, ChartTextProvider second) {
        this.first = first;
        this.second = second;
    }

    public RangeReference(ChartTextProvider first, ChartTextProvider second, String name) {
        this(first, second);
        this.name = name;
    }

    @Override
    public final ChartTextProvider withOptions(CellAddress pointReference) {
        // Each endpoint is rewritten for the point separately, and the new range takes the point's
        // name, so this range's own name is not carried over.
        return new RangeReference(this.getFirst().withOptions(pointReference), this.getSecond().withOptions(pointReference), pointReference.getName());
    }

    @Override
    public final CellAddress resolveOptions(CellAddress pointReference) {
        // Only a cell-to-cell range can be projected; any other pair of endpoint kinds falls
        // through to null.
        if (TypeHelper.isInstance2(this.getFirst(), CellAddress.class) && TypeHelper.isInstance2(this.getSecond(), CellAddress.class)) {
            CellAddress firstCell = (CellAddress) this.getFirst();
            CellAddress secondCell = (CellAddress) this.getSecond();
            int baseRow = firstCell.getRowRef().getRowIndex();
            int baseCol = firstCell.getColumnRef().getColumnIndex();
            int row = secondCell.getRowRef().getRowIndex();
            int col = secondCell.getColumnRef().getColumnIndex();
            // A single-row range projects the reference column, a single-column range the reference row
            if (baseRow == row) {
                // Using min and max makes reversed endpoints such as (3,5):(3,1) behave the same
                // as (3,1):(3,5).
                int minCol = MathHelper.min(baseCol, col);
                int maxCol = MathHelper.max(baseCol, col);
                int refCol = pointReference.getColumnRef().getColumnIndex();
                // Example: endpoints (3,1) and (3,5) with reference column 4 lie within columns
                // 1..5, giving cell (3,4) named after the reference; a reference column of 6 gives
                // null.
                if (refCol >= minCol && refCol <= maxCol) {
                    return new CellAddress(baseRow, refCol, pointReference.getName());
                }
            } else if (baseCol == col) {
                int minRow = MathHelper.min(baseRow, row);
                int maxRow = MathHelper.max(baseRow, row);
                int refRow = pointReference.getRowRef().getRowIndex();
                if (refRow >= minRow && refRow <= maxRow) {
                    // Unlike the row case, this result carries this range's name rather than the
                    // reference's name.
                    return new CellAddress(refRow, baseCol, this.getName());
                }
            }
        }

        // Null also covers two-dimensional ranges, where both the rows and the columns differ.
        return null;
    }

    @Override
    public final boolean isSupported(CellAddress pointReference) {
        // Mixed endpoint kinds, such as a cell paired with a row, reach the final branch and
        // throw.
        if (TypeHelper.isInstance2(this.getFirst(), CellAddress.class) && TypeHelper.isInstance2(this.getSecond(), CellAddress.class)) {
            return this.containsCell((CellAddress) this.getFirst(), (CellAddress) this.getSecond(), pointReference);
        } else if (TypeHelper.isInstance2(this.getFirst(), RowReference.class) && TypeHelper.isInstance2(this.getSecond(), RowReference.class)) {
            return this.containsRow((RowReference) this.getFirst(), (RowReference) this.getSecond(), pointReference);
        } else if (TypeHelper.isInstance2(this.getFirst(), ColumnReference.class) && TypeHelper.isInstance2(this.getSecond(), ColumnReference.class)) {
            return this.containsColumn((ColumnReference) this.getFirst(), (ColumnReference) this.getSecond(), pointReference);
        } else {
            String msg = "The cell range reference is not supported for cell projections.";
            // toString() supplies the range text for the exception, for example "first:second".
            throw new CellInvalidReferenceException("The cell range reference is not supported for cell projections.", this.toString());
        }
    }

    @Override
    public final String formatValue(CellAddress pointReference) {
        // Cell endpoints format themselves; row and column ranges are built here, with "$" marking
        // absolute endpoints.
        if (TypeHelper.isInstance2(this.getFirst(), CellAddress.class) && TypeHelper.isInstance2(this.getSecond(), CellAddress.class)) {
            return this.formatCellRange((CellAddress) this.getFirst(), (CellAddress) this.getSecond(), pointReference);
        } else if (TypeHelper.isInstance2(this.getFirst(), RowReference.class) && TypeHelper.isInstance2(this.getSecond(), RowReference.class)) {
            return this.formatRowRange((RowReference) this.getFirst(), (RowReference) this.getSecond(), pointReference);
        } else if (TypeHelper.isInstance2(this.getFirst(), ColumnReference.class) && TypeHelper.isInstance2(this.getSecond(), ColumnReference.class)) {
            return this.formatColumnRange((ColumnReference) this.getFirst(), (ColumnReference) this.getSecond(), pointReference);
        } else {
            String msg = "The cell range reference is not supported for A1-style.";
            throw new CellInvalidReferenceException("The cell range reference is not supported for A1-style.", this.toString());
        }
    }

    @Override
    public final ShapePathList createLayout(ElementVisitor2 visitor) {
        // Double dispatch: the visitor chooses its handling for RangeReference.
        return visitor.visit(this);
    }

    @Override
    public String toString() {
        // Joins each endpoint's own toString with a colon.
        return StringHelper.format("{0}:{1}", new Object[]{this.getFirst(), this.getSecond()});
    }

    private boolean containsCell(CellAddress first, CellAddress second, CellAddress pointReference) {
        // The corners are normalized so either endpoint order works, and the bounds are inclusive;
        // e.g. (5,7):(2,3) spans rows 2–5 and columns 3–7, so reference (4,3) is inside and (6,3)
        // is not.
        int rowStart = MathHelper.min(first.getRowRef().getRowIndex(), second.getRowRef().getRowIndex());
        int colStart = MathHelper.min(first.getColumnRef().getColumnIndex(), second.getColumnRef().getColumnIndex());
        int rowEnd = MathHelper.max(first.getRowRef().getRowIndex(), second.getRowRef().getRowIndex());
        int colEnd = MathHelper.max(first.getColumnRef().getColumnIndex(), second.getColumnRef().getColumnIndex());
        int refRow = pointReference.getRowRef().getRowIndex();
        int refCol = pointReference.getColumnRef().getColumnIndex();
        return refRow >= rowStart && refRow <= rowEnd && refCol >= colStart && refCol <= colEnd;
    }

    private boolean containsRow(RowReference first, RowReference second, CellAddress pointReference) {
        int rowStart = MathHelper.min(first.getRowIndex(), second.getRowIndex());
        int rowEnd = MathHelper.max(first.getRowIndex(), second.getRowIndex());
        // Only the point's row is checked, so a whole-row range accepts any column.
        return pointReference.getRowRef().getRowIndex() >= rowStart && pointReference.getRowRef().getRowIndex() <= rowEnd;
    }

    private boolean containsColumn(ColumnReference first, ColumnReference second, CellAddress pointReference) {
        int colStart = MathHelper.min(first.getColumnIndex(), second.getColumnIndex());
        int colEnd = MathHelper.max(first.getColumnIndex(), second.getColumnIndex());
        // Only the point's column is checked, so a whole-column range accepts any row.
        return pointReference.getColumnRef().getColumnIndex() >= colStart && pointReference.getColumnRef().getColumnIndex() <= colEnd;
    }

    private String formatCellRange(CellAddress first, CellAddress second, CellAddress pointReference) {
        String firstValue = first.formatValue(pointReference);
        String secondValue = second.formatValue(pointReference);
        return StringHelper.concat(new String[]{firstValue, ":", secondValue});
    }

    private String formatRowRange(RowReference first, RowReference second, CellAddress pointReference) {
        String firstValue;
        // An enabled endpoint is written as an absolute "$" plus its stored index; otherwise its
        // index is treated as an offset from the point's row. Example: first row 2 enabled, second
        // row 3 not enabled, point row 10 gives "$2:13".
        if (first.isEnabled()) {
            firstValue = StringHelper.concat(new String[]{"$", Int32.toStringValue(first.getRowIndex())});
        } else {
            firstValue = Int32.toStringValue(first.getRowIndex() + pointReference.getRowRef().getRowIndex());
        }

        String secondValue;
        if (second.isEnabled()) {
            secondValue = StringHelper.concat(new String[]{"$", Int32.toStringValue(second.getRowIndex())});
        } else {
            secondValue = Int32.toStringValue(second.getRowIndex() + pointReference.getRowRef().getRowIndex());
        }

        return StringHelper.concat(new String[]{firstValue, ":", secondValue});
    }

    private String formatColumnRange(ColumnReference first, ColumnReference second, CellAddress pointReference) {
        String firstValue;
        if (first.isEnabled()) {
            // The same rule applies to columns, with the index turned into letters by
            // columnNumberToLetters after any offset is added.
            firstValue = StringHelper.concat(new String[]{"$", CellReferenceParser2.columnNumberToLetters(first.getColumnIndex())});
        } else {
            firstValue = CellReferenceParser2.columnNumberToLetters(first.getColumnIndex() + pointReference.getColumnRef().getColumnIndex());
        }

        String secondValue;
        if (second.isEnabled()) {
            secondValue = StringHelper.concat(new String[]{"$", CellReferenceParser2.columnNumberToLetters(second.getColumnIndex())});
        } else {
            secondValue = CellReferenceParser2.columnNumberToLetters(second.getColumnIndex() + pointReference.getColumnRef().getColumnIndex());
        }

        return StringHelper.concat(new String[]{firstValue, ":", secondValue});
    }
}
