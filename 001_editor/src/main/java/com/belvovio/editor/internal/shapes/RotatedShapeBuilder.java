/*
 * Builds the geometry path for a shape from two rectangles. The outer rectangle is placed at the
 * base class's startX and startY and sized to the shape's bounds. It is then inflated by negative
 * amounts scaled from the first adjustment, and added again.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.lib.spreadsheet.core.compat.runtime.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/**
 * Builds a path of two rectangles: the shape's bounds and the same rectangle
 * inflated by the negated first adjust value (in 1/21600 units, 0.25 by default).
 */
class RotatedShapeBuilder extends BaseGeometry {
    RotatedShapeBuilder(Canvas shapeHelper, float startAngle, float arcValue, Shape2 shapePr) {
        super(shapeHelper, startAngle, arcValue, shapePr);
    }

    @Override
    GeometryPath createRegion(RectF aRect) {
        float startAngle = this.startX;
        float arcValue = this.startY;
        float width = shape.getBounds().getWidth();
        float height = shape.getBounds().getHeight();
        float shapeAdjustment0 = 0.25f;
        if (shape.adjustments.values.size() > 0) {
            shapeAdjustment0 = AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment)shape.adjustments.values.get(0)).getValue())) / 21600.0f;
        }
        GeometryPath gfxPath = new GeometryPath();
        RectF r = new RectF(startAngle, arcValue, width, height);
        gfxPath.addRectangle(r);
        // Both amounts are negated fractions of the bounds: with width 100, height 60 and the
        // default 0.25, inflate receives -25 and -15.
        r.inflate(-shapeAdjustment0 * width, -shapeAdjustment0 * height);
        gfxPath.addRectangle(r);
        return gfxPath;
    }
}
