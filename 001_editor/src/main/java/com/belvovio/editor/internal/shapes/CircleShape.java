package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.system.AdjustValueConverter;

/**
 * @hide Circle shape component.
 */
class CircleShape extends com.belvovio.editor.internal.shapes.ShapeTransformer {

    /**
     * Initializes an instance of CircleShape class.
     *
     * @param canvas   The drawing canvas.
     * @param left     The left position.
     * @param top      The top position.
     * @param settings Shape style options.
     */
    CircleShape(com.belvovio.editor.internal.shapes.DrawingCanvas canvas, float left, float top, com.belvovio.editor.internal.shapes.ShapeOptions settings) {
        super(canvas, left, top, settings);
    }

    /**
     * Creates shape region using specified bounds.
     *
     * @return The shape region for specified bounds.
     */
    @Override
    com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath createRegion(com.belvovio.editor.internal.graphics.RectF bounds) {

        float x1 = bounds.getX();
        float y1 = bounds.getY();

        float width = bounds.getWidth();
        float height = bounds.getHeight();

        float r1 = 0, r2 = 0;

        // The first adjustment shrinks the inner radius: height 100 with value 2700 gives r1 = 50
        // * 0.75 = 37.5.
        if (shape.adjustments.values.size() > 0)
            r1 = height / 2
                    * (1f - AdjustValueConverter.toFloat(((AdjustValue) shape.adjustments.values.get(0)).getValue()) / 10800);
        else
            r1 = height / 2 * 0.7708333f;

        // With r1 = 37.5 and height 100, r2 = 12.5, w2 = 75 and w1 = 75 * width / 100.
        r2 = bounds.getHeight() / 2 - r1;
        float w2 = height - 2 * r2;
        float w1 = w2 * width / height;

        com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath path = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath();

        // 16 spikes: outer points on the ellipse, inner points on the scaled inner ellipse
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] region = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[3];
        // There are 16 spikes 22.5 degrees apart; each inner point sits halfway, at 11.25 + i *
        // 22.5 degrees.
        for (int i = 0; i < 16; i++) {
            // The sine is negated, so angles advance opposite to the y axis; casting to int
            // truncates each coordinate.
            region[0] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2((int) (x1 + width / 2f + +Math.cos(AngleUtil.toRadians(i * 22.5))
                    * width / 2), (int) (y1 + height / 2f + -Math.sin(AngleUtil
                    .toRadians(i * 22.5)) * height / 2));
            region[2] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2((int) (x1 + width / 2f+ +Math.cos(AngleUtil
                    .toRadians((i + 1) * 22.5)) * width / 2.0), (int) (y1
                    + height / 2f + -Math.sin(AngleUtil.toRadians((i + 1) * 22.5))
                    * height / 2.0));
            // Inner points use w1 horizontally and w2 vertically, keeping the inner ring in the
            // outer ellipse's proportions.
            region[1] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2((int) (x1 + width / 2f + +Math.cos(AngleUtil.toRadians(11.25 + i * 22.5))
                    * w1 / 2.0), (int) (y1 + height / 2f + -Math.sin(AngleUtil.toRadians(11.25 + i * 22.5)) * w2 / 2));

            // Only line segments are added, outer to inner to next outer; the path is not
            // explicitly closed.
            path.addLineSegment(region[0], region[1]);
            path.addLineSegment(region[1], region[2]);
        }

        return path;
    }

}
