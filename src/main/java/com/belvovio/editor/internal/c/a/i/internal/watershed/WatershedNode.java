/*
 * Holds one pixel's position, its current watershed label, its flood distance and its links to
 * adjacent pixel nodes; an instance built without arguments serves only as a queue sentinel.
 */
package com.belvovio.editor.internal.c.a.i.internal.watershed;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class WatershedNode {
    /**
     * Label of a pixel no level has reached yet. Negative labels and 0 mark states, and positive
     * labels are region numbers.
     */
    private static final int UNSET = -1;
    static final int PENDING = -2;
    static final int ROOT = 0;
    static final int SENTINEL = -3;

    private final List<WatershedNode> neighbors;
    private int column;
    private int row;
    private int label;
    /**
     * Flood distance set during a level's flood; 0 means not queued.
     */
    private int depth;

    public WatershedNode() {
        label = SENTINEL;
        neighbors = new List<WatershedNode>(8);
    }

    public WatershedNode(int column, int row) {
        this.column = column;
        this.row = row;
        label = UNSET;
        neighbors = new List<WatershedNode>(8);
    }

    public final int getColumn() {
        return column;
    }

    public final int getRow() {
        return row;
    }

    public final int getLabel() {
        return label;
    }

    public final void setLabel(int value) {
        label = value;
    }

    public final int getDepth() {
        return depth;
    }

    public final void setDepth(int value) {
        depth = value;
    }

    public final IGenericEnumerable<WatershedNode> getNeighbors() {
        return neighbors;
    }

    public final void addNeighbor(WatershedNode node) {
        neighbors.addItem(node);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;

        if (obj instanceof WatershedNode) {
            WatershedNode node = (WatershedNode) obj;
            return depth == node.depth &&
                    label == node.label &&
                    column == node.column &&
                    row == node.row &&
                    neighbors == node.neighbors;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return depth ^ label ^ (column | row);
    }
}
