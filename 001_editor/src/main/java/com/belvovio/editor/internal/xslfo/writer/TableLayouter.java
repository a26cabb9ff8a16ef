/*
 * Converts one styled HTML table node into table output on an XslFoWriter, and hands the cell
 * contents to a NodeVisitor. TableLayouter.layout builds a TableStructure, which scans the table's
 * children for sections, rows and cells and merges their widths into CellSize entries. layout then
 * writes the groups in a fixed order: an optional section before the table, the table element with
 * its style, COL elements in fixed layout, the findColumnGroup rows, every body, the findCaption
 * rows, and an optional section after the table. Each start call on the tableWriter is paired with
 * one closeElement in the same pass, so the two must stay balanced when the code changes.
 */
package com.belvovio.editor.internal.xslfo.writer;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.accessors.LengthValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.css.CssUnits;
import com.belvovio.editor.internal.dom.TextNode;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.html.HtmlCaptionElement;
import com.belvovio.editor.internal.html.HtmlTableCellElement;
import com.belvovio.editor.internal.html.TableCellElement;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Each layout call builds a fresh TableStructure, so no layout state carries over from one call to
 * the next.
 */
class TableLayouter {

    /**
     * The node being laid out; TableStructure reads both its children and its computed style.
     */
    private StyledNode table;
    /**
     * Receives content: sections and cell children through accept or visit, and cell boundaries
     * through visitHeading, visitImage and visitInput.
     */
    private NodeVisitor htmlWriter;
    /**
     * Receives the table skeleton: the table itself, its bodies, rows, cells and blocks.
     */
    private XslFoWriter tableWriter;
    /**
     * Used only to build each CssStyleDeclaration.
     */
    private HtmlDocumentVisitor context;

    public TableLayouter(HtmlDocumentVisitor context, StyledNode table, NodeVisitor writer, XslFoWriter tableWriter) {
        this.table = table;
        this.htmlWriter = writer;
        this.tableWriter = tableWriter;
        this.context = context;
    }

