/*
 * BaseRecord holding startIndex, endIndex and count. Each is set separately, so count is not
 * derived from the two indices, and endIndex may be below startIndex.
 */
package com.belvovio.editor.internal.layout.model;

public class RowRecord extends BaseRecord {
    private int startIndex;
    private int endIndex;
    private int count;

    public final int getStartIndex() {
        return startIndex;
    }

    public final void setStartIndex(int value) {
        startIndex = value;
    }

    public final int getEndIndex() {
        return endIndex;
    }

    public final void setEndIndex(int value) {
        endIndex = value;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }
}
