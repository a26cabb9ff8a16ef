/*
 * Draws a rectangle whose corner radius is one fifth of its shorter side. Its text is kept inside
 * the rounded corners by shrinking the text box before the base class draws it.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class RoundedRectangleShape extends BaseGeometry {
    RoundedRectangleShape(Canvas canvas, float x, float y, ShapeOptions options) {
        super(canvas, x, y, options);
    }

    @Override
    GeometryPath createRegion(RectF bounds) {
        GeometryPath path = new GeometryPath();
        // Example: 100×50 bounds give radius 10 and 20×20 arcs. An empty or negative-sized box
        // falls back to a plain rectangle.
        float radius = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.2F;
        if (radius <= 0.0F) {
            path.addRectangle(bounds);
            path.closeFigure();
            return path;
        } else {
            float diameter = radius * 2.0F;
            SizeF2 cornerSize = new SizeF2(diameter, diameter);
            RectF corner = new RectF(bounds.getLocation(), cornerSize);
            // One corner rectangle is moved from top-left to top-right, bottom-right and
            // bottom-left, with each arc sweeping 90 degrees. Each move changes only one
            // coordinate, so the order of the setX and setY calls matters.
            path.addArc(corner, 180.0F, 90.0F);
            corner.setX(bounds.getRight() - diameter);
            path.addArc(corner, 270.0F, 90.0F);
            corner.setY(bounds.getBottom() - diameter);
            path.addArc(corner, 0.0F, 90.0F);
            corner.setX(bounds.getLeft());
            path.addArc(corner, 90.0F, 90.0F);
            path.closeFigure();
            return path;
        }
    }

    @Override
    void drawText(RectF bounds) throws Exception {
        RectF inner = this.insetBounds(bounds);
        super.drawText(inner);
    }

    private RectF insetBounds(RectF bounds) {
        new GeometryPath();
        float radius = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.2F;
        if (radius <= 0.0F) {
            return bounds;
        } else {
            float diameter = radius * 2.0F;
            RectF corner = new RectF(bounds.getX(), bounds.getY(), diameter, diameter);
            // The inset of the top-left corner square fixes dx and dy. Both are removed from each
            // side, so the text box stays centred within the bounds.
            RectF inset = CornerInset.inset(corner);
            float dx = inset.getX() - bounds.getX();
            float dy = inset.getY() - bounds.getY();
            bounds = new RectF(inset.getX(), inset.getY(), bounds.getWidth() - 2.0F * dx, bounds.getHeight() - 2.0F * dy);
            return bounds;
        }
    }
}
