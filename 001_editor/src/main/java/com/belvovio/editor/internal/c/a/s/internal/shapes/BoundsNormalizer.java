/*
 * Holds a reference rectangle and maps x and y coordinates into fractions of it. The rectangle
 * comes either from a given RectangleD or from the union of an array of PathBounds.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

class BoundsNormalizer {
    private RectangleD bounds = new RectangleD();

    public RectangleD getBounds() {
        return this.bounds;
    }

    public BoundsNormalizer(RectangleD rectangleD) {
        rectangleD.copyTo(this.bounds);
    }

    public BoundsNormalizer(PathBounds[] pathBoundsArr) {
        // An empty array yields a default RectangleD rather than the sentinel extremes, which
        // would otherwise leave left at Double.MAX_VALUE.
        if (pathBoundsArr.length == 0) {
            this.bounds = new RectangleD();
            return;
        }
        double left = Double.MAX_VALUE;
        double right = -1.7976931348623157E308d;
        double top = Double.MAX_VALUE;
        double bottom = -1.7976931348623157E308d;
        for (int i = 0; i < pathBoundsArr.length; i++) {
            PathBounds pathBounds = pathBoundsArr[i];
            RectangleD copy = pathBounds.getBounds().copy();
            if (copy.getLeft() < left) {
                left = copy.getLeft();
            }
            if (copy.getRight() > right) {
                right = copy.getRight();
            }
            // Only paths that contain sub-paths contribute to the vertical extent.
            if (pathBounds.getPath().getPaths().getCount() > 0) {
                if (copy.getTop() < top) {
                    top = copy.getTop();
                }
                if (copy.getBottom() > bottom) {
                    bottom = copy.getBottom();
                }
            }
        }
        this.bounds = new RectangleD(left, top, right, bottom);
    }

    public double normalizeX(double d) {
        // Returns 1 - (right - d) / width: with right 30 and width 20, d = 10 gives (30 - 10) / 20
        // = 1, nudged to 1 - 1e-10, so the result is 1e-10 instead of exactly 0; d = 30 gives 1.
        double width = (this.bounds.getRight() - d) / this.bounds.getWidth();
        if (width == 1.0d) {
            width -= 1.0E-10d;
        }
        return 1.0d - width;
    }

    public double normalizeY(double d) {
        // Same mapping on the vertical axis using bottom and height, with the same nudge keeping
        // the top edge just above 0.
        double height = (this.bounds.getBottom() - d) / this.bounds.getHeight();
        if (height == 1.0d) {
            height -= 1.0E-10d;
        }
        return 1.0d - height;
    }
}
