package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Intersections;

public class MarginBox {
    public float left;

    public float top;

    public float right;

    public float bottom;

    /**
     * Copies the values of this data to the other.
     *
     * @param other
     *            The other margin box to copy the data to.
     */
    public void copyFrom(MarginBox other) {
        other.left = left;
        other.top = top;
        other.right = right;
        other.bottom = bottom;
    }

    /**
     * Resets the margin to all zeros.
     */
    public void reset() {
        left = 0;
        top = 0;
        right = 0;
        bottom = 0;
    }

    /**
     * Swaps the left-top corner with the right-bottom corner.
     */
    public void swapCorners() {
        float temp = left;
        left = right;
        right = temp;

        temp = top;
        top = bottom;
        bottom = temp;
    }

    /**
     * Converts the margin into a line on the path, represented as a line shape.
     *
     * @param x
     *            The X component for the top-left translation.
     * @param y
     *            The Y component for the top-left translation.
     * @param w
     *            The width of the expected shape.
     * @param h
     *            The height of the expected shape.
     * @return A Shape representing the line on the path for this margin.
     */
    public Intersections.PathRenderOptions toShape(float x, float y, float w, float h) {
        float tlx = x + left;
        float tly = y + top;
        float trx = x + right;
        float trY = y + bottom;
        float blx = x + w + left;
        float bly = y + h + top;
        float brx = x + w + right;
        float brY = y + h + bottom;
        return Intersections.create(
                new PointF2((tlx + trx) / 2f, (tly + trY) / 2f),
                new PointF2((blx + brx) / 2f, (bly + brY) / 2f),
                new PointF2(tlx, tly));
    }
}
