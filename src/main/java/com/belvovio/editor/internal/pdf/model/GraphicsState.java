/*
 * Mutable record of a size, a top-left position, an AnnotationPage and a RectangleF2 named matrix.
 * The rectangle is allocated once and kept, while the other fields are plain references or ints.
 */
package com.belvovio.editor.internal.pdf.model;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public final class GraphicsState extends ObjectBase {
    private int width;
    private int height;
    private AnnotationPage page;
    private final RectangleF2 matrix = new RectangleF2();
    private int left;
    private int top;

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public AnnotationPage getPage() {
        return page;
    }

    public void setPage(AnnotationPage value) {
        page = value;
    }

    public RectangleF2 getMatrix() {
        return matrix;
    }

    public void setMatrix(RectangleF2 value) {
        // Passes the final field to value.CloneTo rather than replacing it, so getMatrix keeps
        // returning that same instance; a null argument throws NullPointerException.
        value.CloneTo(matrix);
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int value) {
        left = value;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int value) {
        top = value;
    }
}
