/*
 * Holds mutable state for one element: closed and locked flags, a name, a style stack and a
 * position. The position starts at 0, and a counter hands out sequence numbers. Nothing here
 * checks or limits the values; each setter simply replaces the stored field.
 */
package com.belvovio.editor.internal.layout4;

final class ElementState {
    private boolean closed;
    private boolean locked;
    private String name;
    private TransformStack style;
    private long position = 0L;
    private int counter = 1;

    public final TransformStack getStyle() {
        return style;
    }

    public final void setStyle(TransformStack property) {
        this.style = property;
    }

    public final long getPosition() {
        return position;
    }

    public final void setPosition(long property) {
        this.position = property;
    }

    /**
     * Returns the current counter and then advances it, so the numbers start at 1: the first call
     * gives 1, the second 2, and so on.
     */
    public final int nextNumber() {
        return counter++;
    }

    public final boolean isClosed() {
        return closed;
    }

    public final void setClosed(boolean property) {
        this.closed = property;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final void setLocked(boolean property) {
        this.locked = property;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String property) {
        this.name = property;
    }
}
