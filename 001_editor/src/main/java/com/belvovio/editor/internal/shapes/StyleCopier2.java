package com.belvovio.editor.internal.shapes;

import java.util.HashMap;

class StyleCopier2
        implements CellVisitor2 {
    private ListObjectCollection listObjects;
    private HashMap styleCache;

    public StyleCopier2(ListObjectCollection lstObjs) {
        this.listObjects = lstObjs;
        this.styleCache = new HashMap();
    }

    @Override
    public void visitCell(int row, int col, CellContext state) {
        // A shared style cannot be changed in place without affecting other cells, so the cell
        // gets its own merged copy.
        if (state.isShared) {
            // check if this style is already processed
            long key = (long) row <<
                    48 | (long) state.styleIndex << 24 | col;

            Object obj = this.styleCache.get(key);
            Style newStyle;
            if (obj != null) {
                newStyle = (Style) obj;
            } else {
                // set cell style according to the table cell's property
                Style tmp = this.listObjects.get(row).getCellStyle(col);
                newStyle = new Style(state.style.getOwner());

                // apply table style on the format item
                newStyle.copyFrom(state.style, null);

                // then apply table cell style on the format item
                StyleMerger.merge(newStyle, tmp, tmp.getOwner().getStyleOptions());

                // save the style into the cache
                this.styleCache.put(key, newStyle);
            }

            // apply cached style on the format item
            state.isShared = false;
            state.style = new Style(state.style.getOwner());
            state.style.copyFrom(newStyle, null);
        } else {
            // update cell style according to the table cell's property
            this.listObjects.get(row).getCellStyle(col);
            Style tmp = this.listObjects.get(row).getCellStyle(col);
            StyleMerger.merge(state.style, tmp, state.style.getOwner().getStyleOptions());
        }
    }
}
