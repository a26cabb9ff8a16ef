/*
 * Supplies a path extruder with a rectangular cross-section and with the mapping of its 2D contour
 * points to 3D front and back vertices, with the layout chosen by the orientation checks.
 * getContour builds the rectangle and the optional scale vector passed to the contour factory.
 * frontVertex and backVertex place each contour point at two fixed positions along one axis,
 * giving the front and back faces.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.ContourBuilder;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.ContourFactory;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

class EdgeSlideAnimation extends PathExtruder {
    public EdgeSlideAnimation(GraphicsPath2 path, float height, float width, int orientation, ChartPoint center,
                              Nullable<Vector2> ready) {
        super(path, height, width, orientation, center, ready);
    }

    @Override
    protected ContourBuilder getContour() {
        GraphicsPath2 path = new GraphicsPath2();
        // Vertical orientation adds a rectangle at x = getX(), y 0, with the shape's width and
        // |scaleY| height; the absolute value keeps the height non-negative when scaleY is
        // negative.
        if (ChartCheck.isVertical(super.orientation)) {
            path.addRectangle(new RectangleF2(this.getX(), (float) 0, this.getWidth(),
                    MathHelper.abs(super.scaleY)));
            // With the converter enabled the contour returns here with the scale (unit X scale,
            // scaleX). Otherwise control falls through, so a vertical and reversed orientation
            // gets a second rectangle on the same path.
            if (UnitConverter.isEnabled()) {
                return ContourFactory.create(path, super.ready, new Nullable<Vector2>(
                        new Vector2(UnitConverter.getScale().getX(), super.scaleX)));
            }
        }

        if (ChartCheck.isReversed(super.orientation)) {
            path.addRectangle(new RectangleF2(this.getY(), (float) 0, this.getHeight(),
                    MathHelper.abs(super.scaleY)));
            return ContourFactory.create(path, super.ready, new Nullable<Vector2>(
                    new Vector2(UnitConverter.getScale().getY(), super.scaleX)));
        } else {
            // No scale vector is passed; for a vertical orientation with the converter disabled,
            // the path holds the one rectangle added above.
            return ContourFactory.create(path, super.ready, new Nullable<Vector2>());
        }
    }

    @Override
    protected Vector3 frontVertex(float x, float y) {
        if (ChartCheck.isReversed(super.orientation)) {
            // Reversed: x is fixed from the left edge, the contour x becomes the negated second
            // component, and the contour y is mirrored into the third; e.g. scaleX 10, scaleY 4, y
            // 1 gives 2·10 − 4 − 1 = 15.
            return new Vector3(this.getX() - UnitConverter.getScale().getX(), -x,
                    (float) 2 * super.scaleX - super.scaleY - y);
        } else {
            // The contour point keeps x and y in the first and third components, with the middle
            // component fixed from the bottom edge.
            return new Vector3(x, UnitConverter.getScale().getY() - this.getBottom(), y);
        }
    }

    @Override
    protected Vector3 backVertex(float x, float y) {
        if (ChartCheck.isReversed(super.orientation)) {
            // Same mapping as frontVertex, except that the fixed first component comes from the
            // right edge instead of the left.
            return new Vector3(this.getRight() - UnitConverter.getScale().getX(), -x,
                    (float) 2 * super.scaleX - super.scaleY - y);
        } else {
            // Same as frontVertex, but the middle component uses getY() instead of getBottom().
            return new Vector3(x, UnitConverter.getScale().getY() - this.getY(), y);
        }
    }
}
