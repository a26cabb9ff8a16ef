/*
 * Decides whether a table's column widths are recalculated, and when they are, runs the
 * calculation and stores the result as the table's shading attribute list. applyAutofit is the
 * entry point: needsAutofit checks a chain of document, table, row and cell conditions, and the
 * outcome either marks the list with mode 1 or builds a TableAutofit. The constructor turns each
 * row into a TableColumnGrid and reads the starting widths. layoutTable then walks the columns
 * with LayoutWalker2, running CellLayoutPass on each until one fits, and writes the built list
 * back.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;
import com.belvovio.editor.internal.support.internal.EdgeList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class TableAutofit {
    private boolean autofitToFirstCell;
    private boolean fitToContent;
    /**
     * Only rows whose grid has at least one column are kept.
     */
    private ArrayList<TableColumnGrid> rows;
    /**
     * Starting widths read from the table's attributes; this list is empty when none are set.
     */
    private EdgeList spacingBuffer;

    private TableAutofit(Table table, boolean isRtfSource) {
        autofitToFirstCell = table.getOptions().getCompat().layoutOptions.getAutofitToFirstFixedWidthCell();
        rows = new ArrayList<>();
        boolean anyFixedWidth = false;

        for(Row row : table.getRows()) {
            TableColumnGrid grid;
            // anyFixedWidth stays true once any row reports a fixed width.
            anyFixedWidth |= (grid = new TableColumnGrid(row, isRtfSource)).hasFixedWidth();
            if (grid.getColumns().size() > 0) {
                ListUtil.add(rows, grid);
            }
        }

        rows.size();
        EdgeList widths = new EdgeList();
        // RTF sources take widths from attribute 5107; other sources take them from the shading
        // list's values.
        if (isRtfSource) {
            ColumnWidthsAttr columnWidths;
            if ((columnWidths = (ColumnWidthsAttr)table.getTableAttributes().getAttr(5107)) != null) {
                widths.addAll(columnWidths.widths);
            }
        } else {
            ComplexAttrList complexAttr;
            if ((complexAttr = table.getTableAttributes().getShadingAttr()) != null) {
                if (complexAttr.getMode() != 2) {
                    table.getAllowAutoFit();
                }

                widths.addAll(complexAttr.getValues());
            }
        }

        spacingBuffer = widths;
        // Decided once here, then combined with the walker's results in layoutTable.
        fitToContent = canAutofit(table, anyFixedWidth);
    }

    /**
     * Tables without rows are left untouched. When needsAutofit is false, the shading list is
     * created if absent and set to mode 1. Otherwise recalculation runs only when the first row
     * does not allow autofit and the list is absent or in mode 2.
     */
    static void applyAutofit(Table table, boolean isRtfSource) {
        if (table.getFirstRow() == null) {
            return;
        }
        ComplexAttrList complexAttr;
        complexAttr = table.getTableAttributes().getShadingAttr();
        if (!needsAutofit(table)) {
            if (complexAttr == null) {
                complexAttr = new ComplexAttrList();
                table.getTableAttributes().setShadingAttr(complexAttr);
            }
            complexAttr.setMode(1);
            return;
        }
        if (table.getFirstRow().getRowAttrs().getAllowAutoFit()) {
            return;
        }
        if (complexAttr == null || complexAttr.getMode() == 2) {
            TableAutofit autofit = new TableAutofit(table, isRtfSource);
            autofit.layoutTable(table);
        }
    }

    static void enableAutofit(Table table) {
        forceAutofitFlag(table, 1);
    }

    /**
     * Creates the shading list if it is missing, then sets its mode to 1.
     */
    private static void forceAutofitFlag(Table table, int value) {
        if (table.getTableAttributes().getShadingAttr() == null) {
            table.getTableAttributes().setShadingAttr(new ComplexAttrList());
        }
        table.getTableAttributes().getShadingAttr().setMode(1);
    }

    /**
     * Each check can veto in turn, and true comes back only if all of them pass: a Document owner,
     * a load format other than 60, isAutofitBlocked, a suitable type-5 ancestor for a non-autofit
     * table inside a shape, no fixed layout when autofit is allowed, at least one cell, no
     * revisions and no unfittable merges.
     */
    private static boolean needsAutofit(Table table) {
        Document document;
        if ((document = MapUtil.castTo(table.getDocument(), Document.class)) == null) {
            return false;
        }
        int loadFormat;
        if ((loadFormat = document.getOriginalLoadFormat()) == 60) {
            return false;
        }
        if (!isAutofitBlocked(table)) {
            return false;
        }
        Table owner;
        ComplexAttrList complexAttr;
        if (!table.getAllowAutoFit() && table.isInsideShape()) {
            complexAttr = (owner = (Table) table.getAncestor(5)).getTableAttributes().getShadingAttr();
            // An ancestor with no shading list, or with one in a mode other than 2, vetoes.
            boolean ownerCollapsed = complexAttr == null || complexAttr.getMode() != 2;
            if (ownerCollapsed) {
                return false;
            }
        }
        if (document.getCompat().useFixedLayout && table.getAllowAutoFit()) {
            return false;
        }
        if (!hasCells(table)) {
            return false;
        }
        if (hasRevisionContent(table)) {
            return false;
        }
        if (hasUnfittableMerges(table)) {
            return false;
        }
        return true;
    }

    /**
     * A fixed-width row together with a nested table, or any row padding, rules out fitting to
     * content.
     */
    private static boolean canAutofit(Table table, boolean hasFixedWidth) {
        if (hasFixedWidth && NodeTypeChecker.hasNestedTable(table)) {
            return false;
        }
        if (hasRowPadding(table)) {
            return false;
        }
        return true;
    }

    /**
     * True on the first row with nonzero top or bottom padding; a table with no rows gives false.
     */
    static boolean hasRowPadding(Table table) {
        for(Row row : table.getRows()) {
            if (row.getRowAttrs().getTopPaddingAttr() != 0 || row.getRowAttrs().getBottomPaddingAttr() != 0) {
                return true;
            }
        }

        return false;
    }

    private static boolean hasRevisionContent(Table table) {
        // Revisions on the table attributes or tracked changes decide at once; otherwise each
        // cell's attributes are scanned.
        if (!table.getTableAttributes().hasRevisions() && !table.hasTrackedChanges()) {
            Iterator<Row> rowIter = table.getRows().iterator();

            while (rowIter.hasNext()) {
                Row row = rowIter.next();

                for (Cell cell : row.getCells()) {
                    if (cell.getAttrs().hasRevisions()) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Stops at the first row that has a cell, so empty rows before it do not matter.
     */
    private static boolean hasCells(Table table) {
        for(Row row : table.getRows()) {
            Iterator<Cell> cells = row.getCells().iterator();
            if (cells.hasNext()) {
                cells.next();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when any row differs from the first row in heading format or cell spacing, when
     * a cell with flow direction zero or less is not a merge-2 cell following a merge-1 cell in
     * its row, or when the first row is a header and fit-text is set on the table style or on any
     * cell.
     */
    private static boolean hasUnfittableMerges(Table table) {
        Row firstRow = table.getFirstRow();
        if (firstRow == null) {
            return false;
        }
        TableStyle ts = MapUtil.castTo(table.getStyle(), TableStyle.class);
        boolean hasTableStyle = ts != null;
        boolean fitTextFlag = hasTableStyle && ts.getAttrs().getFitText();
        boolean isFirstRowHeader = firstRow.getRowAttrs().getHeadingFormat();
        int spacing = firstRow.getCellSpacing();

        for (Row row : table.getRows()) {
            if (isFirstRowHeader != row.getRowAttrs().getHeadingFormat() || spacing != row.getCellSpacing()) {
                return true;
            }

            // Start cell of the horizontal merge currently in progress.
            Cell mergeStart = null;
            for (Object o : row.getCells()) {
                Cell cell = (Cell) o;
                CellAttrCollection attrs = cell.getAttrs();
                // Example: a merge-1 cell with positive flow direction followed by a merge-2 cell
                // with flow direction 0 passes, but that same merge-2 cell at the start of a row
                // returns true.
                if (attrs.getFlowDirection() <= 0 && (attrs.getHorizontalMerge() != 2 || mergeStart == null)) {
                    return true;
                }
                switch (attrs.getHorizontalMerge()) {
                    case 0:
                        mergeStart = null;
                        break;
                    case 1:
                        mergeStart = cell;
                        break;
                    default:
                        break;
                }
                if (attrs.getFitText()) {
                    fitTextFlag = true;
                }
            }
        }
        if (isFirstRowHeader && fitTextFlag) {
            return true;
        }
        return false;
    }

    private void layoutTable(Table table) {
        boolean hasFixedWidth = false;
        table.getFirstRow().getRowAttrs().getAllowAutoFit();
        // -1 is passed when cell spacing is not allowed.
        int cellSpacing = table.getAllowCellSpacing() ? table.getFirstRow().getCellSpacing() : -1;
        LayoutWalker2 walker = new LayoutWalker2(this.spacingBuffer, this.rows, cellSpacing, false, this.autofitToFirstCell);

        // hasFixedWidth only ever turns true. Because |= always evaluates layoutPass, each outer
        // step runs at least one pass and stops advancing columns once any pass has fitted.
        while(walker.hasMore()) {
            walker.moveNext();

            while (!(hasFixedWidth |= this.layoutPass(table, walker.currentColumn())) && walker.advanceColumn()) {
            }
        }

        // Content fitting survives only if the constructor allowed it, the walker did not split
        // and no pass fitted.
        ComplexAttrList complexAttr = walker.build(table, this.fitToContent && !walker.isSplit() && !hasFixedWidth);
        table.getTableAttributes().setShadingAttr(complexAttr);
    }

    /**
     * Runs one CellLayoutPass over the given columns, using the table's fill width, left indent,
     * first-row spacing and a left offset, and reports whether it fits.
     */
    private boolean layoutPass(Table table, ColumnCollection columns) {
        int fillWidth = NodeTypeChecker.applyFill(table, NodeTypeChecker.getLeftEdge(table));
        int leftIndent = MapUtil.toTwips(table.getLeftIndent());
        int cellSpacing = table.getFirstRow().getCellSpacing();
        int leftOffset;
        // The offset stays 0 for legacy layout or for a table inside a shape. Otherwise it is the
        // larger of the first cell's left and its width passed through NumberUtil.atLeast with 2.
        leftOffset = 0;
        if (!table.getDocument().getCompat().layoutOptions.isLegacyLayout() && !table.isInsideShape()) {
            Cell firstCell = table.getFirstRow().getFirstCell();
            int minWidth = NumberUtil.atLeast(NodeTypeChecker.getCellWidth(firstCell), 2);
            leftOffset = Math.max(NodeTypeChecker.getCellLeft(firstCell), minWidth);
        }

        CellLayoutPass pass;
        (pass = new CellLayoutPass(columns, this.autofitToFirstCell, fillWidth, leftOffset, table.getPreferredWidth(), leftIndent, cellSpacing)).run();
        return pass.fits();
    }

    /**
     * Type-19 tables give false. A table that disallows autofit and has a non-auto preferred width
     * gives true. Otherwise the result is true unless an enclosing paragraph with frame layout is
     * found.
     */
    static boolean isAutofitBlocked(Table table) {
        boolean result = false;
        if (table.getNodeInfo().getNodeType() == 19) {
            result = false;
        } else if (!table.getAllowAutoFit() && !table.getPreferredWidth().isAutoWidth()) {
            result = true;
        } else {
            Paragraph paragraph;
            result = (paragraph = findEnclosingParagraph(table)) != null && hasWrapFlag(paragraph);
            result = !result;
        }

        return result;
    }

    /**
     * Descends through the first cell's leading node while each node is of type 5 and has a cell,
     * and returns the node reached only if it is of type 8.
     */
    private static Paragraph findEnclosingParagraph(Table table) {
        Node node;
        for(node = table; node != null && node.getNodeType() == 5 && ((Table)node).hasAnyCell(); node = ((Table)node).getFirstRow().getFirstCell().getLeadingNode()) {
        }

        return node != null && node.getNodeType() == 8 ? (Paragraph)node : null;
    }

    /**
     * Reads format 1 of the paragraph and reports its frame-layout flag.
     */
    private static boolean hasWrapFlag(Paragraph paragraph) {
        ParagraphFormat3 format;
        return (format = paragraph.getFormat(1)).hasFrameLayout();
    }
}
