/*
 * Per-component data: value bounds, depth, counters, four three-slot arrays starting at zero, and
 * its segments.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpx;

class Component {
    long low, high;
    int depth;
    int count;
    int mode;
    int flags;
    int[] weights = { 0, 0, 0 };
    int[] lengths = { 0, 0, 0 };
    int[] codes = { 0, 0, 0 };
    int[] masks = { 0, 0, 0 };
    /**
     * Stays null until assigned; DecoderState.releaseComponents iterates it without a check.
     */
    Segment[] segments;

    public Component() {
        this.low = 0;
        this.high = 0;
        this.flags = 0;
        this.mode = 0;
        this.count = 0;
        this.depth = 0;
        this.segments = null;
    }
}
