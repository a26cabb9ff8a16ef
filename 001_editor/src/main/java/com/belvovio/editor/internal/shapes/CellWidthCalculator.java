/*
 * Works out how wide a cell's text may run and which fonts that text is measured with. getWidth
 * computes the width once and caches it: a merged cell gets the total width of its merged area, an
 * unmerged cell gets its own column width, and under horizontal alignment 1286 an unmerged cell
 * spans from its column to one before the column findNextCellColumn returns. isFontMatched,
 * applyDefaultFont and resolveFonts compare the cell's font with the workbook default style's font
 * by style, name and size, using the parent style's font when the cell has none. They fill the
 * inherited defaultMeasure and cellMeasure fields, and each assignment to either field is followed
 * by its matching apply call.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.bytestreams.util.PathBounds;

class CellWidthCalculator extends ColumnWidthBase
{
    private Cells cells;

    private int rowIndex;

    private int columnIndex;

    private Style style;

    private boolean fixedFont;

    /**
     * Negative means not yet computed. getWidth tests for below zero, so a computed width of zero
     * is kept and not worked out again.
     */
    private double cachedWidth = -1;

    public CellWidthCalculator(Cells cells, int rowIndex, int columnIndex, Style style, boolean fixedFont)
    {
        super(false);

        this.cells = cells;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.style = style;
        this.fixedFont = fixedFont;
    }

    @Override
    public double getWidth()
    {
        if (cachedWidth < 0)
        {
            // A merged area takes priority over alignment: any cell inside it gets the whole
            // area's width, whatever its style says.
            CellArea area = this.cells.mergedAreas.getArea(this.rowIndex, this.columnIndex);

            if (area.isEmpty())
            {
                if (this.style.getHorizontalAlignment() != 1286)
                {
                    this.cachedWidth = this.cells.getColumnWidth(this.columnIndex);
                }
                else
                {
                    // the text spans the following columns up to the next filled cell
                    int nextColumnIndex = this.cells.findNextCellColumn(this.rowIndex, this.columnIndex + 1, 16383) - 1;

                    // If findNextCellColumn returns the very next column, the span is just this
                    // column. For column 3, a result of 4 gives nextColumnIndex 3 and the plain
                    // column width, while a result of 7 spans columns 3 through 6.
                    if (nextColumnIndex == this.columnIndex)
                    {
                        this.cachedWidth = this.cells.getColumnWidth(this.columnIndex);
                    }
                    else
                    {
                        this.measureSpanWidth(this.columnIndex, nextColumnIndex);
                    }
                }
            }
            else
            {
                this.measureSpanWidth(area.StartColumn, area.EndColumn);
            }
        }

        return this.cachedWidth;
    }

    /**
     * Stores the result in cachedWidth rather than returning it, so getWidth reads the span width
     * from the field after this call.
     */
    private void measureSpanWidth(int startColumn, int endColumn)
    {
        this.cachedWidth = this.cells.columns.getTotalWidth(startColumn, endColumn);
    }

    @Override
    protected int getStringWidth(String value)
    {
        // With shrink-to-fit, the length of value is ignored and every string reports the same
        // width.
        if (this.style.getShrinkToFit())
        {
            // Minimize the width
            return 11;
        }

        return super.getStringWidth(value);
    }

    @Override
    protected boolean isFontMatched()
    {
        // With no default measure yet, the match is decided from the style fonts alone, and both
        // measures are created only when the fonts differ. A true result leaves defaultMeasure
        // null, so later calls repeat this check.
        if (this.defaultMeasure == null)
        {
            if (this.fixedFont)
            {
                return true;
            }

            Style normalStyle = this.cells.getOwnerWorksheets().getOwnerWorkbook().getDefaultStyle();
            Font normalFont = normalStyle.getFont();
            Style cellStyle = this.style;
            Font cellFont = cellStyle.getFontOrNull();
            // A cell without its own font takes its parent style's font. A missing parent, a
            // parent that is the workbook default style, or a parent without a font all count as a
            // match.
            if (cellFont == null)
            {
                Style reducedStyle = cellStyle.getParentStyle();
                if (reducedStyle == null || reducedStyle == normalStyle)
                {
                    return true;
                }
                cellFont = reducedStyle.getFontOrNull();
                if (cellFont == null)
                {
                    return true;
                }
            }
            // Size is compared with == only after style and name agree, so only an exact size
            // difference reaches the shared-font branch.
            if (cellFont.getFontStyle() == normalFont.getFontStyle() && StringHelper.areEqual(cellFont.getName(), normalFont.getName()))
            {
                if (cellFont.getSize() == normalFont.getSize())
                {
                    return true;
                }
                // Same face at another size: the font is loaded once for the default measure, and
                // the cell measure reuses that loaded font.
                this.defaultMeasure = new TextMeasure(normalFont.getName(), normalFont.getSize(), normalFont.getFontStyle(), PathBounds.loadFont(normalFont.getName(), normalFont.getFontStyle()));
                this.applyDefaultMeasure();
                this.cellMeasure = new TextMeasure(cellFont.getName(), cellFont.getSize(), cellFont.getFontStyle(), this.defaultMeasure.getLoadedFont());
                this.applyCellMeasure();
                return false;
            }
            // Different face or style: each measure is built from its own font with the arguments
            // true and null, and no loaded font is shared.
            this.defaultMeasure = new TextMeasure(normalFont.getName(), normalFont.getSize(), normalFont.getFontStyle(), true, null);
            this.applyDefaultMeasure();
            this.cellMeasure = new TextMeasure(cellFont.getName(), cellFont.getSize(), cellFont.getFontStyle(), true, null);
            this.applyCellMeasure();
            return false;
        }

        // A default measure exists but no cell measure: fixedFont still counts as a match,
        // otherwise resolveFonts fills cellMeasure before the comparison.
        if (this.cellMeasure == null)
        {
            if (this.fixedFont)
            {
                return true;
            }
            this.resolveFonts();
        }
        return this.defaultMeasure.isSameFont(this.cellMeasure);
    }

    @Override
    protected void applyDefaultFont()
    {
        Style normalStyle = this.cells.getOwnerWorksheets().getOwnerWorkbook().getDefaultStyle();
        Font normalFont = normalStyle.getFont();

        // An existing cell measure with the default font's style and name is reused. At the same
        // size the object itself is shared; at another size only its loaded font is shared.
        if (this.cellMeasure != null && this.cellMeasure.getFontStyle() == normalFont.getFontStyle()
                && StringHelper.areEqual(this.cellMeasure.getFontName(), normalFont.getName()))
        {
            if (this.cellMeasure.getFontSize() == normalFont.getSize())
            {
                this.defaultMeasure = this.cellMeasure;
                this.applyDefaultMeasure();
                return;
            }
            // A cell measure without a loaded font falls through to a freshly built default
            // measure.
            if (this.cellMeasure.getLoadedFont() != null)
            {
                this.defaultMeasure = new TextMeasure(normalFont.getName(), normalFont.getSize(), normalFont.getFontStyle(), this.cellMeasure.getLoadedFont());
                this.applyDefaultMeasure();
                return;
            }
        }
        this.defaultMeasure = new TextMeasure(normalFont.getName(), normalFont.getSize(), normalFont.getFontStyle(), true, null);
        this.applyDefaultMeasure();
    }

    @Override
    protected void resolveFonts()
    {
        // A fixed-font cell is measured with the default measure itself, created first if needed,
        // so both fields refer to one object.
        if (this.fixedFont)
        {
            if (this.defaultMeasure == null)
            {
                this.applyDefaultFont();
            }

            this.cellMeasure = this.defaultMeasure;
            this.applyCellMeasure();

            return;
        }

        Style normalStyle = this.cells.getOwnerWorksheets().getOwnerWorkbook().getDefaultStyle();
        Font normalFont = normalStyle.getFont();
        Style cellStyle = this.style;
        Font cellFont = cellStyle.getFontOrNull();
        if (cellFont == null)
        {
            Style reducedStyle = cellStyle.getParentStyle();
            // Where isFontMatched would return true, this path makes the cell share the default
            // measure instead.
            if (reducedStyle == null || reducedStyle == normalStyle || reducedStyle.getFontOrNull() == null)
            {
                if (this.defaultMeasure == null)
                {
                    this.applyDefaultFont();
                }

                this.cellMeasure = this.defaultMeasure;
                this.applyCellMeasure();
                return;
            }

            cellFont = reducedStyle.getFontOrNull();
        }

        if (cellFont.getFontStyle() == normalFont.getFontStyle() && StringHelper.areEqual(cellFont.getName(), normalFont.getName()))
        {
            if (cellFont.getSize() == normalFont.getSize())
            {
                if (this.defaultMeasure == null)
                {
                    this.applyDefaultFont();
                }

                this.cellMeasure = this.defaultMeasure;
                this.applyCellMeasure();
            }
            else
            {
                // Replaces any existing default measure, so both measures come from one load of
                // the default font and share its name and style.
                this.defaultMeasure = new TextMeasure(normalFont.getName(), normalFont.getSize(), normalFont.getFontStyle(), PathBounds.loadFont(normalFont.getName(), normalFont.getFontStyle()));
                this.applyDefaultMeasure();
                this.cellMeasure = new TextMeasure(cellFont.getName(), cellFont.getSize(), cellFont.getFontStyle(), this.defaultMeasure.getLoadedFont());
                this.applyCellMeasure();
            }
        }
        else
        {
            // An existing default measure is kept here, and only the cell measure is rebuilt for
            // the other font.
            if (this.defaultMeasure == null)
            {
                this.defaultMeasure = new TextMeasure(normalFont.getName(), normalFont.getSize(), normalFont.getFontStyle(), true, null);
                this.applyDefaultMeasure();
            }

            this.cellMeasure = new TextMeasure(cellFont.getName(), cellFont.getSize(), cellFont.getFontStyle(), true, null);
            this.applyCellMeasure();
        }
    }
}
