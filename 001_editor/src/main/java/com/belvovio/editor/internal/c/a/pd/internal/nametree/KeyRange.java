package com.belvovio.editor.internal.c.a.pd.internal.nametree;

import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;

/**
 * The smallest and largest key of a node, kept in its Limits array.
 */
class KeyRange<T extends Comparable> {
    /**
     * The Limits array holds the minimum key at index 0 and the maximum at index 1, converted
     * through the owning node.
     */
    private PdfArray2 bounds;
    private NameTreeNode<T> converter;

    public KeyRange(NameTreeNode<T> converter, PdfArray2 bounds) {
        this.bounds = bounds;
        this.converter = converter;
    }

    /**
     * Gets the maximum.
     */
    public T getMax() {
        return converter.fromObject(bounds.getItem(1));
    }

    /**
     * Sets the maximum.
     */
    public void setMax(T value) {
        // The setters write into the PDF array itself, so a change lands in the document.
        bounds.setItem(1, converter.toObject(value));
    }

    /**
     * Gets the minimum.
     */
    public T getMin() {
        return converter.fromObject(bounds.getItem(0));
    }

    /**
     * Sets the minimum.
     */
    public void setMin(T value) {
        bounds.setItem(0, converter.toObject(value));
    }
}
