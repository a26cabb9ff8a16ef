/*
 * Exposes start, end, a closed flag and visibility flags through getters only; with no setters
 * here they stay 0, 0, false and a fresh VisibilityFlags.
 */
package com.belvovio.editor.internal.c.a.s.internal.render5;

public class Span {
    private int start;
    private int end;
    private boolean closed;
    private VisibilityFlags state = new VisibilityFlags();

    public final int getStart() {
        return this.start;
    }

    public final int getEnd() {
        return this.end;
    }

    public final boolean isClosed() {
        return this.closed;
    }

    public final VisibilityFlags getState() {
        return this.state;
    }
}
