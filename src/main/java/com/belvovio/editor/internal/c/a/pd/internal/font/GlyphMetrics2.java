/*
 * Holds a glyph's bounding box and its horizontal and vertical flags, all fixed at construction,
 * plus a visited marker that callers set and clear. FontHeights reads only getMaxY from these
 * objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

/**
 The metrics for a glyph.
*/
public class GlyphMetrics2 {
    private final int minX;
    private final int minY;
    private final int maxX;
    private final int maxY;
    private final boolean horizontal;
    private final boolean vertical;

    /**
     * The only mutable field; nothing in this class resets it, so a caller that marks entries must
     * clear them itself.
     */
    private boolean visited;

    public int getMinX() {
        return minX;
    }

    public int getMinY() {
        return minY;
    }

    public int getMaxX() {
        return maxX;
    }

    public int getMaxY() {
        return maxY;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public boolean isVertical() {
        return vertical;
    }

    public boolean isVisited() {
        return visited;
    }

    public void setVisited(boolean value) {
        visited = value;
    }

    public GlyphMetrics2(int minX, int minY, int maxX, int maxY, boolean horizontal, boolean vertical) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
        this.horizontal = horizontal;
        this.vertical = vertical;
    }
}
