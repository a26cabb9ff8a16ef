/*
 * Base for layout elements with a bounding box and a filled flag; subclasses must supply clone and
 * deepCopy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.document;

public abstract class PclLayoutBox {
    /**
     * All four bounds start at -1 until set, and filled starts false.
     */
    protected float boundLeft = -1;
    protected float boundTop = -1;
    protected float boundWidth = -1;
    protected float boundHeight = -1;
    protected boolean filled = false;

    @Override
    public abstract Object clone();

    public abstract Object deepCopy();

    /**
     * Copies the bounds and filled flag onto target, overwriting its values, so target must be
     * non-null. Subclass fields are left alone.
     */
    public void copyTo(PclLayoutBox target) {
        target.boundLeft = boundLeft;
        target.boundTop = boundTop;
        target.boundWidth = boundWidth;
        target.boundHeight = boundHeight;
        target.filled = filled;
    }

    public float getBoundLeft() {
        return boundLeft;
    }

    public void setBoundLeft(float boundLeft) {
        this.boundLeft = boundLeft;
    }

    public float getBoundTop() {
        return boundTop;
    }

    public void setBoundTop(float boundTop) {
        this.boundTop = boundTop;
    }

    public float getBoundWidth() {
        return boundWidth;
    }

    public void setBoundWidth(float boundWidth) {
        this.boundWidth = boundWidth;
    }

    public float getBoundHeight() {
        return boundHeight;
    }

    public void setBoundHeight(float boundHeight) {
        this.boundHeight = boundHeight;
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }
}
