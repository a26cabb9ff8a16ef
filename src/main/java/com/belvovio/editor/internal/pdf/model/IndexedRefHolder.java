package com.belvovio.editor.internal.pdf.model;

/**
 * Holds an indexed node reference
 */
public final class IndexedRefHolder extends PdfValueBase {
    private IndexedNodeRef ref;

    /**
     * Gets the reference
     *
     * @return The reference
     */
    public IndexedNodeRef getRef() {
        return ref;
    }

    /**
     * Sets the reference
     *
     * @param value The reference to set
     */
    public void setRef(IndexedNodeRef value) {
        // Holds the reference itself; null is accepted and returned unchanged by getRef.
        this.ref = value;
    }
}
