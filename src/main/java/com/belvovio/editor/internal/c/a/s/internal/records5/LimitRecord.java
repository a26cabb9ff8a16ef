/*
 * Adds one int to the RecordBase offset, size and position, starting at 0 and set without bounds
 * checks.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class LimitRecord extends RecordBase {
    private int limit;

    public LimitRecord(RecordBase value) {
        super(value);
    }

    public final int getLimit() {
        return limit;
    }

    public final void setLimit(int value) {
        limit = value;
    }
}
