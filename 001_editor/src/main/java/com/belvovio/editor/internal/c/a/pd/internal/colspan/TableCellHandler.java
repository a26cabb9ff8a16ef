/*
 * Writes a table cell element as a table cell carrying column and row span attributes, with a
 * block opened inside it for the cell content. shouldEnter opens the two levels and returns true,
 * and finishElement closes both, so the two methods must stay paired.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colspan;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTableCellElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTableElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTableRowElement;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.NumericValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.render.visitor.PseudoContentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.FoNode;

public class TableCellHandler extends PseudoContentVisitor {
    @Override
    public boolean shouldEnter(Element element) {
        FoNode foCell = new FoNode();
        // When the element is not an HTMLTableCellElement, neither span is set, but the cell and
        // block are still opened.
        HTMLTableCellElement cell = TypeHelper.tryCast(element, HTMLTableCellElement.class);
        if (cell != null) {
            // assign column-span attribute
            foCell.setColumnSpan(new NumericValue(cell.getColSpan(), 1));
            // The row span is clamped to the rows that follow the cell's row index. For example,
            // with 5 rows and rowIndex 3, remainingRows = 5 - 3 = 2, so a rowspan of 4 is written
            // as 2. Spans of 1 or less are written unchanged.
            int rowSpan = cell.getRowSpan();
            if (rowSpan > 1) {
                // ensure cell spans through existing rows only
                HTMLTableRowElement tr = TypeHelper.tryCast(cell.getParentElement(), HTMLTableRowElement.class);
                int rowIndex = tr.getRowIndex();
                // Reads the row count from the nearest HTMLTableElement above the row, so rows
                // that are not reached through that table are not counted.
                int remainingRows = tr.getParentOfType(HTMLTableElement.class).getRows().getLength() - rowIndex;
                if (rowSpan > remainingRows) {
                    rowSpan = remainingRows;
                }
            }
            // assign row-span attribute
            foCell.setRowSpan(new NumericValue(rowSpan, 1));
        }
        // Opens two levels, the cell and then a block inside it; finishElement must close both.
        getContext().getWriter()
                .openTableCell(element)
                .withAttributes(foCell)
                .openBlock();
        // Returns true, unlike ElementHandler, so the cell's children are left to the regular
        // traversal.
        return true;
    }

    /**
     * Two closes, one for the inner block and then one for the cell, in the reverse order of
     * shouldEnter.
     */
    @Override
    public void finishElement(Element element) {
        getContext().getWriter().close()
                .close();
    }
}