    /**
     * Writes the whole table in one pass; every group is read from the TableStructure, which
     * rescans the table node each time it is asked.
     */
    public final void layout() {
        TableStructure tableStructure = new TableStructure(table);
        // Must run before getCellSizes is read, because it fills cellSizes, which starts out
        // empty.
        tableStructure.resolveColumnWidths();

        // A findTableSection node with display mode 0 is visited before the table element is
        // opened, so it stays outside the table; mode 1 is handled after the final close. Each
        // findTableSection call rescans the children.
        if (tableStructure.findTableSection() != null && tableStructure.findTableSection().getComputedStyle().getDisplayMode() == 0) {
            tableStructure.findTableSection().accept(htmlWriter);
        }
        CssStyleDeclaration tableStyle = new CssStyleDeclaration(context);
        // Only table layout 1 maps to "auto"; every other value, 0 included, is written as
        // "fixed".
        tableStyle.setTableLayout(table.getComputedStyle().getTableLayout() == 1 ? "auto" : "fixed");
        // With an empty width no width is set, so the table style carries only the layout.
        if (table.getComputedStyle().getWidthValue().isEmpty() == false) {
            tableStyle.setWidth(table.getComputedStyle().getWidthValue().toString());
        }
        // Opens the table element; the closeElement after the caption group closes it.
        tableWriter.startNodeWithStyle(table, tableStyle);
        // In layout 0 each COL element is visited and left at once, with no children in between.
        if (table.getComputedStyle().getTableLayout() == 0) {
            Iterator column = tableStructure.getColumns(table).iterator();
            try {
                while (column.hasNext()) {
                    HtmlTableCellElement col = (HtmlTableCellElement) column.next();
                    htmlWriter.visit(col);
                    htmlWriter.leave(col);
                }
            } finally {
                // The iterator is disposed only when TypeHelper reports it as disposable; because
                // this sits in finally, it runs even when a visit throws. Every iterator in this
                // class uses the same pattern.
                if (TypeHelper.isDisposableIterator(column, IDisposable.class)) ((IDisposable) column).dispose();
            }
            for (int i = 0; i < tableStructure.getCellSizes().size(); i++) {
                TableStructure.CellSize sz = (TableStructure.CellSize) tableStructure.getCellSizes().get_Item(i);
                CssStyleDeclaration colStyle = new CssStyleDeclaration(context);
                if (sz != null && sz.isSpecified() && sz.getWidth() != null) {
                    colStyle.setColumnWidth(sz.getWidth().toString());
                }
            }
        }
        // The findColumnGroup rows get their own table body ahead of the normal bodies.
        // getRowsOfSection dereferences findColumnGroup without a check, so it relies on this
        // test.
        if (tableStructure.findColumnGroup() != null)
        {
            tableWriter.startTableBody();
            Iterator section = tableStructure.getRowsOfSection().iterator();
            try {
                while (section.hasNext()) {
                    StyledNode rowGroup = (StyledNode) section.next();
                    tableWriter.startNode(rowGroup);
                    // Despite the name, this holds the child nodes of one row, and each child is
                    // treated as a cell.
                    IGenericList<StyledNode> sectionRows = tableStructure.collectCells(rowGroup);
                    // A row with no children still gets one empty cell, so the emitted row element
                    // is never empty.
                    if (sectionRows.size() == 0) {
                        tableWriter.startTableCell().closeElement();
                    } else {

                        Iterator row = sectionRows.iterator();
                        try {
                            while (row.hasNext()) {
                                StyledNode r = (StyledNode) row.next();
                                // A TableCellElement with tag TH goes to visitHeading; any other
                                // node, including one that is not a TableCellElement, goes to
                                // visitImage. Its children are visited next and visitInput ends
                                // it, so these three steps must keep this order.
                                TableCellElement th = TypeHelper.asType(r, TableCellElement.class);
                                if (th != null && "TH".equals(th.getTagName()))
                                {
                                    htmlWriter.visitHeading(th);
                                } else {
                                    htmlWriter.visitImage(r);
                                }
                                Iterator r_children = r.getChildNodes().iterator();
                                try {
                                    while (r_children.hasNext()) {
                                        XmlNode2 node = (XmlNode2) r_children.next();
                                        // A kind 1 child is cast to StyledNode and accepts the
                                        // visitor; a kind 3 child is cast to TextNode and visited
                                        // directly; a child of any other kind is skipped.
                                        if (node.getKind() == 1) {
                                            ((StyledNode) node).accept(htmlWriter);
                                            continue;
                                        }
                                        if (node.getKind() == 3) {
                                            htmlWriter.visit((TextNode) node);
                                        }
                                    }
                                } finally {
                                    if (TypeHelper.isDisposableIterator(r_children, IDisposable.class)) ((IDisposable) r_children).dispose();
                                }
                                htmlWriter.visitInput(r);
                            }
                        } finally {
                            if (TypeHelper.isDisposableIterator(row, IDisposable.class)) ((IDisposable) row).dispose();
                        }
                    }
                    // Closes the row element opened by startNode.
                    tableWriter.closeElement();
                }
            } finally {
                if (TypeHelper.isDisposableIterator(section, IDisposable.class)) ((IDisposable) section).dispose();
            }
            // Closes the body opened for the findColumnGroup rows.
            tableWriter.closeElement();
        }
        // When the table has no TBODY children, getBodies returns the table itself, so rows placed
        // directly under the table are still written.
        Iterator section11 = tableStructure.getBodies().iterator();
        try {
            while (section11.hasNext()) {
                StyledNode section2 = (StyledNode) section11.next();
                // Each body gets its own table body, closed after its last row.
                tableWriter.startTableBody();
                Iterator row2 = tableStructure.collectRows(section2).iterator();
                try {
                    while (row2.hasNext()) {
                        StyledNode row3 = (StyledNode) row2.next();
                        tableWriter.startNode(row3);
                        IGenericList<StyledNode> cells = tableStructure.collectCells(row3);
                        if (cells.size() == 0) {
                            tableWriter.startTableCell().closeElement();
                        } else {

                            Iterator cell = cells.iterator();
                            try {
                                while (cell.hasNext()) {
                                    StyledNode c = (StyledNode) cell.next();
                                    // A cell with display type id 14 is handled like a header or
                                    // footer cell: visitHeading or visitImage by tag, then its
                                    // children, then visitInput. Any other cell is wrapped in a
                                    // table cell and a block, and the node accepts the visitor as
                                    // a whole.
                                    boolean isTableRow = c.getComputedStyle().getDisplayValue().getTypeId() == 14;
                                    if (isTableRow)
                                    {
                                        if ("TH".equals(c.getTagName()))
                                        {
                                            htmlWriter.visitHeading(c);
                                        } else {
                                            htmlWriter.visitImage(c);
                                        }
                                    } else {

                                        tableWriter.startTableCell().startBlock();
                                        c.accept(htmlWriter);
                                        // The two closes match the startTableCell and startBlock
                                        // opened above, in reverse order.
                                        tableWriter.closeElement().closeElement();
                                    }
                                    // The children are walked only in the isTableRow case; other
                                    // cells were already visited in full through accept.
                                    if (isTableRow) {
                                        Iterator c_children = c.getChildNodes().iterator();
                                        try {
                                            while (c_children.hasNext()) {
                                                XmlNode2 node2 = (XmlNode2) c_children.next();
                                                if (node2.getKind() == 1) {
                                                    ((StyledNode) node2).accept(htmlWriter);
                                                    continue;
                                                }
                                                if (node2.getKind() == 3) {
                                                    htmlWriter.visit((TextNode) node2);
                                                }
                                            }
                                        } finally {
                                            if (TypeHelper.isDisposableIterator(c_children, IDisposable.class)) ((IDisposable) c_children).dispose();
                                        }
                                        htmlWriter.visitInput(c);
                                    }
                                }
                            } finally {
                                if (TypeHelper.isDisposableIterator(cell, IDisposable.class)) ((IDisposable) cell).dispose();
                            }
                        }
                        tableWriter.closeElement();
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(row2, IDisposable.class)) ((IDisposable) row2).dispose();
                }
                tableWriter.closeElement();
            }
        } finally {
            if (TypeHelper.isDisposableIterator(section11, IDisposable.class)) ((IDisposable) section11).dispose();
        }

        // The findCaption rows are written after all bodies, the same way as the findColumnGroup
        // rows. getRowsOfFooter dereferences findCaption without a check, so it depends on this
        // test.
        if (tableStructure.findCaption() != null)
        {
            tableWriter.startTableBody();
            Iterator section3 = tableStructure.getRowsOfFooter().iterator();
            try {
                while (section3.hasNext())
                {
                    StyledNode rowGroup2 = (StyledNode) section3.next();
                    tableWriter.startNode(rowGroup2);
                    IGenericList<StyledNode> sectionRows2 = tableStructure.collectCells(rowGroup2);
                    if (sectionRows2.size() == 0) {
                        tableWriter.startTableCell().closeElement();
                    } else {

                        Iterator row4 = sectionRows2.iterator();
                        try {
                            while (row4.hasNext())
                            {
                                StyledNode r2 = (StyledNode) row4.next();
                                TableCellElement th2 = TypeHelper.asType(r2, TableCellElement.class);
                                if (th2 != null && "TH".equals(th2.getTagName()))
                                {
                                    htmlWriter.visitHeading(th2);
                                } else {
                                    htmlWriter.visitImage(r2);
                                }
                                Iterator r_children2 = r2.getChildNodes().iterator();
                                try {
                                    while (r_children2.hasNext()) {
                                        XmlNode2 node3 = (XmlNode2) r_children2.next();
                                        if (node3.getKind() == 1) {
                                            ((StyledNode) node3).accept(htmlWriter);
                                            continue;
                                        }
                                        if (node3.getKind() == 3) {
                                            htmlWriter.visit((TextNode) node3);
                                        }
                                    }
                                } finally {
                                    if (TypeHelper.isDisposableIterator(r_children2, IDisposable.class)) ((IDisposable) r_children2).dispose();
                                }
                                htmlWriter.visitInput(r2);
                            }
                        } finally {
                            if (TypeHelper.isDisposableIterator(row4, IDisposable.class)) ((IDisposable) row4).dispose();
                        }
                    }
                    tableWriter.closeElement();
                }
            } finally {
                if (TypeHelper.isDisposableIterator(section3, IDisposable.class)) ((IDisposable) section3).dispose();
            }
            tableWriter.closeElement();
        }

        // Closes the table element opened by startNodeWithStyle.
        tableWriter.closeElement();
        // A section with display mode 1 is written after the table has been closed.
        if (tableStructure.findTableSection() != null && tableStructure.findTableSection().getComputedStyle().getDisplayMode() == 1) {
            tableStructure.findTableSection().accept(htmlWriter);
        }
    }

