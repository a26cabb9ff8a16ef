/*
 * Draws a preset shape from a fixed six-point path whose geometry takes three adjust values.
 * `draw` reads adjustments with ids 327, 328 and 329 from the shape and builds a `ShapeGeometry2`
 * from the static path data and those values. It passes that geometry to a `ShapeRenderer2` with
 * the shape's size, border and fill. The renderer is given the rotation and both flips before it
 * paints onto `graphics`.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.office.spreadsheet.shapes.common.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import java.util.ArrayList;

/**
 * Preset shape drawn from a fixed path and three adjust values (327-329).
 */
class ArcShape6 extends ShapeTransformer {

    ArcShape6(DrawingCanvas graphics, float layoutLeft, float layoutTop, ShapeOptions shape) {
        super(graphics, layoutLeft, layoutTop, shape);
    }

    static final PathPoint[] pathPoints = {
            new PathPoint(0, 0),
            new PathPoint(Integer.MIN_VALUE, 0),
            new PathPoint(Integer.MIN_VALUE, -2147483647),
            new PathPoint(-2147483646, -2147483647),
            new PathPoint(-2147483646, 21600),
            new PathPoint(21600, 21600)
    };
    static final int[] pathAttributes = {5, 32768};
    static final ShapeGuide[] shapeProperties = {
            new ShapeGuide(8192, 327, 0, 0),
            new ShapeGuide(8192, 328, 0, 0),
            new ShapeGuide(8192, 329, 0, 0),
    };
    /**
     * Holds state between `draw` calls: it is replaced only when the shape has adjustments, so an
     * empty list reuses the last values, starting at 10800 each.
     */
    private int[] adjustValues = {10800, 10800, 10800};
    static final PathPoint[] emptyPathPoints = new PathPoint[0];

    @Override
    void draw() throws Exception {
        int originX = 1;
        int originY = 1;
        // The cast truncates, so a width of 100.7 becomes 100.
        int width = (int) shape.getWidth();
        int height = (int) shape.getHeight();
        RectF shapeRecter = new RectF(originX, originY, width, height);
        ArrayList<ShapeAdjustment> adjustments = shape.adjustData.items;
        int adj1 = 10800;
        int adj2 = 10800;
        int adj3 = 10800;
        if (adjustments.size() > 0) {
            // Ids other than 327 to 329 are ignored; if an id repeats, the last entry wins, and a
            // missing id keeps its default of 10800.
            for (ShapeAdjustment shapeAdjustment : adjustments) {
                if (shapeAdjustment.getId() == 327)
                    adj1 = AdjustValueConverter.toInt(shapeAdjustment.getValue());
                if (shapeAdjustment.getId() == 328)
                    adj2 = AdjustValueConverter.toInt(shapeAdjustment.getValue());
                if (shapeAdjustment.getId() == 329)
                    adj3 = AdjustValueConverter.toInt(shapeAdjustment.getValue());
            }
            adjustValues = new int[]{adj1, adj2, adj3};
        }
        // The geometry gets the current `adjustValues` field, not the local `adj` variables, so it
        // also sees values kept from an earlier call.
        ShapeGeometry2 arc = new ShapeGeometry2(
                pathPoints,
                pathAttributes,
                shapeProperties,
                adjustValues,
                null,
                21600, 21600,
                Integer.MIN_VALUE,
                Integer.MIN_VALUE,
                emptyPathPoints);
        ShapeRenderer2 renderer = new ShapeRenderer2(
                36,
                originX,
                originY,
                width,
                height,
                shape.getBorder().getColor(),
                shape.getBorder().getWeight(),
                shape.getFill().getColor(),
                arc);
        // Rotation and both flips are set on the renderer before `render`, which draws with them;
        // the two `apply` overloads are chosen by argument type.
        renderer.apply(shape.getRotation());
        renderer.applyVerticalFlip(shape.getFlipVertical());
        renderer.apply(shape.getFlipHorizontal());
        renderer.render(this.graphics, shape, shapeRecter);
    }
}
