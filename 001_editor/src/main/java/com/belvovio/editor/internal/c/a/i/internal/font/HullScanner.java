/*
 * Tests one contour of a glyph outline at its leftmost point. The constructor finds the contour's
 * point range from contourEnds. isConvex takes the point with the smallest x and its neighbours,
 * wrapping around within the contour, and returns true only when their cross product is positive.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class HullScanner {
    private GlyphOutline outline;
    private int contourIndex;

    public int start;
    public int end;

    public HullScanner(GlyphOutline outline, int currentContour) {
        this.outline = outline;
        this.contourIndex = currentContour;
        initRange();
    }

    public boolean isConvex() {
        int lowest = findLowestIndex(start, end);

        // Neighbours wrap inside the contour: the point before start is end, and the point after
        // end is start.
        int prev = lowest != start ? lowest - 1 : end;
        int next = lowest != end ? lowest + 1 : start;

        if (crossProduct(outline.xCoords[lowest], outline.yCoords[lowest],
                outline.xCoords[prev], outline.yCoords[prev],
                outline.xCoords[next], outline.yCoords[next]) > 0) {
            return true;
        }

        return false;
    }

    private int findLowestIndex(int startIndex, int endIndex) {
        double lowest = outline.xCoords[startIndex];
        int index = startIndex;

        // endIndex is inclusive, and the strict comparison keeps the first point when several
        // share the smallest x.
        for (int i = startIndex + 1; i < endIndex + 1; i++) {
            if (lowest > outline.xCoords[i]) {
                lowest = outline.xCoords[i];
                index = i;
            }
        }

        return index;
    }

    /**
     * Implements formula: w = (x2 - x1) * (y3 - y1) - (y2 - y1) * (x3 - x1)
     */
    double crossProduct(double originX, double originY,
                               double nextX, double nextY,
                               double overNextX, double overNextY) {
        // With origin (0,0), next (1,0) and overNext (0,1), the result is 1*1 - 0*0 = 1, which is
        // positive, so isConvex returns true.
        return (nextX - originX) * (overNextY - originY) -
                (nextY - originY) * (overNextX - originX);
    }

    private void initRange() {
        end = outline.contourEnds[contourIndex];
        // The first contour starts at point 0, and each later one starts one past the previous
        // end; with contourEnds [3, 8], contour 1 spans points 4 to 8.
        start = contourIndex != 0 ?
                outline.contourEnds[contourIndex - 1] + 1 : 0;
    }


}
