/*
 * Fills a slide's content placeholder with a table. The table shows one window of a section's
 * rows, starting at startIndex and at most maxRows long, under a header row. Column count and
 * widths come from the row data, and row heights split the placeholder height evenly. The font
 * size is lowered step by step until a rebuilt table fits the placeholder's height. Every cell
 * gets the same styling, with "**" bold runs in body cells, and the placeholder shape is removed
 * at the end.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.IAutoShape;
import com.belvovio.editor.internal.c.a.s.ICell;
import com.belvovio.editor.internal.c.a.s.IParagraph;
import com.belvovio.editor.internal.c.a.s.IPortion;
import com.belvovio.editor.internal.c.a.s.ISlide;
import com.belvovio.editor.internal.c.a.s.ITable;
import com.belvovio.editor.internal.c.a.s.internal.drawing.RgbColor;
import com.belvovio.editor.internal.c.a.s.internal.runtime.NumberRounder;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class TableContentSlide extends SlideContent
{
    private final SlideSection section;
    private final int startIndex;
    private final int maxRows;
    
    public TableContentSlide(final ISlide slide, final SlideSection section, final int startIndex, final int maxRows) {
        super(slide, "Content ");
        this.section = section;
        this.startIndex = startIndex;
        this.maxRows = maxRows;
    }
    
    // Builds the table with decreasing font sizes until it fits into the placeholder, then drops the placeholder.
    @Override
    protected void fillShape(final IAutoShape shape) {
        final int colCount = maxColumnCount(this.section.getColumnHeaders(), this.section.getRows());
        final double[] colWidths = columnWidths(this.section.getRows(), colCount, shape.getWidth());
        // These are the rows left after the offset, capped at maxRows. With 12 rows, startIndex 10
        // and maxRows 8, the table gets 2 data rows.
        int rowCount = this.section.getRows().size() - this.startIndex;
        if (rowCount > this.maxRows) {
            rowCount = this.maxRows;
        }
        // The header row is included in the split, and only 95% of the height is used. A
        // placeholder 400 high with 4 data rows gives 400 * 0.95 / 5 = 76 per row.
        final double cellHeight = shape.getHeight() * 0.95 / (rowCount + 1);
        final double[] rowHeights = new double[rowCount + 1];
        for (int r = 0; r <= rowCount; ++r) {
            rowHeights[r] = cellHeight;
        }
        // Font sizes run from 24 down to 8. Each attempt builds a fresh table at the placeholder's
        // position, and the first one whose height fits is kept. If even size 8 is too tall, that
        // table is removed as well and no table remains.
        for (int fontSize = 24; fontSize >= 8; --fontSize) {
            final ITable table = shape.getSlide().getShapes().addTable(shape.getX(), shape.getY(), colWidths, rowHeights);
            // Header cells stop at whichever is shorter, colCount or the header list; cells
            // without a header keep whatever the new table gave them.
            for (int i = 0; i < colCount && i < this.section.getColumnHeaders().size(); ++i) {
                fillCell(table.getRows().get_Item(0).get_Item(i), this.section.getColumnHeaders().get_Item(i), true, fontSize);
            }
            for (int j = 0; j < rowCount; ++j) {
                // Data row j sits at table row j + 1 because row 0 holds the headers. A row with
                // fewer cells than colCount leaves its trailing cells unfilled.
                for (int k = 0; k < colCount && k < this.section.getRows().get_Item(this.startIndex + j).getCells().size(); ++k) {
                    fillCell(table.getRows().get_Item(j + 1).get_Item(k), this.section.getRows().get_Item(this.startIndex + j).getCells().get_Item(k), false, fontSize);
                }
            }
            if (table.getHeight() <= shape.getHeight()) {
                break;
            }
            shape.getSlide().getShapes().remove(table);
        }
        // The placeholder is removed after the loop, whether or not a table was kept.
        shape.getSlide().getShapes().remove(shape);
    }
    
    /**
     * The result is the widest of the header and any row, so a header of 2 with rows of 3 and 1
     * cells gives 3.
     */
    private static int maxColumnCount(final List<String> header, final List<TableRow> rows) {
        int maxColumns = header.size();
        final Iterator<TableRow> iterator = rows.iterator();
        try {
            while (iterator.hasNext()) {
                final TableRow row = iterator.next();
                if (row.getCells().size() > maxColumns) {
                    maxColumns = row.getCells().size();
                }
            }
        }
        finally {
            if (NumberRounder.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        return maxColumns;
    }
    
    // Sizes columns by their longest cell, at least 30% of the longest cell overall, scaled to the given width.
    private static double[] columnWidths(final List<TableRow> rows, final int colCount, final double width) {
        double longest = 0.0;
        final double[] colWidths = new double[colCount];
        final Iterator<TableRow> iterator = rows.iterator();
        try {
            while (iterator.hasNext()) {
                final TableRow row = iterator.next();
                for (int i = 0; i < colCount && i < row.getCells().size(); ++i) {
                    if (row.getCells().get_Item(i).length() > colWidths[i]) {
                        colWidths[i] = row.getCells().get_Item(i).length();
                    }
                    if (row.getCells().get_Item(i).length() > longest) {
                        longest = row.getCells().get_Item(i).length();
                    }
                }
            }
        }
        finally {
            if (NumberRounder.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        // Widths are counted in characters of the data rows only; headers are not measured. If the
        // longest cells per column are 20, 4 and 10 characters, the floor is 6 and the middle
        // column rises to 6. The sum is then 36, and a width of 720 scales the columns to 400, 120
        // and 200, which add up to the given width.
        final double minWidth = longest * 0.3;
        double colWidthsSum = 0.0;
        for (int j = 0; j < colCount; ++j) {
            if (colWidths[j] < minWidth) {
                colWidths[j] = minWidth;
            }
            colWidthsSum += colWidths[j];
        }
        for (int k = 0; k < colCount; ++k) {
            colWidths[k] *= width / colWidthsSum;
        }
        return colWidths;
    }
    
    private static void fillCell(final ICell cell, final String text, final boolean header, final float fontHeight) {
        // Clearing the paragraphs and then setting " " leaves one paragraph with one portion. The
        // font height can then be set on the frame style, the paragraph default and that portion
        // before setTextWithBold rewrites the text.
        cell.getTextFrame().getParagraphs().clear();
        cell.getTextFrame().getTextFrameFormat().getTextStyle().getDefaultParagraphFormat().getDefaultPortionFormat().setFontHeight(fontHeight);
        cell.getTextFrame().setText(" ");
        cell.getTextFrame().getParagraphs().get_Item(0).getParagraphFormat().getDefaultPortionFormat().setFontHeight(fontHeight);
        cell.getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setFontHeight(fontHeight);
        MarkdownParagraphs.setTextWithBold(cell.getTextFrame().getParagraphs().get_Item(0), text);
        cell.setTextAnchorType((byte)1);
        if (header) {
            cell.getCellFormat().getFillFormat().setFillType((byte)1);
            cell.getCellFormat().getFillFormat().getSolidFillColor().setColor(RgbColor.toColor(RgbColor.fromRgb(245, 249, 255).toArgb()));
        }
        else {
            cell.getCellFormat().getFillFormat().setFillType((byte)0);
        }
        // Only the top and bottom borders get a colour (RGB 212, 228, 252); the left and right
        // borders get fill type 0.
        cell.getCellFormat().getBorderLeft().getFillFormat().setFillType((byte)0);
        cell.getCellFormat().getBorderRight().getFillFormat().setFillType((byte)0);
        cell.getCellFormat().getBorderTop().getFillFormat().setFillType((byte)1);
        cell.getCellFormat().getBorderTop().getFillFormat().getSolidFillColor().setColor(RgbColor.toColor(RgbColor.fromRgb(212, 228, 252).toArgb()));
        cell.getCellFormat().getBorderBottom().getFillFormat().setFillType((byte)1);
        cell.getCellFormat().getBorderBottom().getFillFormat().getSolidFillColor().setColor(RgbColor.toColor(RgbColor.fromRgb(212, 228, 252).toArgb()));
        // Every portion, including any added by setTextWithBold, gets the fill colour RGB 87, 90,
        // 123. In header cells every portion is then set bold, which overrides the regular runs
        // that "**" splitting produced.
        final Iterator<IParagraph> iterator = cell.getTextFrame().getParagraphs().iterator();
        try {
            while (iterator.hasNext()) {
                final IParagraph paragraph = iterator.next();
                final Iterator<IPortion> iterator2 = paragraph.getPortions().iterator();
                try {
                    while (iterator2.hasNext()) {
                        final IPortion portion = iterator2.next();
                        portion.getPortionFormat().getFillFormat().setFillType((byte)1);
                        portion.getPortionFormat().getFillFormat().getSolidFillColor().setColor(RgbColor.toColor(RgbColor.fromRgb(87, 90, 123).toArgb()));
                        if (header) {
                            portion.getPortionFormat().setFontBold((byte)1);
                        }
                    }
                }
                finally {
                    if (NumberRounder.isInstanceOf(iterator2, IDisposable.class)) {
                        ((IDisposable)iterator2).dispose();
                    }
                }
            }
        }
        finally {
            if (NumberRounder.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
    }
}
