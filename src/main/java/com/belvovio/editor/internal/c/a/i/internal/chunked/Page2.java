/*
 * Holds the state of one page handed out by a chunked array's pool: its backing value, a dirty
 * flag, start and end positions, and a lock object that callers synchronize on while they load or
 * touch the value.
 */
package com.belvovio.editor.internal.c.a.i.internal.chunked;

public class Page2 {
    /**
     * Final and reachable only through getLock, so synchronizing on it serializes work on this
     * page alone.
     */
    private final Object lock = new Object();
    private Object value;

    private boolean dirty;
    private long pageStart;
    private long pageEnd;

    public Object getLock() {
        return this.lock;
    }

    /**
     * The cast is unchecked, so a wrong T shows up as a ClassCastException at the caller's
     * assignment, not here.
     */
    public final <T> T getValue() {
        return (T) this.value;
    }

    public final <T> void setValue(T value) {
        this.value = value;
    }

    public final boolean isDirty() {
        return this.dirty;
    }

    public final void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public final long getPageStart() {
        return this.pageStart;
    }

    public final void setPageStart(long pageStart) {
        this.pageStart = pageStart;
    }

    public final long getPageEnd() {
        return this.pageEnd;
    }

    public final void setPageEnd(long pageEnd) {
        this.pageEnd = pageEnd;
    }
}
