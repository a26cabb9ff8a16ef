/*
 * Answers whether an index has reached a cutoff and records in current the position that count()
 * reports afterwards.
 */
package com.belvovio.editor.internal.shapes;

/// <summary>
/// An <see cref="IndexRange"/> that tracks the current index against a lazily computed end.
/// </summary>
class SeekableSource implements IndexRange {
    private int start;
    private int current;
    private int total;
    private int end;
    private byte[] buffer = new byte[BitTables.getBufferSize()];
    private int segment;
    private int limit;

    public void setLimit(int value) {
        limit = value;
    }

    @Override
    public boolean hasIndex(int index) {
        // An index at or past total returns true with current set to total; an index below end
        // returns false and also sets current to total.
        if (index >= total) {
            current = total;
            return true;
        }
        if (end < 0) {
            end = start + BitTables.getLength(segment);
        }
        if (index >= end) {
            current = index;
            return true;
        }
        current = total;
        return false;
    }

    @Override
    public int count() {
        return current;
    }
}
