/*
 * Turns a stream of table, row and cell open and close events into CellBlock, RowBlock and
 * CellFormat records added to a RecordSink. Cells of one sibling chain share a single cell entry.
 * Calls must nest as openBlock, openRow, openField, closeField, closeRow, closeBlock. Once depth
 * exceeds 1, every event is forwarded to the writer of the current outer cell. Block, row and cell
 * state survives the close calls, so a following table or row with the same key continues the
 * existing records instead of starting new ones.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.layout4.internal.CellFormat;
import com.belvovio.editor.internal.layout4.internal.CellBlock;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.layout4.internal.RecordSink;
import com.belvovio.editor.internal.layout4.internal.RowBlock;

final class TableStyleCache
{
    private RecordSink sink;
    private ElementState owner;
    private CellBlock currentBlock;
    private int currentKey;
    private boolean changed;
    private RowBlock rowBlock;
    private int rowKey;
    private boolean reusing;
    private IntKeyMap<CellEntry> cellCache;
    private IntKeyMap<CellEntry> previousCache;
    private CellEntry current;
    // Nesting depth; nested content is forwarded to the current cell's writer.
    private int depth;

    public TableStyleCache(ElementState owner, RecordSink sink) {
        this.owner = owner;
        this.sink = sink;
    }

    public final void openBlock(RunChainMerger block) {
        // Post-increment: the first open sees 0 and becomes depth 1. An open while already inside
        // sees at least 1, increments further and is forwarded.
        if (this.depth++ > 0) {
            this.current.writer.enterTable(block);
            return;
        }
        // A new CellBlock starts only when the table's hash differs from the last block's.
        // Otherwise changed is false and the old block keeps receiving rows.
        if (this.currentBlock == null || this.currentKey != block.hashOfItem()) {
            this.resetState();
            this.currentBlock = new CellBlock(block.getDescriptionText());
            this.sink.add(this.currentBlock);
            this.currentKey = block.hashOfItem();
            this.changed = true;
        } else {
            this.changed = false;
        }
    }

    public final void closeBlock(RunChainMerger block) {
        // The top-level close only decrements depth to 0, leaving currentBlock and currentKey in
        // place for the next openBlock comparison.
        if (this.depth-- > 1) {
            this.current.writer.exitTable(block);
        }
    }

    private void resetState() {
        this.rowBlock = null;
        this.rowKey = 0;
        this.previousCache = null;
        this.cellCache = null;
    }

    private void pushCache() {
        this.rowBlock = null;
        this.rowKey = 0;
        // The finished row's cache becomes previousCache, so cells of the next row can pick up its
        // entries.
        this.previousCache = this.cellCache;
        this.cellCache = new IntKeyMap<CellEntry>();
    }

    public final void openRow(TimingNode row) {
        if (this.depth > 1) {
            this.current.writer.enterRow(row);
            return;
        }
        XY image = (XY)row.sourceNode;
        // Rows of a linked owner are skipped only when the table block was continued rather than
        // newly started.
        if (this.shouldSkip((Owner) image.getOwner())) {
            return;
        }
        // reusing is true only on the first openRow of a new row key. A repeated key keeps the
        // same RowBlock and cell cache.
        if (this.rowBlock == null || this.rowKey != row.getKeyHash()) {
            this.pushCache();
            this.rowBlock = new RowBlock();
            this.currentBlock.add(this.rowBlock);
            this.rowKey = row.getKeyHash();
            this.reusing = true;
        } else {
            this.reusing = false;
        }
    }

    private boolean shouldSkip(Owner ownerNode) {
        if (ownerNode.isLinked() && !this.changed) {
            return true;
        }
        return false;
    }

    public final void closeRow(TimingNode row) {
        if (this.depth > 1) {
            this.current.writer.exitRow(row);
        }
    }

    public final void openField(TableCellLayout cellLayout) throws Exception {
        if (this.depth > 1) {
            this.current.writer.enterCell(cellLayout);
            return;
        }
        this.processField(cellLayout);
    }

    private void processField(TableCellLayout cellLayout) throws Exception {
        TableCell tableCell = (TableCell)cellLayout.sourceNode;
        CellContext cellContext = (CellContext)tableCell.getOwner();
        if (this.shouldSkip((Owner) cellContext.getOwner())) {
            this.startEmptyField(cellLayout);
            return;
        }
        CellContext topCell = TableStyleCache.findTopCell(cellLayout);
        // Cells of one sibling chain share the top cell's hash and therefore one CellEntry.
        int cacheKey = topCell.hashCode();
        if (this.reusing) {
            // On a new row, an entry from the previous row's cache is carried into the new cache
            // and reused, without adding a CellFormat to the new row.
            this.current = this.previousCache != null ? this.previousCache.get(cacheKey) : null;
            if (this.current != null) {
                this.cellCache.set(cacheKey, this.current);
            }
        } else {
            this.current = this.cellCache.get(cacheKey);
        }
        if (this.current != null) {
            return;
        }
        Cell cell = cellContext.getRowInfo().getColumnInfo().getCell();
        boolean hasFirstRowStyle = ((TableStyle)cell.getParentRow().getParentTable().getStyle()).isConditionApplied(cell, new ConditionalStyle(1));
        boolean hasLastRowStyle = ((TableStyle)cell.getParentRow().getParentTable().getStyle()).isConditionApplied(cell, new ConditionalStyle(2));
        this.current = new CellEntry();
        // The format records whether the table style applies conditions 1 and 2 to this cell,
        // whether the cell starts a merge, and the length of its sibling chain.
        this.current.style = new CellFormat(hasFirstRowStyle, hasLastRowStyle, cellContext.isMergedStart(), TableStyleCache.countSiblings(topCell));
        this.current.key = cacheKey;
        this.current.writer = new CellWriter(this.owner, this.current.style);
        // A new entry adds its CellFormat to the current RowBlock, so openRow must have started
        // one.
        this.rowBlock.add(this.current.style);
        this.cellCache.set(this.current.key, this.current);
    }

    private void startEmptyField(TableCellLayout cellLayout) throws Exception {
        this.current = new CellEntry();
        // A skipped cell gets its own writer, and visitEnd runs on it at once. closeField later
        // calls visitBreak on the same writer.
        this.current.writer = new ShapeRenderStep(this.owner, 0, 0, NodeTypeChecker.applyFill(cellLayout, this.owner));
        this.current.emptyField = true;
        this.current.writer.visitEnd();
    }

    private static CellContext findTopCell(TableCellLayout cellLayout) {
        TableCell tableCell = (TableCell)cellLayout.sourceNode;
        CellContext cellContext = (CellContext)tableCell.getOwner();
        CellContext topCell = cellContext;
        while (topCell.getPreviousSibling() != null) {
            topCell = topCell.getPreviousSibling();
        }
        return topCell;
    }

    private static int countSiblings(CellContext first) {
        first.getPreviousSibling();
        // Counting starts at 1 for first itself, so a chain of three cells yields 3.
        int siblingCount = 1;
        CellContext next = first.getNextCell();
        while (next != null) {
            ++siblingCount;
            next = next.getNextCell();
        }
        return siblingCount;
    }

    public final void closeField(TableCellLayout cellLayout) {
        if (this.depth > 1) {
            this.current.writer.exitCell(cellLayout);
            return;
        }
        if (this.current.emptyField) {
            this.current.writer.visitBreak();
        }
        // current stays null until the next openField, and hasWriter reports that state.
        this.current = null;
    }

    public final boolean isInBlock() {
        if (this.depth > 0) {
            return true;
        }
        return false;
    }

    public final ElementVisitor getCurrentWriter() {
        return this.current.writer;
    }

    final boolean hasWriter() {
        if (this.current == null || this.current.writer == null) {
            return false;
        }
        return true;
    }

    static final class CellEntry
    {
        public CellFormat style;
        public int key;
        public ElementVisitor writer;
        public boolean emptyField;

        private CellEntry() {
        }
    }
}
