/*
 * Keeps a map of pending merged-area entries so that cells met during a record pass can be matched
 * to their area. Subclasses choose the key, register adds an entry, handleCell looks it up, and
 * reset empties the map for a new pass.
 */
package com.belvovio.editor.internal.shapes;

import java.util.HashMap;

abstract class MergeAreaHandler extends CellRecordHandler {
    protected final HashMap pending;

    protected MergeAreaHandler(WorksheetCollection sheets, LoadOptions options) {
        super(sheets, options);
        this.pending = new HashMap();
    }

    /**
     * keyOf and keyOfBytes must give equal keys for the same cell, because entries stored through
     * one are looked up through the other.
     */
    protected abstract Object keyOf(CellLocation location);

    protected abstract Object keyOfBytes(byte[] rawKey);

    @Override
    void reset(Cells cells, int firstRow) {
        super.reset(cells, firstRow);
        this.pending.clear();
    }

    // Keeps the location under its key until the last cell of its area is handled.
    protected void register(CellLocation location) {
        this.pending.put(keyOf(location), location);
    }

    protected boolean handleCell(int row, CellLocation cell) {
        Object key = keyOfBytes(cell.keyData);
        Object obj = this.pending.get(key);
        if (obj == null) {
            return false;
        }
        CellAreaClearer clearer = (CellAreaClearer) obj;
        CellArea area = clearer.getArea();
        // The entry is dropped at the area's bottom-right cell even when handling is disabled.
        if ((cell.row == area.EndRow) && (cell.column == area.EndColumn)) {
            this.pending.remove(key);
        }
        if (clearer.clearsContent()) {
            cell.setCleared(true);
        }
        if (enabled) {
            applyArea(row, clearer, cell);
            return true;
        }
        return false;
    }
}
