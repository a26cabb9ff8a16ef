package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textlayout;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;

/**
 * Keeps the start and end offsets of text placed along a path. The path
 * itself is not used.
 */
public class TextPath {
    /**
     * There is no setter for startOffset, so it stays 0; endOffset changes only through
     * setEndOffset.
     */
    private float startOffset = 0f;
    private float endOffset = 0f;

    /**
     * Constructs a new empty text path.
     * 
     * @param path
     *            Input path
     */
    public TextPath(GraphicsPath2 path) {
        
    }

    /**
     * Gets the starting offset.
     * 
     * @param runningLength
     *            Input runningLength
     * @return The starting offset.
     */
    public float getStartOffset(float runningLength) {
        // runningLength is ignored; this returns the same value as getStartOffset().
        return this.startOffset;
    }

    /**
     * Gets the starting offset.
     * 
     * @return The starting offset.
     */
    public float getStartOffset() {
        return this.startOffset;
    }

    /**
     * Returns the position on path at given offset; always an empty point.
     * 
     * @param offset
     *            Input offset
     * @return The position.
     */
    public PointF2 getPointAt(float offset) {
        // A new point is returned on every call, so changing it has no effect here.
        return new PointF2();
    }

    /**
     * Gets the end offset.
     * 
     * @return The end offset.
     */
    public float getEndOffset() {
        return this.endOffset;
    }

    /**
     * Sets the end offset.
     * 
     * @param value
     *            The new value.
     */
    public void setEndOffset(float value) {
        this.endOffset = value;
    }

}
