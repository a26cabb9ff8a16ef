/*
 * Holds one glyph outline point: x and y as a relative step, xEnd and yEnd as the absolute
 * position that path building draws to, whether the point lies on the curve and whether it ends a
 * contour.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

class ContourPoint {
    private final int xEnd;
    private final int yEnd;
    private final int x;
    private final int y;
    private final boolean onCurve;
    private final boolean endsContour;
    /**
     * The only mutable field; buildPath sets it for each point that starts a contour.
     */
    private boolean visited;

    ContourPoint(int x, int y, int xEnd, int yEnd, boolean onCurve, boolean endsContour) {
        this.x = x;
        this.y = y;
        this.xEnd = xEnd;
        this.yEnd = yEnd;
        this.onCurve = onCurve;
        this.endsContour = endsContour;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getXEnd() {
        return xEnd;
    }

    public int getYEnd() {
        return yEnd;
    }

    public boolean isOnCurve() {
        return onCurve;
    }

    public boolean isEndOfContour() {
        return endsContour;
    }

    public boolean isVisited() {
        return visited;
    }

    public void setVisited(boolean value) {
        visited = value;
    }
}
