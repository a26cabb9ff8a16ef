/*
 * Outlines a band with rounded ends, made of two half-ellipses joined by straight top and bottom
 * edges. Its text is drawn inside a margin taken from the left end's curve.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class ScrollShape extends BaseGeometry {
    ScrollShape(Canvas painter, float outlineWidth, float fill, Shape2 geom) {
        super(painter, outlineWidth, fill, geom);
    }

    @Override
    GeometryPath createGeometry(RectF rect) {
        float x = rect.getX();
        float y = rect.getY();
        float width = rect.getWidth();
        float height = rect.getHeight();
        GeometryPath path = new GeometryPath();
        // Each end arc sits in a box 0.3 of the width wide, so the straight edges meet the arcs at
        // 0.15 and 0.85 of the width, the centres of those boxes.
        path.addArc(x + width * 0.7F, y, width * 0.3F, height, 270.0F, 180.0F);
        path.addLine(x + width * 0.85F, y + height, x + width * 0.15F, y + height);
        path.addArc(x, y, width * 0.3F, height, 90.0F, 180.0F);
        path.addLine(x + width * 0.15F, y, x + width * 0.85F, y);
        return path;
    }

    @Override
    void drawText(RectF rect) throws Exception {
        super.drawText(this.computeInset(rect));
    }

    private RectF computeInset(RectF rect) {
        // The offset of the inscribed box from rect's corner becomes the margin on every side. At
        // 4 across and 6 down, a 100 by 50 rect shrinks to 92 by 38.
        RectF arc = EllipseBounds.inscribed(new RectF(rect.getX(), rect.getY(), rect.getWidth() * 0.3F, rect.getHeight()));
        float deltaX = arc.getX() - rect.getX();
        float deltaY = arc.getY() - rect.getY();
        float x = arc.getX();
        float y = arc.getY();
        float width = rect.getWidth() - 2.0F * deltaX;
        float height = rect.getHeight() - 2.0F * deltaY;
        return new RectF(x, y, width, height);
    }
}
