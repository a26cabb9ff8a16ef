/*
 * Treats a cell as in the region when x + y equals 7, when it is one step from such a cell, or
 * when it is one of the corners (0,0) and (7,7).
 */
package com.belvovio.editor.internal.drawing3;

class EdgeRegion extends ImageCursor {
    public EdgeRegion(PatternBrush brush) {
        super(brush, false);
    }

    private boolean isOnAntiDiagonal(int x, int y) {
        return x == 7 - y;
    }

    @Override
    protected boolean isInsideRegion(int x, int y) {
        return isOnAntiDiagonal(x, y) || isOnBoundary(x, y);
    }

    @Override
    protected boolean isOnBoundary(int x, int y) {
        // For example, (3,3) counts because its neighbor (4,3) has 4 == 7 - 3; the two corners are
        // listed separately because no neighbor of theirs lies on the diagonal.
        return isOnAntiDiagonal(x + 1, y)
                || isOnAntiDiagonal(x - 1, y)
                || isOnAntiDiagonal(x, y + 1)
                || isOnAntiDiagonal(x, y - 1)
                || isCorner(x, y);
    }

    @Override
    protected boolean isCorner(int x, int y) {
        return x == 0 && y == 0 || x == 7 && y == 7;
    }
}
