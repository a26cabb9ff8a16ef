/*
 * Wraps a single IndexedNodeRef reference with a getter and setter, both accepting null.
 */
package com.belvovio.editor.internal.pdf.model;

public final class ColorSpaceRef extends PdfValueBase {
    private IndexedNodeRef colorSpace;

    public IndexedNodeRef getColorSpace() {
        return colorSpace;
    }

    public void setColorSpace(IndexedNodeRef value) {
        colorSpace = value;
    }
}
