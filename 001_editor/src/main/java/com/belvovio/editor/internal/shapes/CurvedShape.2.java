/*
 * Traces a closed wave-shaped band as a GeometryPath. createRegion passes the shape's bounds to
 * buildWavePath, which turns up to two adjustment values into a wave depth and a horizontal skew.
 * It then adds a wavy top edge and a wavy bottom edge, shifted sideways from each other by twice
 * the skew.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.engine.shapes.base.system.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class CurvedShape extends BaseGeometry {
    CurvedShape(Canvas canvas, float maxWidth, float maxHeight, ShapeOptions shape) {
        super(canvas, maxWidth, maxHeight, shape);
    }

    @Override
    GeometryPath createRegion(RectF frame) {
        float x = shape.getLeft();
        float y = shape.getTop();
        float width = shape.getWidth();
        float height = shape.getHeight();

        return buildWavePath(x, y, width, height);
    }

    private GeometryPath buildWavePath(float x, float y, float width, float height) {
        float depth;
        float curviness;
        GeometryPath path = new GeometryPath();
        // Each adjustment is scaled by value/21600 of its side. With no adjustments or more than
        // two, depth is 2880/21600 of height (height 216 gives 28.8) and the skew is zero.
        switch (this.shape.adjustments.items.size()) {
            case 2: {
                depth = AdjustValueConverter.toFloat(((AdjustValue)this.shape.adjustments.items.get(0)).getValue()) * height / 21600.0f;
                // Subtracting 10800 centres the skew: 10800 gives 0, and 16200 with width 200
                // gives 5400*200/21600 = 50.
                curviness = (AdjustValueConverter.toFloat(((AdjustValue)this.shape.adjustments.items.get(1)).getValue()) - 10800.0f) * width / 21600.0f;
                break;
            }
            case 1: {
                // A single adjustment whose property id is 327 sets the depth; any other single
                // adjustment sets the skew instead.
                if (((AdjustValue)this.shape.adjustments.items.get(0)).getPropertyId() == 327) {
                    depth = AdjustValueConverter.toFloat(((AdjustValue)this.shape.adjustments.items.get(0)).getValue()) * height / 21600.0f;
                    curviness = 0.0f * width / 21600.0f;
                    break;
                }
                depth = 2880.0f * height / 21600.0f;
                curviness = (AdjustValueConverter.toFloat(((AdjustValue)this.shape.adjustments.items.get(0)).getValue()) - 10800.0f) * width / 21600.0f;
                break;
            }
            default: {
                depth = 2880.0f * height / 21600.0f;
                curviness = 0.0f * width / 21600.0f;
            }
        }
        // This is the width each wave spans. With width 200 and skew 50 it is 100, leaving the two
        // edges offset by 2*|skew| = 100.
        float widthSweep = width - 2.0f * Math.abs(curviness);
        // Anything is added only when the shape type equals the geometry type; otherwise the empty
        // path is returned.
        if (this.shape.getShapeType() == this.shape.getGeometryType()) {
            if (curviness >= 0.0f) {
                path.addBezier(x, y + depth, x + widthSweep / 2.0f, y - 2.0f * depth, x + 1.0f * widthSweep / 2.0f, y + 4.0f * depth, x + widthSweep, y + depth);
                path.addBezier(x + width, y + height - depth, x + 2.0f * Math.abs(curviness) + 1.0f * widthSweep / 2.0f, y + height + 2.0f * depth, x + 2.0f * Math.abs(curviness) + widthSweep / 2.0f, y + height - 4.0f * depth, x + 2.0f * Math.abs(curviness), y + height - depth);
                path.closeFigure();
            } else {
                path.addBezier(x + 2.0f * Math.abs(curviness), y + depth, x + 2.0f * Math.abs(curviness) + widthSweep / 2.0f, y - 2.0f * depth, x + 2.0f * Math.abs(curviness) + widthSweep / 2.0f, y + 4.0f * depth, x + width, y + depth);
                path.addBezier(x + widthSweep, y + height - depth, x + widthSweep / 2.0f, y + height + 2.0f * depth, x + widthSweep / 2.0f, y + height - 4.0f * depth, x, y + height - depth);
                path.closeFigure();
            }
        }

        return path;
    }
}
