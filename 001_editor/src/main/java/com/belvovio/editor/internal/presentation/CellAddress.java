/*
 * Represents a cell reference built from a row part and a column part plus an optional sheet name,
 * and renders it as formula text. The reference counts as enabled only when both parts are
 * enabled. formatValue writes an enabled part with a "$" and its own index, and shifts a part that
 * is not enabled by the matching index of a context address. resolveOptions rebuilds the reference
 * with both parts enabled, and throws when the target equals the address passed in.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class CellAddress implements ChartTextProvider {
    /**
     * Not final: the two-argument constructors leave it null, and the constructors that take a
     * name set it afterwards.
     */
    private String sheetName;
    private final RowReference rowRef;
    private final ColumnReference columnRef;

    @Override
    public final String getName() {
        return this.sheetName;
    }

    public final RowReference getRowRef() {
        return this.rowRef;
    }

    public final ColumnReference getColumnRef() {
        return this.columnRef;
    }

    @Override
    public final boolean isEnabled() {
        return this.getRowRef().isEnabled() && this.getColumnRef().isEnabled();
    }

    public CellAddress(RowReference rowRef, ColumnReference colRef) {
        this.rowRef = rowRef;
        this.columnRef = colRef;
    }

    public CellAddress(RowReference rowRef, ColumnReference colRef, String name) {
        this(rowRef, colRef);
        this.sheetName = name;
    }

    /**
     * Both parts are created with the flag true, so an address built from plain indexes is
     * enabled.
     */
    public CellAddress(int rowIndex, int columnIndex) {
        this(new RowReference(rowIndex, true), new ColumnReference(columnIndex, true));
    }

    public CellAddress(int rowIndex, int columnIndex, String name) {
        this(rowIndex, columnIndex);
        this.sheetName = name;
    }

    @Override
    public final ChartTextProvider withOptions(CellAddress options) {
        RowReference resolvedRow = (RowReference) this.getRowRef().withOptions(options);
        ColumnReference resolvedColumn = (ColumnReference) this.getColumnRef().withOptions(options);
        return new CellAddress(resolvedRow, resolvedColumn, this.getName());
    }

    @Override
    public final CellAddress resolveOptions(CellAddress options) {
        // Only the indexes are compared, not the enabled flags, so a reference that points at the
        // options cell counts as circular.
        if (this.getRowRef().getRowIndex() == options.getRowRef().getRowIndex() && this.getColumnRef().getColumnIndex() == options.getColumnRef().getColumnIndex()) {
            throw new CellCircularReferenceException("", options.toString());
        }

        // The address is rebuilt through the index constructor, so both parts come back enabled
        // whatever flags they had.
        return new CellAddress(this.getRowRef().getRowIndex(), this.getColumnRef().getColumnIndex(), this.getName());
    }

    @Override
    public final boolean isSupported(CellAddress other) {
        return this.isSameRange(other);
    }

    public final boolean isSameRange(CellAddress other) {
        return this.getRowRef().equalsReference(other.getRowRef()) && this.getColumnRef().equalsReference(other.getColumnRef());
    }

    @Override
    public final String formatValue(CellAddress context) {
        // Example: an enabled row with index 4 gives "$4". A row that is not enabled, with index
        // 4, in a context whose row index is 10 gives 14 with no "$". Columns follow the same
        // rule, and the index is turned into letters after the offset is added.
        String columnText = this.getColumnRef().isEnabled() ? StringHelper.concat(new String[]{"$", CellReferenceParser2.columnNumberToLetters(this.getColumnRef().getColumnIndex())}) : CellReferenceParser2.columnNumberToLetters(this.getColumnRef().getColumnIndex() + context.getColumnRef().getColumnIndex());
        String rowText = this.getRowRef().isEnabled() ? StringHelper.concat(new String[]{"$", Int32.toStringValue(this.getRowRef().getRowIndex())}) : Int32.toStringValue(this.getRowRef().getRowIndex() + context.getRowRef().getRowIndex());
        String formattedCell;
        // The sheet name is written in single quotes and followed by "!" only when it differs from
        // the context's name.
        if (!StringHelper.areEqual(this.getName(), context.getName())) {
            formattedCell = StringHelper.concat(new String[]{"'", this.getName(), "'!"});
            formattedCell = StringHelper.concat(new String[]{formattedCell, columnText, rowText});
        } else {
            formattedCell = StringHelper.concat(new String[]{columnText, rowText});
        }

        return formattedCell;
    }

    @Override
    public final ShapePathList createLayout(ElementVisitor2 builder) {
        return builder.visit(this);
    }

    @Override
    public String toString() {
        return StringHelper.concat(new String[]{this.getRowRef().toString(), this.getColumnRef().toString()});
    }
}