    /**
     * Answers structural queries about one table node. Most methods rescan the children and return
     * a new list on each call; only totalWidth and cellSizes hold state, and resolveColumnWidths
     * sets both.
     */
    private static class TableStructure {

        private StyledNode table;
        /**
         * Set from the table's own width when it has one, then combined per body with
         * computeTotalWidth through chooseWidth.
         */
        private LengthValue totalWidth;
        /**
         * Starts as an empty list, so getCellSizes returns an empty list rather than null before
         * resolveColumnWidths runs.
         */
        private IGenericList<CellSize> cellSizes = new List<CellSize>();

        public TableStructure(StyledNode table) {
            this.table = table;
        }

        /**
         * Returns the first StyledNode child that is an HtmlCaptionElement or has display type id
         * 15, or null when there is none.
         */
        public final StyledNode findTableSection() {
            Iterator child = table.getChildNodes().iterator();
            try {
                while (child.hasNext()) {
                    StyledNode node = TypeHelper.asType((XmlNode2) child.next(), StyledNode.class);
                    if (node != null) {
                        if (TypeHelper.isInstance2(node, HtmlCaptionElement.class) || node.getComputedStyle().getDisplayValue().getTypeId() == 15) {
                            return node;
                        }
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(child, IDisposable.class)) ((IDisposable) child).dispose();
            }
            return null;
        }

        /**
         * Returns the first StyledNode child with display type id 9, or null.
         */
        public final StyledNode findColumnGroup() {
            Iterator child = table.getChildNodes().iterator();
            try {
                while (child.hasNext()) {
                    StyledNode node = TypeHelper.asType((XmlNode2) child.next(), StyledNode.class);
                    if (node == null) continue;
                    if (node.getComputedStyle().getDisplayValue().getTypeId() == 9) {
                        return node;
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(child, IDisposable.class)) ((IDisposable) child).dispose();
            }
            return null;
        }

        /**
         * Returns the first StyledNode child with display type id 10, or null.
         */
        public final StyledNode findCaption() {
            Iterator child = table.getChildNodes().iterator();
            try {
                while (child.hasNext()) {
                    StyledNode node = TypeHelper.asType((XmlNode2) child.next(), StyledNode.class);
                    if (node == null) continue;
                    if (node.getComputedStyle().getDisplayValue().getTypeId() == 10) {
                        return node;
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(child, IDisposable.class)) ((IDisposable) child).dispose();
            }
            return null;
        }

        /**
         * Collects the row's children from the first child onward, and stops at the first sibling
         * for which asType yields null. With direction 1 and children A, B, C, the result is C, B,
         * A; otherwise it is A, B, C.
         */
        public final IGenericList<StyledNode> collectCells(StyledNode row) {
            IGenericList<StyledNode> cells = new List<StyledNode>();
            StyledNode cell = TypeHelper.asType(row.getFirstChild(), StyledNode.class);

            // direction 1 lists the cells in reverse order
            if (table.getComputedStyle().getDirection() == 1) {
                while (cell != null) {
                    cells.insertItem(0, cell);
                    cell = TypeHelper.asType(cell.getNextSibling(), StyledNode.class);
                }
            } else {
                while (cell != null) {
                    cells.addItem(cell);
                    cell = TypeHelper.asType(cell.getNextSibling(), StyledNode.class);
                }
            }
            return cells;
        }

        /**
         * Returns the TBODY children in document order, or a one-item list holding the table
         * itself when there are none. The result is therefore never empty.
         */
        public final IGenericList<StyledNode> getBodies() {
            IGenericList<StyledNode> bodies = new List<StyledNode>();
            Iterator child = table.getChildNodes().iterator();
            try {
                while (child.hasNext()) {
                    StyledNode node = TypeHelper.asType((XmlNode2) child.next(), StyledNode.class);
                    if (node != null && "TBODY".equals(node.getTagName()))
                    {
                        bodies.addItem(node);
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(child, IDisposable.class)) ((IDisposable) child).dispose();
            }
            if (bodies.size() == 0) {
                bodies.addItem(table);
            }
            return bodies;
        }

        /**
         * Looks at the direct children of the given node. A child with display type id 8 is
         * entered one level, and its grandchildren with type id 11 are added. A child with type id
         * 11 or tag TR is added itself. For example, a type 8 group holding two type 11 rows,
         * followed by a TR, gives three rows in document order.
         */
        public final IGenericList<StyledNode> collectRows(StyledNode tbody) {
            IGenericList<StyledNode> rows = new List<StyledNode>();

            StyledNode node = TypeHelper.asType(tbody.getFirstChild(), StyledNode.class);

            while (node != null) {
                if (node.getComputedStyle().getDisplayValue().getTypeId() == 8) {
                    StyledNode node1 = TypeHelper.asType(node.getFirstChild(), StyledNode.class);
                    while (node1 != null) {
                        if (node1.getComputedStyle().getDisplayValue().getTypeId() == 11) {
                            rows.addItem(node1);
                        }
                        node1 = (StyledNode) node1.getNextSibling();
                    }
                } else if (node.getComputedStyle().getDisplayValue().getTypeId() == 11 || StringHelper.isEqual(node.getTagName(), "TR")) {
                    rows.addItem(node);
                }
                node = (StyledNode) node.getNextSibling();
            }
            return rows;
        }

        /**
         * The argument is only tested for null: when it is non-null, every COL element that
         * table.getElementsByTagName finds is returned, whatever body was passed.
         */
        public final IGenericList<HtmlTableCellElement> getColumns(StyledNode tbody) {
            IGenericList<HtmlTableCellElement> columns = new List<HtmlTableCellElement>();
            if (tbody != null) {
                Iterator col = table.getElementsByTagName("COL").iterator();
                try {
                    while (col.hasNext()) {
                        columns.addItem((HtmlTableCellElement) col.next());
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(col, IDisposable.class)) ((IDisposable) col).dispose();
                }
            }
            return columns;
        }

        /**
         * Returns the children with display type id 11 of the findColumnGroup node; the caller
         * must make sure that node exists.
         */
        public final IGenericList<StyledNode> getRowsOfSection() {
            IGenericList<StyledNode> sectionRows = new List<StyledNode>();

            StyledNode child = TypeHelper.asType(findColumnGroup().getFirstChild(), StyledNode.class);
            while (child != null) {
                if (child.getComputedStyle().getDisplayValue().getTypeId() == 11) {
                    sectionRows.addItem(child);
                }
                child = TypeHelper.asType(child.getNextSibling(), StyledNode.class);
            }
            return sectionRows;
        }

        /**
         * Returns the children with display type id 11 of the findCaption node; like
         * getRowsOfSection, it requires that node to exist.
         */
        public final IGenericList<StyledNode> getRowsOfFooter() {
            IGenericList<StyledNode> footerRows = new List<StyledNode>();

            StyledNode child = TypeHelper.asType(findCaption().getFirstChild(), StyledNode.class);
            while (child != null) {
                if (child.getComputedStyle().getDisplayValue().getTypeId() == 11) {
                    footerRows.addItem(child);
                }
                child = TypeHelper.asType(child.getNextSibling(), StyledNode.class);
            }
            return footerRows;
        }

        /**
         * Fills cellSizes and updates totalWidth, one body at a time.
         */
        public final void resolveColumnWidths() {
            if (table.getComputedStyle().getWidthValue().isEmpty() == false)
            {
                totalWidth = table.getComputedStyle().getWidthValue().getValue();
            }
            Iterator tbody = getBodies().iterator();
            try {
                while (tbody.hasNext()) {
                    StyledNode body = (StyledNode) tbody.next();
                    collectColumnWidths(body);
                    LengthValue w = computeTotalWidth();
                    // A total of zero (no sizes, or only sizes of unit type 1) leaves totalWidth
                    // unchanged.
                    if (w.getAmount() != 0.0F)
                    {
                        totalWidth = chooseWidth(w, totalWidth);
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(tbody, IDisposable.class)) ((IDisposable) tbody).dispose();
            }
        }

        /**
         * Builds a new list of column sizes for one body. It is seeded from the COL widths, then
         * each cell's width is merged in by its column index.
         */
        private void collectColumnWidths(StyledNode tbody) {
            IGenericList<TableStructure.CellSize> cellSizes1 = new List<TableStructure.CellSize>();

            Iterator col = getColumns(tbody).iterator();
            try {
                while (col.hasNext()) {
                    HtmlTableCellElement column = (HtmlTableCellElement) col.next();
                    // A COL with a width adds a specified entry; a COL without a width adds
                    // nothing.
                    if (column.getComputedStyle().getWidthValue().isEmpty() == false) {
                        cellSizes1.addItem(new TableStructure.CellSize(column.getComputedStyle().getWidthValue().getValue(), true));
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(col, IDisposable.class)) ((IDisposable) col).dispose();
            }

            Iterator row = collectRows(tbody).iterator();
            try {
                while (row.hasNext()) {
                    IGenericList<StyledNode> cells = collectCells((StyledNode) row.next());
                    for (int i = 0; i < cells.size(); i++) {
                        StyledNode cell = cells.get_Item(i);
                        LengthValue width = null;
                        boolean isSpecified = false;

                        if (cell.getComputedStyle().getWidthValue().isEmpty()) {
                            // Since || binds looser than &&, this reads "layout is not 0, or
                            // column i already exists and is not specified". So in layout 0, an
                            // unsized cell beyond the known columns is not searched, and it adds
                            // nothing.
                            if (table.getComputedStyle().getTableLayout() != 0 || i < cellSizes1.size() && !cellSizes1.get_Item(i).isSpecified()) {
                                width = findCellWidth(cell);
                                isSpecified = false;
                            }
                        } else {
                            width = cell.getComputedStyle().getWidthValue().getValue();
                            isSpecified = true;
                        }

                        // Example in layout 0 with no COLs: row 1 cell 0 is 50 wide and gives (50,
                        // true); row 2 cell 0 is 80 wide in the same unit, and chooseWidth makes
                        // the entry (80, true).
                        if (width != null) {
                            if (i >= cellSizes1.size()) {
                                cellSizes1.addItem(new TableStructure.CellSize(width, isSpecified));
                            } else {
                                // The merge keeps the wider width through chooseWidth, and keeps
                                // the entry specified if any source was specified.
                                cellSizes1.set_Item(i, new TableStructure.CellSize(chooseWidth(cellSizes1.get_Item(i).getWidth(), width), cellSizes1.get_Item(i).isSpecified() || isSpecified));
                            }
                        }
                    }
                    // Assigned after every row. Because each call starts a new list, after
                    // resolveColumnWidths cellSizes holds the sizes of the last body that has at
                    // least one row.
                    cellSizes = cellSizes1;
                }
            } finally {
                if (TypeHelper.isDisposableIterator(row, IDisposable.class)) ((IDisposable) row).dispose();
            }
        }

        /**
         * Returns the larger of two widths. The same reference is returned as is, and null loses
         * to the other width. Within one unit the larger amount wins, and a tie returns w2. A
         * width of unit type 1 loses to any other unit.
         */
        private static LengthValue chooseWidth(LengthValue w1, LengthValue w2) {
            if (w1 == w2) {
                return w1;
            }

            if (ObjectHelper.areSame(w1, null)) {
                return w2;
            }

            if (ObjectHelper.areSame(w2, null)) {
                return w1;
            }

            if (w1.getUnitType() == w2.getUnitType()) {
                if (w1.getAmount() > w2.getAmount()) {
                    return w1;
                }
                return w2;
            }
            if (w1.getUnitType() == 1) {
                return w2;
            }
            if (w2.getUnitType() == 1) {
                return w1;
            }
            // The units differ and neither is 1, so both are converted through parseLength and
            // percentToPoints from their string form and compared; a tie returns w2.
            if (CssUnits.percentToPoints(CssUnits.parseLength(w1.toString())) > CssUnits.percentToPoints(CssUnits.parseLength(w2.toString()))) {
                return w1;
            }
            return w2;
        }

        /**
         * Searches depth-first, in document order, and returns the first width set on any
         * descendant StyledNode. For a cell holding a div without width that holds an element 100
         * wide, the result is that 100. It returns null when no descendant has a width.
         */
        private LengthValue findCellWidth(StyledNode cell) {
            if (cell.getChildNodes() != null && cell.getChildNodes().getCount() != 0) {
                Iterator node = cell.getChildNodes().iterator();
                try {
                    while (node.hasNext()) {
                        StyledNode child = TypeHelper.asType((XmlNode2) node.next(), StyledNode.class);
                        if (child == null) continue;
                        if (child.getComputedStyle().getWidthValue().isEmpty() == false) {
                            return child.getComputedStyle().getWidthValue().getValue();
                        }
                        LengthValue width = findCellWidth(child);
                        if (width != null) {
                            return width;
                        }
                    }
                    return null;
                } finally {
                    if (TypeHelper.isDisposableIterator(node, IDisposable.class)) ((IDisposable) node).dispose();
                }
            }
            return null;
        }

        public final IGenericList<CellSize> getCellSizes() {
            return cellSizes;
        }

        /**
         * Adds up every non-null width whose unit type is not 1, each converted with
         * percentToPoints, then converts the sum with pointsToEm and returns it with unit type 4.
         * With no such widths the amount is 0.
         */
        public final LengthValue computeTotalWidth() {
            float total = 0.0F;
            if (this.getCellSizes() != null) {
                for (int i = 0; i < this.getCellSizes().size(); i++) {
                    CellSize sz = this.getCellSizes().get_Item(i);
                    if (sz != null && sz.getWidth() != null && sz.getWidth().getUnitType() != 1) {
                        total += CssUnits.percentToPoints(CssUnits.parseLength(sz.getWidth().toString()));
                    }
                }
            }
            float pxtotal = CssUnits.pointsToEm(total);
            return new LengthValue(pxtotal, 4);
        }

        /**
         * A column's width plus a flag. The flag is true when the width came from a COL or from
         * the cell's own style, and false when findCellWidth found it in a descendant.
         */
        public static class CellSize {

            private LengthValue width;
            private boolean specified;

            public CellSize(LengthValue width, boolean specified) {
                setWidth(width);
                setSpecified(specified);
            }

            public final LengthValue getWidth() {
                return width;
            }

            public final void setWidth(LengthValue value) {
                width = value;
            }

            public final boolean isSpecified() {
                return specified;
            }

            public final void setSpecified(boolean value) {
                specified = value;
            }
        }
    }
}
