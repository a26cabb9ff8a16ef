/*
 * Keeps a fixed-size array of kdk segments built in the constructor and draws one polyline through
 * them. The overridden w9(gx) copies two values from the rendering state through ut and dz and
 * then passes that state to it() on every segment. ky(gx) forwards hs() to each child returned by
 * pn(). The no-argument ky() joins the zp()/gi() values of consecutive segments into a b4 path and
 * hands a deep clone of it to chart.q0().vt() with a q1p line style.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Represents a group of points that are connected by a line when drawn.
 */
class ChartPointGroup extends ot {
    private id chart;
    private kdk[] segments;

    /**
     * Initializes a new instance of the {@link ChartPointGroup} class
     * with the specified point count.
     */
    ChartPointGroup(int count, id chart) {
        this.chart = chart;
        // The array length is fixed at count and never changes afterwards; a negative count throws
        // NegativeArraySizeException.
        this.segments = new kdk[count];
        for (int i = 0; i < this.segments.length; i++) {
            segments[i] = new kdk();
            w9(segments[i]);
        }
    }

    @Override
    protected void w9(final gx renderingState) {
        ut(renderingState.w9());
        dz(renderingState.ky());
        kdk[] segs = clearFlags();
        for (kdk segment : segs) {
            segment.it(renderingState);
        }
    }

    @Override
    protected void ky(final gx renderingState) {
        ot[] children = pn();
        for (ot child : children) {
            child.hs();
        }
    }

    /**
     * Returns the field itself rather than a copy, so any change a caller makes to the array is
     * seen by the drawing loop.
     */
    final kdk[] clearFlags() {
        return this.segments;
    }

    @Override
    protected void ky() {
        // Draws a line through consecutive points of the group.
        com.belvovio.editor.internal.c.a.s.internal.c2.xb darkened = n6u.ky(this.chart.po().po().ds(), 0.25).ds();
        com.belvovio.editor.internal.c.a.s.internal.c2.xb.w9(255, darkened.ds()).w9(darkened);
        q1p lineStyle = new q1p(darkened.ds(), 0.1f);
        lineStyle.ut((byte) 2);
        com.belvovio.editor.internal.c.a.s.internal.k4.b4 path = new com.belvovio.editor.internal.c.a.s.internal.k4.b4();
        // The path is disposed in the finally block even when building or drawing throws, which is
        // why the drawing call receives a deep clone instead of the path itself.
        try {
            // The loop starts at 1 so each step joins segment i-1 to segment i, giving n-1 lines
            // for n segments; with 0 or 1 segment the path stays empty but is still cloned and
            // passed on.
            for (int i = 1; i < this.segments.length; i++) {
                com.belvovio.editor.internal.c.a.s.internal.c2.gg start = new com.belvovio.editor.internal.c.a.s.internal.c2.gg(this.segments[i - 1].zp(), this.segments[i - 1].gi());
                com.belvovio.editor.internal.c.a.s.internal.c2.gg end = new com.belvovio.editor.internal.c.a.s.internal.c2.gg(this.segments[i].zp(), this.segments[i].gi());
                path.w9(start, end);
            }
            com.belvovio.editor.internal.c.a.s.internal.k4.b4 copy = (com.belvovio.editor.internal.c.a.s.internal.k4.b4) path.deepClone();
            this.chart.q0().vt().w9(copy, lineStyle, new pq(com.belvovio.editor.internal.c.a.s.internal.c2.xb.dz.ds()));
        } finally {
            if (path != null) path.dispose();
        }
    }
}
