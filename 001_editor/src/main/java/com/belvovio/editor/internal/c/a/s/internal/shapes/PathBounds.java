/*
 * Pairs a Guide's sub-paths with a fallback outer rectangle and keeps a bounds rectangle in step
 * with the points. The constructor and transform both finish by calling updateBounds, which unions
 * the bounds of the sub-paths that have points or, when none do, takes the outer rectangle.
 * transform rewrites every point and scales the outer rectangle by the same factor, so both
 * rectangles follow the moved geometry.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

final class PathBounds {
    private RectangleD bounds;
    private Guide path;
    /**
     * Fallback used when no sub-path has points; transform scales it together with the points.
     */
    private RectangleD outerBounds;

    public double getWidth() {
        return this.outerBounds.getBottom() - this.outerBounds.getTop();
    }

    public RectangleD getOuterBounds() {
        return this.outerBounds;
    }

    public RectangleD getBounds() {
        return this.bounds;
    }

    public Guide getPath() {
        return this.path;
    }

    public PathBounds(Guide path, RectangleD outerBounds) {
        // Both rectangles exist before outerBounds is filled, because updateBounds reads
        // outerBounds and writes into bounds.
        this.bounds = new RectangleD();
        this.outerBounds = new RectangleD();
        // The Guide is held by reference, so transform changes points that the caller's Guide also
        // exposes.
        this.path = path;
        outerBounds.copyTo(this.outerBounds);
        updateBounds();
    }

    // Scales every point and the outer bounds about the given origin.
    void transform(PointD pointD, double d) {
        // Each point becomes origin + (point - origin) * d: with origin (2, 2), d = 3 and point
        // (4, 5), the vector (2, 3) scales to (6, 9) and the point moves to (8, 11).
        for (PathList next : this.path.getPaths()) {
            int count = next.getCount();
            for (int i = 0; i < count; i++) {
                next.setPoint(i, Vector2.addToPoint(pointD, Vector2.scale(PointD.subtract(next.getPoint(i), pointD).toVector(), d)).duplicate());
            }
        }
        // updateBounds must run after the rewrite; without it getBounds would keep returning the
        // rectangle from before the transform.
        this.outerBounds.scale(pointD.duplicate(), d).copyTo(this.outerBounds);
        updateBounds();
    }

    // Recomputes the bounds from the non-empty sub-paths, falling back to the outer bounds.
    private void updateBounds() {
        boolean found = false;
        // Sub-paths with no points are skipped, so an empty list inside a non-empty Guide does not
        // widen the union.
        if (this.path.getPaths().getCount() > 0) {
            PathList[] pathListArr = this.path.getPaths().toArray();
            double left = Double.MAX_VALUE;
            double right = -1.7976931348623157E308d;
            double top = Double.MAX_VALUE;
            double bottom = -1.7976931348623157E308d;
            if (pathListArr.length > 0) {
                for (int i = 0; i < pathListArr.length; i++) {
                    PathList pathList = pathListArr[i];
                    if (pathList.getCount() > 0) {
                        if (!found) {
                            found = true;
                        }
                        RectangleD copy = pathList.getBounds().copy();
                        if (copy.getLeft() < left) {
                            left = copy.getLeft();
                        }
                        if (copy.getTop() < top) {
                            top = copy.getTop();
                        }
                        if (copy.getRight() > right) {
                            right = copy.getRight();
                        }
                        if (copy.getBottom() > bottom) {
                            bottom = copy.getBottom();
                        }
                    }
                }
            }
            // This rectangle is built even when every sub-path was empty; the found check below
            // then overwrites it with the outer rectangle.
            this.bounds = new RectangleD(left, top, right, bottom);
        }
        if (!found) {
            this.outerBounds.copyTo(this.bounds);
        }
    }
}
