/*
 * Builds the outline path and the text area for a rectangle with rounded corners. Both
 * createGeometry and insetByCorners take a corner radius as the shorter side of the rectangle
 * times a converted adjust value divided by 100000. When there are fewer than two adjust values,
 * they use 16% of the shorter side for the first radius and zero for the second. For shapeType 1
 * or 4 the first radius rounds the top corners and the second the bottom ones; for 2 or 3 the two
 * are swapped. The text area is shrunk by a third of each radius and rotated when the shape is
 * rotated.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.engine.core.common.util.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class RoundedCornerShape2 extends BaseShape {
    RoundedCornerShape2(Canvas cnv, float x, float y, ShapeStyle style) throws Exception {
        super(cnv, x, y, style);
    }

    @Override
    GeometryPath createGeometry(RectF rect) {
        float x1 = 0;
        float y1 = 0;

        GeometryPath path;
        PointF2[] points = new PointF2[5];

        //---- read adjust values
        float adj1, adj2;
        adj1 = adj2 = 0.0f;

        path = new GeometryPath();

        if (shape.getAdjustValues() != null) {
            // check if: adj value has two values
            if (shape.getAdjustValues().values.size() > 1) {
                // For a 200 by 100 rectangle whose first adjust value converts to 25000, the
                // radius is 100 * 25000 / 100000 = 25.
                adj1 = Math.min(rect.getWidth(), rect.getHeight()) *
                    AdjustValueConverter.convert(
                        shape
                            .getAdjustValues()
                            .values
                            .get(0)) / 100000.0f;
                adj2 = Math.min(rect.getWidth(), rect.getHeight()) *
                    AdjustValueConverter.convert(
                        shape
                            .getAdjustValues()
                            .values
                            .get(1)) / 100000.0f;
            } else {
                // A single adjust value is not read; the radius falls back to 16% of the shorter
                // side, for example 16 for a 200 by 100 rectangle, and adj2 stays 0.
                adj1 = Math.min(rect.getWidth(), rect.getHeight()) * 0.16f;
            }
        } else {
            adj1 = Math.min(rect.getWidth(), rect.getHeight()) * 0.16f;
        }

        // check if: both of adj value equal to zero
        if (adj1 <= 0 && adj2 == 0) {
            // draw a rectangle
            path.addRectangle(rect);
            path.closeFigure();
            return path;
        }

        //---- CASE ONE: two adj values != 0
        if (adj1 != 0 && adj2 != 0) {
            // Each corner arc lies in a square with side 2 * radius at that corner, and the arcs
            // are added top-left, top-right, bottom-right, bottom-left, so the path goes around
            // the rectangle in one direction before the figure is closed.
            if (shape.shapeType == 1 || shape.shapeType == 4) {
                RectF rect1 = new RectF(rect.getLocation(), new SizeF2(adj1 * 2, adj1 * 2));
                RectF rect2 = new RectF(rect.getLocation(), new SizeF2(adj2 * 2, adj2 * 2));
                // draw top-left arc
                path.addArc(rect1, 180, 90);

                // draw top-right arc
                rect1.setX(rect.getRight() - adj1 * 2);
                // Only the x of rect1 moves, so this arc stays on the top edge.
                path.addArc(rect1, 270, 90);

                // draw bottom-right arc
                rect2.setX(rect.getRight() - adj2 * 2);
                // rect2 is moved into the bottom-right corner, and the next arc moves it only
                // along x to the bottom-left corner.
                rect2.setY(rect.getBottom() - adj2 * 2);
                path.addArc(rect2, 0, 90);

                // draw bottom-left arc
                rect2.setX(rect.getLeft());
                path.addArc(rect2, 90, 90);

                path.closeFigure();
            } else if (shape.shapeType == 2 || shape.shapeType == 3) {
                RectF rect1 = new RectF(rect.getLocation(), new SizeF2(adj1 * 2, adj1 * 2));
                RectF rect2 = new RectF(rect.getLocation(), new SizeF2(adj2 * 2, adj2 * 2));
                // draw top-left arc
                path.addArc(rect2, 180, 90);

                // draw top-right arc
                rect2.setX(rect.getRight() - adj2 * 2);
                path.addArc(rect2, 270, 90);

                // draw bottom-right arc
                rect1.setX(rect.getRight() - adj1 * 2);
                rect1.setY(rect.getBottom() - adj1 * 2);
                path.addArc(rect1, 0, 90);

                // draw bottom-left arc
                rect1.setX(rect.getLeft());
                path.addArc(rect1, 90, 90);

                path.closeFigure();
            }
        }
        //---- CASE TWO: adj1 != 0 & adj2 == 0
        else if (adj1 != 0 && adj2 == 0) {
            // Only the first radius is positive here, so for these types only the top corners are
            // rounded. The bottom edge is a line from right to left, and closing the figure joins
            // it back to the first arc.
            if (shape.shapeType == 1 || shape.shapeType == 4) {
                RectF rect1 = new RectF(rect.getLocation(), new SizeF2(adj1 * 2, adj1 * 2));

                // draw top-left arc
                path.addArc(rect1, 180, 90);

                // draw top-right arc
                rect1.setX(rect.getRight() - adj1 * 2);
                path.addArc(rect1, 270, 90);

                // draw bottom line
                points[0] = new PointF2(rect.getRight(), rect.getBottom());
                points[1] = new PointF2(rect.getX(), rect.getBottom());

                path.addLine(points[0], points[1]);
                path.closeFigure();
            } else if (shape.shapeType == 2 || shape.shapeType == 3) {
                // For these types the first radius belongs to the bottom corners, so they are
                // rounded and the top edge is a straight line.
                RectF rect1 = new RectF(rect.getLocation(), new SizeF2(adj1 * 2, adj1 * 2));

                // draw bottom-right arc
                rect1.setX(rect.getRight() - adj1 * 2);
                rect1.setY(rect.getBottom() - adj1 * 2);
                path.addArc(rect1, 0, 90);

                // draw bottom-left arc
                rect1.setX(rect.getLeft());
                path.addArc(rect1, 90, 90);

                // draw top line
                points[0] = new PointF2(rect.getX(), rect.getY());
                points[1] = new PointF2(rect.getRight(), rect.getY());
                path.addLine(points[0], points[1]);
                path.closeFigure();
            }
        }

        //---- CASE THREE: adj1 == 0 & adj2 != 0
        else if (adj1 == 0 && adj2 != 0) {
            // This case arises only when there are two adjust values and the first one gives a
            // radius of exactly zero.
            if (shape.shapeType == 1 || shape.shapeType == 4) {
                RectF rect2 = new RectF(rect.getLocation(), new SizeF2(adj2 * 2, adj2 * 2));

                // draw bottom-right arc
                rect2.setX(rect.getRight() - adj2 * 2);
                rect2.setY(rect.getBottom() - adj2 * 2);
                path.addArc(rect2, 0, 90);

                // draw bottom-left arc
                rect2.setX(rect.getLeft());
                path.addArc(rect2, 90, 90);

                // draw top line
                points[0] = new PointF2(rect.getX(), rect.getY());
                points[1] = new PointF2(rect.getRight(), rect.getY());
                path.addLine(points[0], points[1]);
                path.closeFigure();
            } else if (shape.shapeType == 2 || shape.shapeType == 3) {
                RectF rect2 = new RectF(rect.getLocation(), new SizeF2(adj2 * 2, adj2 * 2));

                // draw top-left arc
                path.addArc(rect2, 180, 90);

                // draw top-right arc
                rect2.setX(rect.getRight() - adj2 * 2);
                path.addArc(rect2, 270, 90);

                // draw bottom line
                points[0] = new PointF2(rect.getRight(), rect.getBottom());
                points[1] = new PointF2(rect.getX(), rect.getBottom());
                path.addLine(points[0], points[1]);
                path.closeFigure();
            }
        }
        // For a shapeType outside 1 to 4 no branch above adds anything, so the path comes back
        // with no figure in it.
        path.closeFigure();
        return path;
    }

    @Override
    RectF resolveTextBounds(RectF rect) {
        // The text area depends on the corner radii and is not the full rectangle.
        return this.insetByCorners(rect);
    }

    /**
     * Derives the radii the same way as createGeometry and turns them into per-side insets, so the
     * text stays clear of the rounded corners.
     */
    private RectF insetByCorners(RectF rect) {
        float inset1, inset2;

        float x1 = 0;
        float y1 = 0;

        inset1 = inset2 = 0.0f;

        // read adjust values
        if (shape.getAdjustValues() != null) {
            // check if: adj value has two values
            if (shape.getAdjustValues().values.size() > 1) {
                inset1 = Math.min(rect.getWidth(), rect.getHeight()) *
                    AdjustValueConverter.convert(
                        shape
                            .getAdjustValues()
                            .values
                            .get(0)) / 100000.0f;
                inset2 = Math.min(rect.getWidth(), rect.getHeight()) *
                    AdjustValueConverter.convert(
                        shape
                            .getAdjustValues()
                            .values
                            .get(1)) / 100000.0f;
            } else {
                inset1 = Math.min(rect.getWidth(), rect.getHeight()) * 0.16f; //we presume this adj value if not exists
                inset2 = 0.0f;
            }
        } else {
            inset1 = Math.min(rect.getWidth(), rect.getHeight()) * 0.16f; //we presume this adj value if not exists
            inset2 = 0.0f;
        }

        // check if all adject values equal zero
        if (inset1 <= 0 && inset2 == 0) {
            // The caller's own rectangle object is returned here, not a copy.
            return rect;
        }

        // From here on a copy is changed, so the caller's rectangle stays untouched.
        RectF resultRect = new RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());

        // Only a third of each radius is used as an inset; a radius of 30 gives an inset of 10.
        inset1 = inset1 / 3.0f;
        inset2 = inset2 / 3.0f;

        float inset3 = 0.0f;
        float inset4 = 0.0f;

        float insetHoriz1, insetHoriz2, insetVert1, insetVert2;
        // Left and right always use the larger of the two insets. Top and bottom use the inset of
        // the corners on that edge, which depends on the type.
        if (shape.shapeType == 1 || shape.shapeType == 4) {
            // inset left
            insetHoriz1 = (inset1 > inset2) ? inset1 : inset2;
            // inset right
            insetHoriz2 = (inset1 > inset2) ? inset1 : inset2;
            // inset top
            insetVert1 = inset1;
            // inset bottom
            insetVert2 = inset2;
        } else {
            // inset left
            insetHoriz1 = (inset1 > inset2) ? inset1 : inset2;
            // inset right
            insetHoriz2 = (inset1 > inset2) ? inset1 : inset2;
            // inset top
            insetVert1 = inset2;
            // inset bottom
            insetVert2 = inset1;
        }

        // - left side of rect
        resultRect.setX(resultRect.getX() + insetHoriz1 / 2.0f);
        // - right side of rect
        resultRect.setWidth(resultRect.getWidth() - insetHoriz1 / 2.0f);
        // The width is reduced by both horizontal insets halved, and x has already moved by half
        // the left one; for left and right insets of 10, x grows by 5 and the width drops by 10,
        // so each side loses 5.
        resultRect.setWidth(resultRect.getWidth() - insetHoriz2 / 2.0f);
        // - top side of rect
        resultRect.setY(resultRect.getY() + insetVert1 / 2.0f);
        // - bottom side of rect
        resultRect.setHeight(resultRect.getHeight() - insetVert1 / 2.0f);
        // The same is done vertically; for a top inset of 10 and a bottom inset of 4, y grows by 5
        // and the height drops by 7.
        resultRect.setHeight(resultRect.getHeight() - insetVert2 / 2.0f);

        // The text area is rotated about the shape's rotation center only when the shape has
        // transforms and a nonzero rotation.
        if (shape.getTransforms().size() > 0) {
            if (shape.getRotation() != 0d) {
                resultRect =
                    ShapeRenderer5.rotateRectangleAbout(shape.getRotationCenter(), shape.getRotationAngle(), resultRect);
            }
        }

        return resultRect;
    }
}
