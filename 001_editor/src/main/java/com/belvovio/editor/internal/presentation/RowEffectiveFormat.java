/*
 * Computes a table row's effective formatting from the table's effective format and its style
 * parts. It first takes whole-table, column-edge and row-edge data, choosing first, last or middle
 * row data by the row index. With a style present, it then layers banding, first and last column
 * borders, the last-row part and finally the first-row part, so later parts override earlier ones.
 * hasConditionalFormatting repeats the same selection but only reports whether any chosen part has
 * a fill or border.
 */
package com.belvovio.editor.internal.presentation;

class RowEffectiveFormat extends BaseTableFormat<RowFormat, RowEffectiveFormat> implements IRowFormatEffectiveData {
    /**
     * The shared empty instance is built once at class initialisation with a null format and
     * registered.
     */
    private static final RowEffectiveFormat EMPTY = createEmpty();

    RowEffectiveFormat(RowFormat format) {
        super(format);
    }

    private static RowEffectiveFormat createEmpty() {
        RowEffectiveFormat empty = new RowEffectiveFormat((RowFormat)null);
        register(empty);
        return empty;
    }

    /**
     * The argument is ignored; every call returns the same shared EMPTY instance.
     */
    static RowEffectiveFormat of(RowFormat format) {
        return EMPTY;
    }

    @Override
    void applyRowStyle(ILayoutMarker contributor, RowFormat format) {
        // The contributor is copied first, so every assignment below overrides it.
        copyFrom(contributor);
        EffectiveTableFormat effectiveTableStyle = ((RowFormat)this.getFormat()).getTable().getTableFormat().getEffectiveFormat();
        this.getWholeTableData().copyFrom((ILayoutMarker)effectiveTableStyle.getTopData());
        this.getBorderLeftData().copyFrom((ILayoutMarker)effectiveTableStyle.getFirstColumnData());
        this.getBorderRightData().copyFrom((ILayoutMarker)effectiveTableStyle.getLastColumnData());
        // Row 0 takes its top border from first-row data and all other rows from middle-row data.
        // A one-row table takes first-row data for the top and last-row data for the bottom.
        if (((RowFormat)this.getFormat()).getRow().getIndex() == 0) {
            this.getBorderTopData().copyFrom((ILayoutMarker)effectiveTableStyle.getFirstRowData());
        } else {
            this.getBorderTopData().copyFrom((ILayoutMarker)effectiveTableStyle.getMiddleRowData());
        }

        if (((RowFormat)this.getFormat()).getRow().getIndex() == ((RowFormat)this.getFormat()).getTable().getRows().size() - 1) {
            this.getBorderBottomData().copyFrom((ILayoutMarker)effectiveTableStyle.getLastRowData());
        } else {
            this.getBorderBottomData().copyFrom((ILayoutMarker)effectiveTableStyle.getMiddleRowData());
        }

        // Inner vertical borders come from middle-row data and inner horizontal borders from
        // banded-row data.
        this.getInnerBorderVerticalData().copyFrom((ILayoutMarker)effectiveTableStyle.getMiddleRowData());
        this.getInnerBorderHorizontalData().copyFrom((ILayoutMarker)effectiveTableStyle.getBandedRowData());
        int rowIndex = format.getRow().getIndex();
        TableStyleDefinition style = format.getTable().getStyle();
        if (style != null) {
            if (format.getTable().getHorizontalBanding()) {
                // An enabled header row shifts the band parity. With the first row on, row 1 gives
                // (1+1)%2=0 and uses band 1. Without it, row 0 uses band 1 and row 1 uses band 2.
                TableStylePart stripedStyle = (rowIndex + (format.getTable().getFirstRow() ? 1 : 0)) % 2 == 0 ? style.getBand1Horizontal() : style.getBand2Horizontal();
                // The band fill is skipped on the header row and on the total row when those flags
                // are on, but the band borders below still apply to them.
                if (rowIndex != 0 || !format.getTable().getFirstRow()) {
                    if (rowIndex != format.getTable().getRows().size() - 1 || !format.getTable().getLastRow()) {
                        applyFillFormat(stripedStyle);
                    }
                }

                applyBorders(stripedStyle);
            }

            if (format.getTable().getFirstCol()) {
                applyTo(this.getBorderLeftData(), style.getFirstColumn().getLeftBorder());
            }

            if (format.getTable().getLastCol()) {
                applyTo(this.getBorderRightData(), style.getLastColumn().getRightBorder());
            }

            if (rowIndex == format.getTable().getRows().size() - 1 && format.getTable().getLastRow()) {
                applyFillFormat(style.getLastRow());
                applyBorders(style.getLastRow());
            }

            // The first-row part is applied after the last-row part. In a one-row table with both
            // flags on, the first-row fill and borders therefore win.
            if (rowIndex == 0 && format.getTable().getFirstRow()) {
                applyFillFormat(style.getFirstRow());
                applyBorders(style.getFirstRow());
            }

        }
    }

    /**
     * Returns false whenever the table has no style. Otherwise it checks exactly the parts
     * applyRowStyle would apply, under the same conditions.
     */
    static boolean hasConditionalFormatting(RowFormat format) {
        boolean hasFill = false;
        boolean hasBorders = false;
        int rowIndex = format.getRow().getIndex();
        TableStyleDefinition style = format.getTable().getStyle();
        if (style != null) {
            if (format.getTable().getHorizontalBanding()) {
                TableStylePart stripedStyle = (rowIndex + (format.getTable().getFirstRow() ? 1 : 0)) % 2 == 0 ? style.getBand1Horizontal() : style.getBand2Horizontal();
                if (rowIndex != 0 || !format.getTable().getFirstRow()) {
                    if (rowIndex != format.getTable().getRows().size() - 1 || !format.getTable().getLastRow()) {
                        hasFill |= hasFillFormat(format, stripedStyle);
                    }
                }

                hasBorders |= hasAnyBorderFormat(format, stripedStyle);
            }

            if (format.getTable().getFirstCol()) {
                hasBorders |= hasLineFormat(format, style.getFirstColumn().getLeftBorder());
            }

            if (format.getTable().getLastCol()) {
                hasBorders |= hasLineFormat(format, style.getLastColumn().getRightBorder());
            }

            if (rowIndex == format.getTable().getRows().size() - 1 && format.getTable().getLastRow()) {
                hasFill |= hasFillFormat(format, style.getLastRow());
                hasBorders |= hasAnyBorderFormat(format, style.getLastRow());
            }

            if (rowIndex == 0 && format.getTable().getFirstRow()) {
                hasFill |= hasFillFormat(format, style.getFirstRow());
                hasBorders |= hasAnyBorderFormat(format, style.getFirstRow());
            }

            return hasFill || hasBorders;
        } else {
            return false;
        }
    }
}
