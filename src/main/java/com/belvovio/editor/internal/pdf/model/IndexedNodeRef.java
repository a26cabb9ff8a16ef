package com.belvovio.editor.internal.pdf.model;

/**
 * Pair of index and node link
 */
public final class IndexedNodeRef extends ParameterizedObject {
    /**
     * Index defaults to 0 and node to null; neither setter checks its argument, so callers keep
     * index and node consistent.
     */
    private int index;
    private RecordBase node;

    /**
     * Gets the index
     *
     * @return The index
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets the index
     *
     * @param index The new index value
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Gets the node
     *
     * @return The node
     */
    public RecordBase getNode() {
        return node;
    }

    /**
     * Sets the node
     *
     * @param node The new node value
     */
    public void setNode(RecordBase node) {
        this.node = node;
    }
}
