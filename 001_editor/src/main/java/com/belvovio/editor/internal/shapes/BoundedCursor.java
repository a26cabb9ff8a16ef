/*
 * Keeps a pair of indices into a SortedTable that bracket the keys between a lower and an upper
 * bound, and lets a subclass move to a position located within them. set refreshes both indices
 * from the table before it calls setPosition, so setPosition is only reached with up-to-date
 * indices.
 */
package com.belvovio.editor.internal.shapes;

abstract class BoundedCursor implements IntStack {
    protected SortedTable table;
    protected final int lowerBound;
    protected final int upperBound;
    protected int lowerIndex;
    protected int upperIndex;

    protected abstract void setPosition(int position);

    BoundedCursor(SortedTable table, int key, int after, int before, int byColumn) {
        this.table = table;
        lowerBound = key;
        upperBound = before;
        // A negative after or byColumn means no starting index was given, so the index comes from
        // table.find(-1, ...) instead.
        this.lowerIndex = (after < 0) ? table.find(-1, false) : after;
        upperIndex = (byColumn < 0) ? table.find(-1, true) : byColumn;
    }

    @Override
    public void set(int position, int key) {
        if (lowerBound < 0) {
            lowerIndex = table.find(-1, false);
        } else {
            // A negative result r from findFrom is turned into -r - 1, so -3 becomes index 2; on
            // the upper side that value is passed through table.find(..., true) instead.
            lowerIndex = table.findFrom(lowerBound, lowerIndex);
            if (lowerIndex < 0) {
                lowerIndex = -lowerIndex - 1;
            }
        }
        if (upperBound < 0) {
            upperIndex = table.find(-1, true);
        } else {
            upperIndex = table.findFrom(upperBound, upperIndex);
            if (upperIndex < 0) {
                upperIndex = table.find(-upperIndex - 1, true);
            }
        }
        if (position > -1) {
            setPosition(table.locate(position, key));
        }
    }

}
