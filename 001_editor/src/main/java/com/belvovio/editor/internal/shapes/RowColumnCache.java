/*
 * Caches one CellIterator per row or column of an area's region, indexed by the offset from the
 * region's start. getStyle refreshes a cached entry through its own getStyle. forCell swaps in any
 * entry whose forCell returns a different object and marks that entry dirty.
 */
package com.belvovio.editor.internal.shapes;

class RowColumnCache implements CellStyleAccessor {
    private final boolean byRow;
    private final CellIterator[] entries;

    RowColumnCache(Area2 area2, boolean byRow) {
        super();
        this.byRow = byRow;
        // The length is the region's row count when byRow, otherwise its column count; offsets
        // outside it throw an index exception.
        this.entries = new CellIterator[byRow ? area2.region.getRowCount() : area2.region.getColumnCount()];
    }

    @Override
    public CellIterator getStyle(Area2 area2) {
        int flag = byRow ? (area2.row - area2.region.StartRow) : (area2.column - area2.region.StartColumn);
        CellIterator style = entries[flag];
 
        // A null slot stays null and is returned as is; a cached entry is replaced by whatever its
        // getStyle returns.
        if (style != null) {
            style = style.getStyle(area2);
            entries[flag] = style;
        }

        return style;

    }

    @Override
    public void setStyle(Area2 area2, CellIterator style) {
        int flag = byRow ? (area2.row - area2.region.StartRow) : (area2.column - area2.region.StartColumn);

        entries[flag] = style;
    }

    @Override
    public CellStyleAccessor forCell(Area2 cell) {
        for (int i = 0; i < entries.length; i++) {
            if (entries[i] != null) {
                CellIterator old = entries[i];
                CellIterator _new = (CellIterator) old.forCell(cell);

                if (old != _new) {
                    _new.setDirty(true);
                    entries[i] = _new;
                }
            }
        }

        return this;
    }

    @Override
    public int getFlags() {
        return byRow ? 2 : 1;
    }

    @Override
    public void clear(Area2 area2) {

    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void setDirty(boolean val) {
        for (CellIterator i : entries)
            if (i != null)
                i.setDirty(val);

    }


}
