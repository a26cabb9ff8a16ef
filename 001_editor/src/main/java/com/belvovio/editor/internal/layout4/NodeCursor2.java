/*
 * Walks a document tree one character at a time as a TextIterator. Each visited node is given a
 * text: a run's own text, a paragraph break when a paragraph is left, and an empty string or a
 * single marker character for other nodes. moveNext steps through that text, descends into
 * composites and climbs back to parents when siblings run out. After start with a table range, the
 * walk follows the range's column spans cell by cell between startRow and endRow, then notifies
 * the callback and resumes after the end row. The run cursors share the walker's current node and
 * index, and when they split a run they shift that state so iteration stays on the same
 * characters.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.CharUtils;
import com.belvovio.editor.internal.support.internal.ColumnList;
import com.belvovio.editor.internal.support.internal.ColumnSpan;
import com.belvovio.editor.internal.support.internal.RangeListener;
import com.belvovio.editor.internal.support.internal.ShapeStyle;
import com.belvovio.editor.internal.support.internal.StrokeInfo;
import com.belvovio.editor.internal.support.internal.TableRange;
import com.belvovio.editor.internal.support.internal.TextAnchor;
import com.belvovio.editor.internal.support.internal.TextIterator;
import com.belvovio.editor.internal.support.internal.TextStyle;

final class NodeCursor2 implements TextIterator {
    private Document document;
    private DocumentContext4 helper;
    /**
     * When false, a type 2 node is entered through its body, and type 3 siblings are reordered or
     * skipped in nextSiblingOf.
     */
    private boolean compactMode;
    /**
     * The composite most recently entered; advanceNode compares currentNode with it to tell a
     * first visit, which descends, from a closing visit, which moves on.
     */
    private Node currentParent;
    private Node currentNode;
    private String currentText;
    /**
     * Offset of the current character in currentText; setCurrent sets it to -1 so that the next
     * increment in moveNext lands on 0.
     */
    private int textIndex;
    private boolean finished;
    private TableRange range;
    /**
     * Start cell skipped because it lies right of the first column span; advanceCell returns to it
     * once the next span's first cell comes after it.
     */
    private Node pendingCell;
    private Row startRow;
    private Row endRow;
    /**
     * Index of the column span being walked within range.getColumns().
     */
    private int cellIndex;
    private RangeListener callback;
    // Stand-in text for nodes that carry no text of their own.
    private static String endMarker;

    NodeCursor2(Document document, DocumentContext4 helper, boolean compactMode) {
        this.document = document;
        this.helper = helper;
        this.compactMode = compactMode;
    }

    @Override
    public final TextAnchor leadingCursor() {
        // Only a plain run (type 21) can anchor a run cursor; otherwise null is returned.
        return this.canStartRun() ? new LeadingRunCursor(this, (Node)null) : null;
    }

    @Override
    public final TextAnchor trailingCursor() {
        return this.canStartRun() ? new TrailingRunCursor(this) : null;
    }

    @Override
    public final TextAnchor paragraphCursor(Object node) {
        return new ParagraphCursor(this, (Node)node);
    }

    @Override
    public final void start(TableRange range, Object position, RangeListener callback) {
        this.range = range;
        this.cellIndex = 0;
        this.callback = callback;
        Table table = (Table)range.getTable();
        Node node = (Node)position;
        Cell cell = (Cell)node.getAncestor(7);
        int columnIndex = cell.getColumnIndex();
        ColumnList columns = range.getColumns();
        columns.getColumn(Math.min(1, columns.getCount() - 1)).getLastColumn();
        // A start cell right of the first span in a multi-row range defers to the next row, e.g.
        // span columns 0..1, start cell in column 3, rows 2..5: the walk begins at the first cell
        // of row 3 and the start cell waits in pendingCell.
        if (columnIndex > columns.getColumn(0).getLastColumn() && range.getStartRowIndex() != range.getEndRowIndex()) {
            columns.getColumn(0).getFirstColumn();
            this.currentNode = table.getRows().get(range.getStartRowIndex() + 1).getFirstCell();
            this.pendingCell = node;
        } else {
            this.currentNode = node;
            this.pendingCell = null;
        }

        this.startRow = table.getRows().get(range.getStartRowIndex());
        this.endRow = table.getRows().get(range.getEndRowIndex());
        this.currentParent = this.currentNode.getParentNode();
        this.finished = false;
        // Resetting the index to -1 and then calling moveNext leaves the cursor on the first
        // character, passing over nodes whose text is empty.
        this.setCurrent(this.currentNode, false);
        this.moveNext();
    }

    private boolean canStartRun() {
        switch(this.currentNode.getNodeType()) {
            case 8:
                return false;
            case 21:
                return NodeTypeChecker.isPlainRun(this.currentNode);
            default:
                return false;
        }
    }

    @Override
    public final boolean moveNext() {
        if (this.finished) {
            return false;
        } else {
            // If start was never called, iteration begins at the document itself.
            if (this.currentNode == null) {
                this.setCurrent(this.document, false);
            }

            // Advances node by node until a character follows textIndex, e.g. text "ab" at index 1
            // needs another node; nodes with empty text yield nothing.
            while(this.textIndex + 1 >= this.currentText.length()) {
                if (!this.advanceNode()) {
                    this.finished = true;
                    return false;
                }
            }

            ++this.textIndex;
            return true;
        }
    }

    private boolean advanceNode() {
        if (this.currentNode.isComposite()) {
            // First visit of a composite: it becomes the parent and the walk descends; an empty
            // composite is revisited at once as closing, and since it now equals currentParent the
            // next call treats it as finished.
            if (this.currentNode != this.currentParent) {
                this.currentParent = this.currentNode;
                CompositeNode composite = (CompositeNode)this.currentNode;
                if (composite.hasChildNodes()) {
                    this.setCurrent(this.firstChildOf(composite), false);
                    return true;
                } else {
                    this.setCurrent(composite, true);
                    return true;
                }
            }

            Node linked;
            // A linked node continues the walk elsewhere in the tree, with its parent as the new
            // currentParent.
            if ((linked = this.helper.getLinkedNode(this.currentNode)) != null) {
                this.currentParent = linked.getParentNode();
                this.setCurrent(linked, false);
                return true;
            }

            // Inside a range, the cell that ends the current column span leads to the next row's
            // cell instead of to its own sibling.
            if (this.atLastColumn()) {
                this.advanceRow();
                return true;
            }

            // Closing visit of an ordinary composite: the walk pops one level and moves on to its
            // sibling below.
            this.currentParent = this.currentParent.getParentNode();
        }

        Node node;
        // After a linked node, the walk goes back to the node owning the link, so the owner's
        // siblings come next.
        if ((node = DocumentContext4.getLinkOwner(this.currentNode)) != null) {
            this.currentNode = node;
            this.currentParent = node.getParentNode();
        }

        if ((node = this.nextSiblingOf(this.currentNode)) != null) {
            this.setCurrent(this.resolveCell(node), false);
            return true;
        } else if ((node = this.currentNode.getParentNode()) != null) {
            this.setCurrent(node, true);
            return true;
        } else {
            return false;
        }
    }

    private Node resolveCell(Node node) {
        // A sibling that is the last cell of the current span is swapped for the span's cell in
        // the next row that has one, so the walk runs down the column.
        if (this.hasRange() && this.currentColumn().getLastCell() == node) {
            node.getNodeType();
            Row parentRow;
            (parentRow = ((Cell)node).getParentRow()).getRowIndex();
            this.range.getEndRowIndex();
            Cell cell;
            if ((cell = this.findFirstCell((Row)parentRow.nextSameTypeSibling())) != null) {
                return cell;
            }

            return node;
        } else {
            return node;
        }
    }

    /**
     * At the end of a span in one row: from the span's last cell it goes to the next span, in the
     * end row it jumps to the span's last cell, and elsewhere it goes to the first cell of the
     * next row that has one.
     */
    private void advanceRow() {
        if (this.currentNode == this.currentColumn().getLastCell()) {
            this.advanceCell();
        } else if (this.isInEndRow()) {
            if (this.currentColumn().getLastCell() != null) {
                this.moveTo((Cell)this.currentColumn().getLastCell());
            } else {
                this.advanceCell();
            }

        } else {
            Row row = (Row)this.currentNode.getAncestor(6);
            Cell cell;
            if ((cell = this.findFirstCell((Row)row.nextSameTypeSibling())) != null) {
                this.moveTo(cell);
            } else {
                this.advanceCell();
            }
        }
    }

    /**
     * Moves to the next column span, starting from the top of the range, and visits pendingCell
     * first when it comes before that span's first cell.
     */
    private void advanceCell() {
        ++this.cellIndex;
        if (this.cellIndex < this.range.getColumns().getCount()) {
            Node node;
            if ((node = this.findFirstCell(this.startRow)) != null && this.pendingCell != null && this.pendingCell.precedes(node)) {
                node = this.pendingCell;
                this.pendingCell = null;
            }

            if (node != null) {
                this.moveTo(node);
                return;
            }
        }

        // When the spans are used up, or no cell is found, the range ends: the callback fires and
        // endRow gets a closing visit, so the walk continues after it. Clearing range makes
        // hasRange false for the rest of the walk.
        this.callback.onRangeEnd();
        this.currentParent = this.endRow;
        this.setCurrent(this.endRow, true);
        this.range = null;
        this.startRow = null;
        this.endRow = null;
        this.cellIndex = 0;
        this.callback = null;
    }

    /**
     * Scans rows downward for a cell at the span's first column; endRow itself is checked, and
     * only a miss there gives null.
     */
    private Cell findFirstCell(Row row) {
        Cell cell;
        for(; (cell = row.getCellAtColumn(this.currentColumn().getFirstColumn())) == null; row = (Row)row.nextSameTypeSibling()) {
            if (row == this.endRow) {
                return null;
            }
        }

        return cell;
    }

    /**
     * Outside compact mode, a type 2 node is entered through Section.getBody rather than its first
     * child.
     */
    private Node firstChildOf(CompositeNode node) {
        if (!this.compactMode && node.getNodeType() == 2) {
            return ((Section)node).getBody();
        } else {
            return node.getFirstChild();
        }
    }

    private Node nextSiblingOf(Node node) {
        // Outside compact mode, a type 3 node that is not its parent's first child goes back to
        // that first child, and a type 3 next sibling is passed over.
        if (!this.compactMode && node.getNodeType() == 3 && node.getParentNode().getFirstChild() != node) {
            return node.getParentNode().getFirstChild();
        } else {
            Node nextSibling = node.getNextSibling();
            if (!this.compactMode && nextSibling != null && nextSibling.getNodeType() == 3) {
                nextSibling = nextSibling.getNextSibling();
            }

            return nextSibling;
        }
    }

    private void setCurrent(Node node, boolean isClosing) {
        this.currentNode = node;
        this.currentText = textOf(node, isClosing);
        this.textIndex = -1;
    }

    private void moveTo(Node node) {
        this.setCurrent(node, false);
        this.currentParent = node.getParentNode();
    }

    /**
     * A type 8 node gives a paragraph break only on its closing visit, so the break follows its
     * children; skipped types give "", and all other non-run types give the one-character
     * endMarker.
     */
    private static String textOf(Node node, boolean isClosing) {
        switch(node.getNodeType()) {
            case 8:
                return isClosing ? ControlChar.PARAGRAPH_BREAK : "";
            case 21:
                return node.getText();
            default:
                return NodeTypeChecker.isSkippedType(node.getNodeType()) ? "" : endMarker;
        }
    }

    @Override
    public final boolean isEndOfRow() {
        return NodeTypeChecker.isEndOfRow(this.currentNode);
    }

    @Override
    public final boolean hasDrawing() {
        // Type 18 is the same ancestor that getFillStyle casts to Shape.
        return this.currentNode.getAncestor(18) != null;
    }

    @Override
    public final boolean isChartElement() {
        return DocumentContext4.isChartElement(this.currentNode);
    }

    @Override
    public final boolean isAxisElement() {
        return DocumentContext4.isAxisElement(this.currentNode);
    }

    @Override
    public final boolean hasChartTitle() {
        return DocumentContext4.getChartTitle(this.currentNode) != null;
    }

    @Override
    public final boolean hasChartAxis() {
        return DocumentContext4.getChartAxis(this.currentNode) != null;
    }

    @Override
    public final boolean hasChartSeries() {
        return DocumentContext4.getChartSeries(this.currentNode) != null;
    }

    @Override
    public final boolean hasSeriesMarker() {
        ChartSeries series;
        return (series = DocumentContext4.getChartSeries(this.currentNode)) != null && series.hasMarker();
    }

    @Override
    public final boolean hasSeriesLabels() {
        ChartSeries series;
        return (series = DocumentContext4.getChartSeries(this.currentNode)) != null && series.hasDataLabels();
    }

    @Override
    public final String getChartTitle() {
        ChartTitle title;
        return (title = DocumentContext4.getChartTitle(this.currentNode)) != null ? title.getText() : null;
    }

    @Override
    public final int getShapeIndex() {
        Node node;
        // Both index getters return -1 when the current node has no chart shape or series.
        if ((node = DocumentContext4.getChartShape(this.currentNode)) == null) {
            return -1;
        } else {
            return NodeTypeChecker.getShapeIndex((Shape)node);
        }
    }

    @Override
    public final int getSeriesIndex() {
        ChartSeries series;
        if ((series = DocumentContext4.getChartSeries(this.currentNode)) == null) {
            return -1;
        } else {
            Node node = DocumentContext4.getChartShape(this.currentNode);
            return NodeTypeChecker.getSeriesIndex((Shape)node, series);
        }
    }

    @Override
    public final Object getShape() {
        return DocumentContext4.getChartShape(this.currentNode);
    }

    /**
     * Requires moveNext to have returned true; quote characters are reported as '"' and dash
     * characters as '-'.
     */
    @Override
    public final char getCurrentChar() {
        char current;
        return CharUtils.isQuote(current = this.currentText.charAt(this.textIndex)) ? '"' : (CharUtils.isDash(current) ? '-' : current);
    }

    private boolean hasRange() {
        return this.range != null;
    }

    /**
     * True for a cell of the range's table that is last in its row or whose rightmost column ends
     * the span, e.g. column 2 with span 2 covers 2..3, matching a span that ends at 3.
     */
    private boolean atLastColumn() {
        if (this.hasRange() && Cell.isCellOf(this.currentNode, this.startRow.getParentTable())) {
            Cell cell = (Cell)this.currentNode;
            if ((Cell)cell.nextSameTypeSibling() == null) {
                return true;
            }

            int lastColumn = cell.getColumnIndex() + cell.getColumnSpan() - 1;
            return this.currentColumn().getLastColumn() == lastColumn;
        } else {
            return false;
        }
    }

    private boolean isInEndRow() {
        return this.hasRange() && Cell.isCellOf(this.currentNode, this.startRow.getParentTable()) && ((Cell)this.currentNode).getParentRow() == this.endRow;
    }

    /**
     * Only valid while a range is set.
     */
    private ColumnSpan currentColumn() {
        return this.range.getColumns().getColumn(this.cellIndex);
    }

    static {
        endMarker = Character.toString('\uffff');
    }

    /**
     * Picks the paragraph to return when there is no run: type 5 gives the following paragraph,
     * type 7 the cell's last paragraph, type 8 itself, and a run keeps its parent paragraph; any
     * other type throws.
     */
    static final class ParagraphCursor extends LeadingRunCursor {
        ParagraphCursor(NodeCursor2 owner, Node node) {
            super(owner, node);
            Node target = node != null ? node : owner.currentNode;
            switch(target.getNodeType()) {
                case 5:
                    this.setParagraph((Paragraph)target.getFollowingParagraph());
                    return;
                case 7:
                    this.setParagraph(((Cell)target).getLastParagraph());
                    return;
                case 8:
                    this.setParagraph((Paragraph)target);
                    return;
                case 21:
                    return;
                default:
                    throw new IllegalStateException();
            }
        }

        @Override
        protected final boolean isRunStart() {
            return false;
        }
    }

    /**
     * Yields the run ending at the position: with position 2 in "hello" the split offset is 3,
     * leaving "hel" as the result and "lo" after it.
     */
    static final class TrailingRunCursor extends RunCursor {
        TrailingRunCursor(NodeCursor2 owner) {
            super(owner, (Node)null);
        }

        @Override
        protected final void resetRun(Run run) {
            // The current run keeps the left part after a split, so the position moves to that
            // part's last character.
            this.setPosition(this.getRun().getText().length() - 1);
        }

        @Override
        protected final boolean needsSplit() {
            return this.getPosition() != this.getRun().getText().length() - 1;
        }

        @Override
        protected final int splitOffset() {
            return this.getPosition() + 1;
        }
    }

    /**
     * Yields the run starting at the position: with position 2 in "hello", "he" stays and "llo" is
     * returned with position 0.
     */
    static class LeadingRunCursor extends RunCursor {
        LeadingRunCursor(NodeCursor2 owner, Node node) {
            super(owner, node);
        }

        @Override
        protected final void resetRun(Run run) {
            this.setRun(run);
            this.setPosition(0);
        }

        @Override
        protected final boolean needsSplit() {
            return this.getPosition() != 0;
        }

        @Override
        protected final int splitOffset() {
            return this.getPosition();
        }
    }

    /**
     * The position counts characters from the start of currentRun and may run past it; next
     * carries the excess into the following runs.
     */
    abstract static class RunCursor implements TextAnchor {
        private NodeCursor2 owner;
        private Run currentRun;
        private Paragraph paragraph;
        private int position;

        /**
         * For a run target, the run and its parent paragraph are captured; the position is the
         * node's text length when a node is given, else the walker's textIndex.
         */
        protected RunCursor(NodeCursor2 owner, Node node) {
            Node target;
            if ((target = node != null ? node : owner.currentNode).getNodeType() == 21) {
                NodeTypeChecker.isPlainRun(target);
                this.currentRun = (Run)target;
                this.paragraph = (Paragraph)this.currentRun.getParentNode();
            } else if (node == null) {
                int textIndex = owner.textIndex;
            }

            this.owner = owner;
            this.position = node != null ? node.getTextLength() : owner.textIndex;
        }

        @Override
        public final TextStyle getFormatting() {
            TextStyle style;
            (style = new TextStyle()).setAlignment(this.mapAlignment());
            style.setColor(this.currentRun.getFont().getColor());
            style.setFontName(this.currentRun.getFont().getName());
            style.setFontSize((float)this.currentRun.getFont().getSize());
            style.setFontStyle(this.currentRun.getFont().getFontStyle());
            return style;
        }

        /**
         * Alignment values 0, 1 and 2 pass through, and every other value maps to 3.
         */
        private int mapAlignment() {
            switch(this.currentRun.getParentParagraph().getEffectiveFormat().getAlignment()) {
                case 0:
                    return 0;
                case 1:
                    return 1;
                case 2:
                    return 2;
                default:
                    return 3;
            }
        }

        /**
         * Requires the run to sit inside a type 18 shape; the fill color is set only for fill type
         * 0, while stroke color and weight are always copied.
         */
        @Override
        public final ShapeStyle getFillStyle() {
            Shape shape = (Shape)this.currentRun.getAncestor(18);
            ShapeStyle style = new ShapeStyle();
            if (shape.getFillInfo().getFillType() == 0) {
                style.setFillColor(shape.getFillColor());
            }

            StrokeInfo stroke = shape.getStrokeInfo();
            style.setStrokeColor(stroke.getColor());
            style.setStrokeWeight(stroke.getWeight());
            return style;
        }

        @Override
        public final Object next() {
            // With no run and isRunStart false, as in ParagraphCursor, the paragraph is returned
            // directly.
            if (!this.isRunStart() && this.currentRun == null) {
                return this.paragraph;
            } else {
                // Carries the position into later runs, e.g. position 7 over "abc" then "defgh"
                // becomes 4 in "defgh"; when the runs run out, the paragraph is returned.
                while(this.position >= this.currentRun.getText().length()) {
                    this.position -= this.currentRun.getText().length();
                    this.currentRun = (Run)this.currentRun.getNextSibling();
                    if (this.currentRun == null) {
                        return this.paragraph;
                    }
                }

                if (!this.needsSplit()) {
                    return this.currentRun;
                } else {
                    // The clone is made without children and placed after the run; the text is
                    // then divided at splitOffset between the two runs.
                    Run splitRun = (Run)this.currentRun.deepClone(false);
                    this.paragraph.insertAfter(splitRun, this.currentRun);
                    splitRun.setText(this.currentRun.getText().substring(this.splitOffset()));
                    this.currentRun.setText(this.currentRun.getText().substring(0, this.splitOffset()));
                    // If the walker sits at or past the split point in this run, it moves into
                    // splitRun, e.g. index 4 with offset 2 becomes index 2 in the new run.
                    if (this.owner.currentNode == this.currentRun && this.owner.textIndex >= this.splitOffset()) {
                        this.owner.currentNode = splitRun;
                        this.owner.currentText = splitRun.getText();
                        this.owner.textIndex -= this.currentRun.getText().length();
                    }

                    this.resetRun(splitRun);
                    return this.currentRun;
                }
            }
        }

        protected abstract void resetRun(Run run);

        protected abstract boolean needsSplit();

        protected abstract int splitOffset();

        protected final Run getRun() {
            return this.currentRun;
        }

        protected final void setRun(Run run) {
            this.currentRun = run;
        }

        protected final void setParagraph(Paragraph paragraph) {
            this.paragraph = paragraph;
        }

        protected final int getPosition() {
            return this.position;
        }

        protected final void setPosition(int position) {
            this.position = position;
        }

        protected boolean isRunStart() {
            return true;
        }
    }
}
