/*
 * Holds one polyline-style hatch boundary: the two flags and the vertex count set by
 * readPolylineBoundary, with the vertices in the inherited entries list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.hatch;

/**
 * Boundary data if it is polyline.
 */
public class HatchBoundaryData extends EntryHolder {
    private boolean associative;

    public final boolean getAssociative() {
        return associative;
    }

    public final void setAssociative(boolean value) {
        associative = value;
    }

    private boolean solid;

    public final boolean getSolid() {
        return solid;
    }

    public final void setSolid(boolean value) {
        solid = value;
    }

    /**
     * Declared vertex count from code 93; it bounds the loop that fills the entries.
     */
    private int edgeCount;

    public final int getEdgeCount() {
        return edgeCount;
    }

    public final void setEdgeCount(int value) {
        edgeCount = value;
    }
}
