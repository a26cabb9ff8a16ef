package com.belvovio.editor.internal.c.a.i.internal.fonts2;

/**
 * A point of a glyph outline: its delta to the previous point, its absolute position, whether it
 * lies on the curve (otherwise it is a quadratic control point) and whether it ends a contour.
 */
class OutlinePoint
{
    private final int deltaX;
    private final int deltaY;
    private final int x;
    private final int y;
    private final boolean onCurve;
    private boolean contourEnd;

    /**
     * Initializes a new instance of the {@link OutlinePoint} class.
     *
     * @param deltaX X coordinate delta, relative to the previous point.
     * @param deltaY Y coordinate delta, relative to the previous point.
     * @param x Absolute X coordinate.
     * @param y Absolute Y coordinate.
     * @param onCurve Whether the point is on curve.
     * @param contourEnd Whether the point is the end of contour.
     */
    OutlinePoint(int deltaX, int deltaY, int x, int y, boolean onCurve, boolean contourEnd)
    {
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.x = x;
        this.y = y;
        this.onCurve = onCurve;
        this.contourEnd = contourEnd;
    }

    public final int getX()
    {
        return this.x;
    }

    public final int getY()
    {
        return this.y;
    }

    public final boolean isOnCurve()
    {
        return this.onCurve;
    }

    public final boolean isContourEnd()
    {
        return this.contourEnd;
    }

    public final void setContourEnd(boolean value)
    {
        this.contourEnd = value;
    }
}
