/*
 * Prepares a workbook's cell, row and column style indices for saving in the format chosen by
 * SaveOptions. The constructor decides, from the format and from the style and string tables,
 * which of three jobs run. These are remapping style indices above remapLimit through columnRemap,
 * folding stylePool flag bits row by row into row flag bytes, and tracking or interning cell
 * format entries with usage counts. collectDirtyStyles walks every sheet from last to first, then
 * its columns, rows and cells. The private helpers share the cursor fields currentRow,
 * currentColumn, rowStyle and pendingFlags. After the walk it compacts format entries and rewrites
 * references that moved.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.arrays2.ArrayFiller;
import com.belvovio.editor.internal.support.internal.ExceptionLogger;

class XfIndexRewriter implements CellVisitor
{
    private final Workbook workbook;
    private final StyleTable styleTable;
    private final BaseStringTable styleCollection;
    private final int saveFormat;
    private final int maxRows;
    private final int maxColumns;
    /**
     * Style index translation table, consulted only for indices greater than remapLimit; its entry
     * 0 holds that limit.
     */
    private final int[] columnRemap;
    /**
     * Indices at or below this value are kept as they are; it is 32768 when there is no remap
     * table.
     */
    private final int remapLimit;
    /**
     * Per-style flag bytes indexed by style index; the bytes for the styles a row and its cells
     * use are ORed into pendingFlags.
     */
    private final byte[] stylePool;
    /**
     * True only when the pool's entry 0 is zero; defaultXf then comes from entry 15, and row and
     * cell flag accumulation runs.
     */
    private final boolean useDefaultStyle;
    private final boolean hasColumnRemap;
    private final boolean hasStylePool;
    /**
     * The default pool entry after normalizeStyleBits, or 0 when there is no pool.
     */
    private final int defaultXf;
    private final boolean trackCellStyles;
    /**
     * Count of cell references per format entry, filled during the walk and handed to
     * styleCollection.remap.
     */
    private final int[] usageCounts;
    /**
     * Scratch value reused for each getOrCreate and setValue call, so its contents hold only until
     * the next cell.
     */
    private final CellValue cellValueHolder;
    private Cells cells;
    private boolean preserveString;
    private boolean keepLeftBits;
    private boolean keepRightBits;
    private ValueEvaluator currentRow;
    private ValueEvaluator previousRow;
    private int currentColumn;
    /**
     * Style index of the current row, read lazily; rowStyleUnset says it has not been read yet for
     * this row.
     */
    private int rowStyle;
    private boolean rowStyleUnset;
    /**
     * Flag bits gathered for the current row. On each consecutive row they shift left by two,
     * moving the previous row's 0x1 and 0x2 into 0x4 and 0x8.
     */
    private int pendingFlags;
    /**
     * getCount value of the last row handled in the sheet, or -1 before the first row; it is used
     * to tell whether a row follows the previous one directly.
     */
    private int lastRowIndex;
    private int cellStyle;
    /**
     * Maps an original format entry index to the entry that replaced it. It starts as the
     * identity, so untouched entries map to themselves.
     */
    private int[] newIndexMap;
    
    
    XfIndexRewriter(final Workbook workbook, final SaveOptions options) {

        this.cellValueHolder = new CellValue();
        this.rowStyleUnset = true;
        this.workbook = workbook;
        final WorksheetCollection worksheets = workbook.getWorksheets();
        // Without a style table, styleTable stays null, and neither style copying nor remapping
        // can be enabled below.
        if (worksheets.getStyleTable().isPresent()) {
            this.styleTable = (StyleTable)workbook.getWorksheets().getStyleTable();
        }
        else {
            this.styleTable = null;
        }
        boolean storeCellValues;
        // A present string table turns cell-value tracking on; some formats, and an empty table,
        // can turn it off again below.
        if (worksheets.stringTable.isPresent()) {
            storeCellValues = true;
            this.styleCollection = (BaseStringTable)worksheets.stringTable;
        }
        else {
            storeCellValues = false;
            this.styleCollection = null;
        }

        // Row and column limits. maxColumns is stored one higher, as a count, so it is 16384, or
        // 256 for format 5.
        int maxRows = 1048575;
        int maxColumns = 16383;
        this.saveFormat = options.getSaveFormat();
        boolean applyStyles = false;
        boolean copyStyles = false;
        // Formats 17 and 12 leave every style job off. Formats 6–9 and 16 copy the style pool and
        // rewrite defined names. Format 5 does the same with smaller limits. The formats listed
        // from 20 to 30 turn tracking off. Any other format remaps styles whenever a style table
        // exists.
        switch (this.saveFormat) {
            case 17:
            case 12: {
                break;
            }
            case 6:
            case 7:
            case 8:
            case 9:
            case 16: {
                if (this.styleTable != null) {
                    copyStyles = true;
                    // Remapping is turned on only when countStyles over the options' style range
                    // returns a positive count.
                    applyStyles = (this.styleTable.countStyles(options.getStyleRange(), 1) > 0);
                }
                for (final Name name : (Iterable<Name>) worksheets.getNames()) {
                    if (name.getValue() != null) {
                        // Replaces the character U+0015 with an underscore in each defined name
                        // that has a value.
                        name.setValue(name.getValue().replace('\u0015', '_'));
                    }
                }
                break;
            }
            case 5: {
                maxRows = 65535;
                maxColumns = 255;
                if (this.styleTable != null) {
                    copyStyles = true;
                    applyStyles = (this.styleTable.countStyles(options.getStyleRange(), 1) > 0);
                    break;
                }
                break;
            }
            case 20:
            case 13:
            case 11:
            case 21:
            case 28:
            case 1:
            case 30: {
                storeCellValues = false;
                break;
            }
            default: {
                applyStyles = (this.styleTable != null);
                break;
            }
        }
        this.maxRows = maxRows;
        this.maxColumns = maxColumns + 1;
        // With an empty string table, tracking stays on only if some sheet preserves strings;
        // sheets are checked last to first, stopping at the first match.
        if (storeCellValues && !this.styleCollection.hasEntries()) {
            storeCellValues = false;
            int i = workbook.getWorksheets().getCount() - 1;
            while (i > -1) {
                if (workbook.getWorksheets().get(i).getCells().getPreserveString()) {
                    storeCellValues = true;
                    break;
                }
                --i;
            }
        }
        if (storeCellValues) {
            this.trackCellStyles = true;
            // Both arrays are sized to the collection as it is now. Entries interned during the
            // walk are not counted (see the bound check in processCellStyle), and newIndexMap is
            // resized afterwards.
            this.usageCounts = new int[this.styleCollection.size()];
            this.newIndexMap = new int[this.usageCounts.length];
            for (int i = 0; i < this.newIndexMap.length; ++i) {
                this.newIndexMap[i] = i;
            }
        }
        else {
            this.trackCellStyles = false;
            this.usageCounts = null;
        }
        if (applyStyles) {
            this.columnRemap = this.styleTable.getColumnRemap();
            if (this.columnRemap == null) {
                this.hasColumnRemap = false;
                this.remapLimit = 32768;
            }
            else {
                this.hasColumnRemap = true;
                // The remap table's first entry serves as the limit; only indices above it are
                // looked up in the table.
                this.remapLimit = this.columnRemap[0];
            }
        }
        else {
            this.columnRemap = null;
            this.remapLimit = 32768;
            this.hasColumnRemap = false;
        }
        boolean styleApplied = false;
        if (copyStyles) {
            this.stylePool = this.styleTable.getStylePool();
            if (this.stylePool == null) {
                this.hasStylePool = false;
                this.defaultXf = 0;
            }
            else {
                this.hasStylePool = true;
                // The & 0xFF turns the signed byte into 0–255. Example: with stylePool[0] = 0 and
                // stylePool[15] = 0x1, useDefaultStyle becomes true and defaultXf becomes 0x1 |
                // 0xC = 0xD.
                int defaultStyleIdx = this.stylePool[0];
                if (defaultStyleIdx == 0) {
                    styleApplied = true;
                    defaultStyleIdx = this.stylePool[15];
                }
                this.defaultXf = this.normalizeStyleBits(defaultStyleIdx & 0xFF);
            }
        }
        else {
            this.stylePool = null;
            this.hasStylePool = false;
            this.defaultXf = 0;
        }
        this.useDefaultStyle = styleApplied;
    }
    
    @Override
    public boolean processCell(final ValueEvaluator row, final int column) {
        if (this.currentRow != row) {
            this.currentRow = row;
            this.updateRowStyle();
        }
        this.currentColumn = column;
        this.processCellStyle();
        return false;
    }
    
    DirtyStyleSet collectDirtyStyles() {
        DirtyStyleSet dirtyStyles = null;
        // Returns null without touching any sheet when none of the three jobs is enabled.
        if (!this.trackCellStyles && !this.hasColumnRemap && !this.hasStylePool) {
            return null;
        }
        int i = this.workbook.getWorksheets().getCount() - 1;
        while (i > -1) {
            this.cells = this.workbook.getWorksheets().get(i).getCells();
            this.preserveString = this.cells.getPreserveString();
            if (this.hasStylePool) {
                // Each sheet starts from the default flags. keepLeftBits holds while defaultXf has
                // neither 0x1 nor 0x2, and keepRightBits while it has neither 0x4 nor 0x8. Column
                // styles may then clear them in remapColumnStyle.
                this.keepLeftBits = ((this.defaultXf & 0x3) == 0x0);
                this.keepRightBits = ((this.defaultXf & 0xC) == 0x0);
                this.pendingFlags = this.defaultXf;
            }
            if (this.hasColumnRemap || this.useDefaultStyle) {
                final ColumnCollection columns = this.cells.getColumns();
                // The default column is handled first, then the columns from the highest index
                // down.
                if (columns.defaultColumn != null) {
                    this.remapColumnStyle(columns.defaultColumn);
                }
                int j = -1 + columns.getCount();
                while (j > -1) {
                    this.remapColumnStyle(columns.getColumnByIndex(j));
                    --j;
                }
            }
            if (this.hasStylePool) {
                // A sheet that lost keepLeftBits is marked in dirtyRows at its sheet index, and
                // one that lost keepRightBits in dirtyColumns. The set and each array are created
                // on first need, with all entries false.
                if (!this.keepLeftBits) {
                    if (dirtyStyles == null) {
                        dirtyStyles = new DirtyStyleSet(this.workbook, this.saveFormat);
                        dirtyStyles.dirtyRows = new boolean[dirtyStyles.size];
                        ArrayFiller.fill(dirtyStyles.dirtyRows, 0, dirtyStyles.size, false);
                    }
                    else if (dirtyStyles.dirtyRows == null) {
                        dirtyStyles.dirtyRows = new boolean[dirtyStyles.size];
                        ArrayFiller.fill(dirtyStyles.dirtyRows, 0, dirtyStyles.size, false);
                    }
                    dirtyStyles.dirtyRows[i] = true;
                }
                if (!this.keepRightBits) {
                    if (dirtyStyles == null) {
                        dirtyStyles = new DirtyStyleSet(this.workbook, this.saveFormat);
                        dirtyStyles.dirtyColumns = new boolean[dirtyStyles.size];
                        ArrayFiller.fill(dirtyStyles.dirtyColumns, 0, dirtyStyles.size, false);
                    }
                    else if (dirtyStyles.dirtyColumns == null) {
                        dirtyStyles.dirtyColumns = new boolean[dirtyStyles.size];
                        ArrayFiller.fill(dirtyStyles.dirtyColumns, 0, dirtyStyles.size, false);
                    }
                    dirtyStyles.dirtyColumns[i] = true;
                }
            }
            if (this.trackCellStyles || this.hasStylePool) {
                // A fresh cursor is set whenever the cells will be finished below; finish is
                // called under the same condition.
                this.cells.cursor = new CellCursor(this.cells, -1, -1);
            }
            final AbstractRowTree rowTree = this.cells.getRowTree();
            final IntStack rowIndices = rowTree.rowIndices();
            // Reset per sheet, so the first row of a sheet is never treated as continuing the
            // previous sheet's last row.
            this.lastRowIndex = -1;
            // currentColumn temporarily holds the row index here. It is overwritten with each
            // column index before processCellStyle reads it.
            while ((this.currentColumn = rowIndices.size()) >= 0) {
                this.currentRow = rowTree.getRow(this.currentColumn);
                this.updateRowStyle();
                if (this.currentRow.childCount() > 0) {
                    final IntStack columnIndices = this.currentRow.childIndices();
                    while ((this.currentColumn = columnIndices.size()) >= 0) {
                        this.processCellStyle();
                    }
                }
                // Runs after all of the row's cells, so pendingFlags already includes the flags of
                // every cell style in the row.
                this.applyRowStyleToCells();
            }
            if (this.hasStylePool) {
                this.cells.finish();
                // After the sheet's last row, bit 20 of that row's flag byte is set when three
                // conditions hold: the default has 0x1, the row did not pick up 0x2, and its index
                // is below maxRows.
                if ((this.pendingFlags & 0x2) == 0x0 && (this.defaultXf & 0x1) != 0x0 && this.lastRowIndex > -1 && this.lastRowIndex < this.maxRows) {
                    this.previousRow.setFlagAt(1, RowFormat.withExtBit20(this.previousRow.getFlagAt(1), true));
                }
            }
            else if (this.trackCellStyles) {
                this.cells.finish();
            }
            --i;
        }
        // Without cell tracking the only result is the dirty set, which may be null.
        if (!this.trackCellStyles) {
            return dirtyStyles;
        }
        // Interning during the walk may have grown the collection; newIndexMap is then replaced by
        // an array of the new size before it is passed to remap.
        if (this.styleCollection.size() != this.newIndexMap.length) {
            this.newIndexMap = new int[this.styleCollection.size()];
        }
        // A positive result from remap starts a second pass. That pass rewrites format references
        // whose index differs in newIndexMap and counts j down with each rewrite.
        int j = this.styleCollection.remap(this.usageCounts, this.newIndexMap, null);
        if (j > 0) {
            int k = this.workbook.getWorksheets().getCount() - 1;
            while (k > -1) {
                this.cells = this.workbook.getWorksheets().get(k).getCells();
                final AbstractRowTree rowTree = this.cells.getRowTree();
                final IntStack rowIndices = rowTree.rowIndices();
                int l;
                // Leaves the rows of the current sheet once no remapped reference is left to update
                rows:
                while ((l = rowIndices.size()) >= 0) {
                    final ValueEvaluator row = rowTree.getRow(l);
                    // Only rows that have children and are not leaves are scanned in this pass.
                    if (row.childCount() > 0 && !row.isLeaf()) {
                        final IntStack columnIndices = row.childIndices();
                        int n;
                        while ((n = columnIndices.size()) >= 0) {
                            // A cell of type 4 keeps its format entry index in its sibling slot.
                            if (row.firstChild(n) == 4) {
                                final int cellFormatIndex = row.nextSibling(n);
                                if (cellFormatIndex != this.newIndexMap[cellFormatIndex]) {
                                    row.setSibling(n, this.newIndexMap[cellFormatIndex]);
                                    --j;
                                    if (j == 0) {
                                        break rows;
                                    }
                                }
                            }
                        }
                        if (j == 0) {
                            break rows;
                        }
                    }
                }
                --k;
            }
        }
        return dirtyStyles;
    }
    
    /**
     * Translates the column's style index through columnRemap when it is above remapLimit, and
     * stores it back. The column's pool flags then clear keepLeftBits (on 0x1 or 0x4) and
     * keepRightBits (on 0x2 or 0x8). Example: a pool byte 0x4 normalizes to 0x7 and clears both.
     * Indices past the pool's end are only logged.
     */
    private void remapColumnStyle(final Column column) {
        int xfIndex = column.getStyleIndex();
        if (this.hasColumnRemap && xfIndex > this.remapLimit) {
            xfIndex = this.columnRemap[xfIndex];
            column.setStyleIndex(xfIndex);
        }
        if (this.hasStylePool && xfIndex > -1) {
            if (xfIndex < this.stylePool.length) {
                final int bits = this.normalizeStyleBits(this.stylePool[xfIndex] & 0xFF);
                if (this.keepLeftBits) {
                    this.keepLeftBits = ((bits & 0x5) == 0x0);
                }
                if (this.keepRightBits) {
                    this.keepRightBits = ((bits & 0xA) == 0x0);
                }
            }
            else if (ExceptionLogger.isEnabled()) {
                ExceptionLogger.log("Column[" + column.getIndex() + "].XF(" + xfIndex + ") exceeds style pool's size(" + this.stylePool.length + ")");
            }
        }
    }
    
    /**
     * Called once per row before its cells. It resets rowStyle, applies the remap to the row's own
     * style and, with useDefaultStyle, starts or continues the run of pendingFlags.
     */
    private void updateRowStyle() {
        this.rowStyle = -1;
        this.rowStyleUnset = true;
        if (this.hasColumnRemap) {
            // With a remap table the row style is read from getCapacity and counts as set, so
            // later lookups skip Row.getStyleIndex.
            this.rowStyle = this.currentRow.getCapacity();
            this.rowStyleUnset = false;
            if (this.rowStyle > this.remapLimit) {
                this.rowStyle = this.columnRemap[this.rowStyle];
                this.currentRow.removeAt2(this.rowStyle);
            }
        }
        if (this.useDefaultStyle) {
            // A row whose getCount is not one past the last starts a new run. pendingFlags
            // restarts from the default's 0x4 and 0x8 bits, or from 0 when the default is 0 or the
            // row has maxColumns children.
            if (this.currentRow.getCount() != this.lastRowIndex + 1) {
                this.lastRowIndex = this.currentRow.getCount();
                this.previousRow = null;
                if (this.defaultXf != 0) {
                    if (this.currentRow.childCount() == this.maxColumns) {
                        this.pendingFlags = 0;
                    }
                    else {
                        this.pendingFlags = this.defaultXf;
                        this.pendingFlags &= 0xC;
                        if ((this.defaultXf & 0x4) == 0x0 && this.lastRowIndex > 0 && (this.defaultXf & 0x1) != 0x0) {
                            this.pendingFlags |= 0xC;
                        }
                    }
                }
                else {
                    this.pendingFlags = 0;
                }
            }
            else {
                // Consecutive row: the flags shift up by two, so 0x3 becomes 0xC and the lower
                // pair starts empty for this row.
                ++this.lastRowIndex;
                this.pendingFlags <<= 2;
            }
            // Once all four low bits are set, further ORs cannot change them, so the style lookups
            // are skipped.
            if ((this.pendingFlags & 0xF) != 0xF) {
                if (this.rowStyleUnset) {
                    this.rowStyle = Row.getStyleIndex(this.currentRow);
                    this.rowStyleUnset = false;
                }
                // A row without its own style contributes pool entry 15.
                if (this.rowStyle < 0) {
                    this.addStyleFlags(15);
                }
                else if (this.rowStyle < this.stylePool.length) {
                    this.addStyleFlags(this.rowStyle);
                }
                else if (ExceptionLogger.isEnabled()) {
                    ExceptionLogger.log("Row[" + this.lastRowIndex + "].XF(" + this.rowStyle + ") exceeds style pool's size(" + this.stylePool.length + ")");
                }
            }
        }
    }
    
    /**
     * Writes the accumulated flags into the rows. A pending 0x8 sets bit 20 on the previous row,
     * and the current row's bits 10 and 20 come from 0x4 and 0x2.
     */
    private void applyRowStyleToCells() {
        if (this.hasStylePool) {
            if ((this.pendingFlags & 0x8) != 0x0) {
                if (this.previousRow != null) {
                    final byte previousFlags = this.previousRow.getFlagAt(1);
                    if (!RowFormat.isExtBit20Set(previousFlags)) {
                        this.previousRow.setFlagAt(1, RowFormat.withExtBit20(previousFlags, true));
                    }
                }
            }
            // Bits 10 and 20 of the row's flag byte at position 1 are cleared first. When 0x4 or
            // 0x2 is pending they are set again, bit 10 from 0x4 and bit 20 from 0x2.
            final byte cleared = RowFormat.clearBits10And20(this.currentRow.getFlagAt(1));
            if ((this.pendingFlags & 0x6) != 0x0) {
                final byte updated = RowFormat.withExtBit20(RowFormat.withExtBit10(cleared, (this.pendingFlags & 0x4) != 0x0), (this.pendingFlags & 0x2) != 0x0);
                this.currentRow.setFlagAt(1, updated);
            }
            // Kept so the next row's 0x8 flag, and the end-of-sheet check, can mark this row.
            this.previousRow = this.currentRow;
        }
    }
    
    /**
     * Handles one cell at currentRow and currentColumn, choosing the path by the cell's type from
     * firstChild. Without tracking, every cell takes the blank path. cellStyle is reset to -1 so
     * each cell resolves its own style.
     */
    private void processCellStyle() {
        this.cellStyle = -1;
        if (this.trackCellStyles) {
            switch (this.currentRow.firstChild(this.currentColumn)) {
                case 4: {
                    CellValue cellValue = null;
                    boolean remapped = false;
                    int cellFormatIndex;
                    if (this.hasColumnRemap || this.useDefaultStyle) {
                        // The cell is read into a value object so its style index can be remapped
                        // and its pool flags gathered.
                        cellValue = this.currentRow.getOrCreate(this.currentColumn, this.cellValueHolder, 7);
                        this.cellStyle = cellValue.styleIndex;
                        if (this.hasColumnRemap && this.cellStyle > this.remapLimit) {
                            this.cellStyle = this.columnRemap[this.cellStyle];
                            cellValue.styleIndex = this.cellStyle;
                            remapped = true;
                        }
                        if (this.useDefaultStyle && (this.pendingFlags & 0xF) != 0xF) {
                            if (this.cellStyle < 0) {
                                this.resolveCellStyle(cellValue.column);
                            }
                            if (this.cellStyle < this.stylePool.length) {
                                this.addStyleFlags(this.cellStyle);
                            }
                            else if (ExceptionLogger.isEnabled()) {
                                ExceptionLogger.log("Cell[" + this.lastRowIndex + "," + cellValue.column + "].XF(" + this.cellStyle + ") exceeds style pool's size(" + this.stylePool.length + ")");
                            }
                        }
                        // A value whose data already holds a token uses that token's flag as the
                        // format index; otherwise the index comes from the row's sibling slot.
                        cellFormatIndex = ((cellValue.data == null) ? this.currentRow.nextSibling(this.currentColumn) : ((NamedToken)cellValue.data).flag);
                    }
                    else {
                        cellFormatIndex = this.currentRow.nextSibling(this.currentColumn);
                    }
                    // The lookup goes through newIndexMap, so an entry already replaced for an
                    // earlier cell is reused rather than interned again.
                    NamedToken cellFormat = this.styleCollection.entries[this.newIndexMap[cellFormatIndex]];
                    // A frozen entry is handled as font runs. When those runs have no data, they
                    // are interned again against the font key of the cell's resolved style.
                    if (cellFormat.isFrozen()) {
                        final CellFontRuns fontRuns = (CellFontRuns)cellFormat;
                        if (!fontRuns.hasData()) {
                            if (cellValue == null) {
                                this.cellStyle = this.currentRow.parent(this.currentColumn);
                            }
                            if (this.cellStyle < 0) {
                                this.resolveCellStyle((cellValue == null) ? this.currentRow.valueOf(this.currentColumn) : cellValue.column);
                            }
                            cellFormat = this.styleCollection.internRuns(fontRuns, this.styleTable.getStyle(this.cellStyle).getFont().getFontKey(), this.workbook.getWorksheets(), this.saveFormat);
                        }
                    }
                    // When the entry changed, the new reference is written back in one of three
                    // ways: through putValue if the style was also remapped, into the value for
                    // leaf rows, or into the sibling slot otherwise. newIndexMap then records the
                    // replacement for later cells.
                    if (cellFormat.flag != cellFormatIndex) {
                        if (remapped) {
                            cellValue.data = cellFormat;
                            this.currentRow.putValue(this.currentColumn, cellValue, 6);
                            remapped = false;
                        }
                        else if (this.currentRow.isLeaf()) {
                            if (cellValue != null) {
                                cellValue.data = cellFormat;
                            }
                            else {
                                this.cellValueHolder.type = 4;
                                this.cellValueHolder.data = cellFormat;
                                this.currentRow.setValue(this.currentColumn, this.cellValueHolder);
                            }
                        }
                        else {
                            this.currentRow.setSibling(this.currentColumn, cellFormat.flag);
                        }
                        this.newIndexMap[cellFormatIndex] = cellFormat.flag;
                    }
                    if (remapped) {
                        this.currentRow.link(this.currentColumn, cellValue.styleIndex);
                    }
                    final int[] usageCounts = this.usageCounts;
                    final int flag = cellFormat.flag;
                    // Each type 4 cell counts one use of its final entry, and remap later uses
                    // these counts.
                    ++usageCounts[flag];
                    break;
                }
                // Types 0 and 3 carry no format entry, so only style flags and the remap are
                // handled.
                case 0:
                case 3: {
                    this.processBlankCell();
                    break;
                }
                default: {
                    // With preserveString, a cell of any other type is turned into an interned
                    // format entry of type 4, built from the cell's resolved style.
                    if (this.preserveString) {
                        boolean remapped = false;
                        final CellValue value = this.currentRow.getOrCreate(this.currentColumn, this.cellValueHolder, 7);
                        this.cellStyle = value.styleIndex;
                        if (this.cellStyle < 0) {
                            this.resolveCellStyle(value.column);
                        }
                        else if (this.hasColumnRemap && this.cellStyle > this.remapLimit) {
                            this.cellStyle = this.columnRemap[this.cellStyle];
                            value.styleIndex = this.cellStyle;
                            remapped = true;
                        }
                        if (this.useDefaultStyle && (this.pendingFlags & 0xF) != 0xF) {
                            if (this.cellStyle < this.stylePool.length) {
                                this.addStyleFlags(this.cellStyle);
                            }
                            else if (ExceptionLogger.isEnabled()) {
                                ExceptionLogger.log("Cell[" + this.lastRowIndex + "," + value.column + "].XF(" + this.cellStyle + ") exceeds style pool's size(" + this.stylePool.length + ")");
                            }
                        }
                        final Style style = this.styleTable.getStyle(this.cellStyle);
                        final NamedToken cellFormatIndex2 = this.styleCollection.internCell(Cell.withStyle(this.cells, style, value));
                        // Entries interned beyond the array's original size are not counted.
                        if (cellFormatIndex2.flag < this.usageCounts.length) {
                            final int[] usageCounts2 = this.usageCounts;
                            final int flag2 = cellFormatIndex2.flag;
                            ++usageCounts2[flag2];
                        }
                        // A type 5 value's string table slot is released before the value is
                        // replaced by the entry.
                        if (value.type == 5) {
                            this.cells.stringTable.release(((CellLocation)value.data).index);
                        }
                        value.type = 4;
                        value.data = cellFormatIndex2;
                        if (remapped) {
                            this.currentRow.putValue(this.currentColumn, value, 6);
                        }
                        else {
                            this.currentRow.setValue(this.currentColumn, value);
                        }
                        break;
                    }
                    this.processBlankCell();
                    break;
                }
            }
        }
        else {
            this.processBlankCell();
        }
    }
    
    /**
     * Falls back from the row style to the column style, and then to index 15. For example, row -1
     * and column -1 give 15, while a row style of 3 gives 3 without reading the column.
     */
    private void resolveCellStyle(final int column) {
        if (this.rowStyleUnset) {
            this.rowStyle = Row.getStyleIndex(this.currentRow);
            this.rowStyleUnset = false;
        }
        if (this.rowStyle < 0) {
            this.cellStyle = this.cells.getStyleOf(column);
            if (this.cellStyle < 0) {
                this.cellStyle = 15;
            }
        }
        else {
            this.cellStyle = this.rowStyle;
        }
    }
    
    /**
     * Used for blank-type cells and for cells not otherwise tracked. With useDefaultStyle it
     * resolves, remaps and ORs the cell's pool flags; otherwise only the remap of the cell's style
     * is applied.
     */
    private void processBlankCell() {
        if (this.useDefaultStyle) {
            final CellValue value = this.currentRow.getOrCreate(this.currentColumn, this.cellValueHolder, 3);
            this.cellStyle = value.styleIndex;
            if (this.cellStyle < 0) {
                this.resolveCellStyle(value.column);
            }
            else if (this.hasColumnRemap && this.cellStyle > this.remapLimit) {
                this.cellStyle = this.columnRemap[this.cellStyle];
                this.currentRow.link(this.currentColumn, this.cellStyle);
            }
            if (this.cellStyle < this.stylePool.length) {
                this.addStyleFlags(this.cellStyle);
            }
            else if (ExceptionLogger.isEnabled()) {
                ExceptionLogger.log("Cell[" + this.lastRowIndex + "," + value.column + "].XF(" + this.cellStyle + ") exceeds style pool's size(" + this.stylePool.length + ")");
            }
        }
        else if (this.hasColumnRemap) {
            this.cellStyle = this.currentRow.parent(this.currentColumn);
            if (this.cellStyle > this.remapLimit) {
                this.cellStyle = this.columnRemap[this.cellStyle];
                this.currentRow.link(this.currentColumn, this.cellStyle);
            }
        }
    }
    
    /**
     * ORs the pool entry for styleIdx into pendingFlags.
     */
    private void addStyleFlags(final int styleIdx) {
        this.pendingFlags |= this.stylePool[styleIdx];
    }
    
    /**
     * Bit 0x1 implies 0x4 and 0x8, and otherwise bit 0x4 implies 0x1 and 0x2. For example, 0x1
     * becomes 0xD, 0x4 becomes 0x7, and 0x2 stays 0x2.
     */
    private int normalizeStyleBits(int bits) {
        if ((bits & 0x1) != 0x0) {
            bits |= 0xC;
        }
        else if ((bits & 0x4) != 0x0) {
            bits |= 0x3;
        }
        return bits;
    }
}
