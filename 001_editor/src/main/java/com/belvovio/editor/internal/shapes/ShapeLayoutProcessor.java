/*
 * Draws one preset shape from fixed geometry tables. draw truncates the shape's bounds to ints and
 * reads two adjustment values from the shape. It hands those values, with the static points, flags
 * and guides, to a ShapeGeometry2 in a 21600-by-21600 coordinate space. A ShapeRenderer2 then
 * draws that geometry with the shape's line, fill, rotation and flips.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.engine.spreadsheet.shapes.common.util.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import java.util.ArrayList;

class ShapeLayoutProcessor extends BaseGeometry {
    static final PathPoint[] points = new PathPoint[] {
            new PathPoint(0, 0),
            new PathPoint(Integer.MIN_VALUE, 0),
            new PathPoint(-2147483647, -2147483646),
            new PathPoint(-2147483647, -2147483645),
            new PathPoint(-2147483647, -2147483644),
            new PathPoint(-2147483643, -2147483642),
            new PathPoint(-2147483641, -2147483642),
            new PathPoint(-2147483640, -2147483642),
            new PathPoint(21600, -2147483639),
            new PathPoint(21600, 21600), };
    static final int[] flags = new int[] { 8195, 32768, };
    /**
     * Several guides take 327 or 328 as an argument, the same ids that draw looks for among the
     * shape's adjustments.
     */
    static final ShapeGuide[] rules = new ShapeGuide[] {
            new ShapeGuide(8193, 327, 1, 2),
            new ShapeGuide(8192, 327, 0, 0),
            new ShapeGuide(8193, 328, 1, 4),
            new ShapeGuide(8193, 328, 1, 2),
            new ShapeGuide(8193, 328, 3, 4),
            new ShapeGuide(24578, 327, 1031, 0),
            new ShapeGuide(8192, 328, 0, 0),
            new ShapeGuide(8194, 327, 21600, 0),
            new ShapeGuide(8194, 1031, 21600, 0),
            new ShapeGuide(8194, 328, 21600, 0), };
    static final PathPoint[] emptyPoints = new PathPoint[0];

    /**
     * Defaults to {0, 0} and is replaced only when the shape has adjustments, so a later draw on
     * this instance with none reuses the values from the previous call.
     */
    private int[] adjustValues;

    ShapeLayoutProcessor(DrawingCanvas canvas, float width, float height, ShapeOptions options) {
        super(canvas, width, height, options);
        this.adjustValues = new int[] { 0, 0 };
    }

    @Override
    void draw() throws Exception {

        // The casts truncate toward zero, so a left of 10.7 becomes 10. The same ints feed both
        // the rectangle and the renderer.
        int intLeft = (int) shape.getLeft();
        int intTop = (int) shape.getTop();
        int intMarginLeft = (int) shape.getWidth();
        int intWraper = (int) shape.getHeight();

        RectF secondPlane = new RectF(intLeft, intTop, intMarginLeft, intWraper);

        int adjustLeft = 0, adjustTop = 0;

        ArrayList adjustList = shape.adjustments.items;

        // Adjustment values are picked up by their property ids 327 and 328
        if (adjustList.size() > 0) {
            // When several adjustments share an id, the last one wins. An id that is missing
            // leaves its slot at 0 rather than at the previous value.
            for (ShapeAdjustment adj : (ArrayList<ShapeAdjustment>) adjustList) {
                if (adj.getId() == 327) {
                    adjustLeft = AdjustValueConverter.toInt(adj.getValue());
                }

                if (adj.getId() == 328) {
                    adjustTop = AdjustValueConverter.toInt(adj.getValue());
                }

            }

            adjustValues = new int[] { adjustLeft, adjustTop };
        }

        ShapeGeometry2 geometry = new ShapeGeometry2(points, flags, rules, adjustValues, null,
                21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, emptyPoints);

        ShapeRenderer2 renderer = new ShapeRenderer2(39, intLeft, intTop, intMarginLeft,
                intWraper, shape.getLine().getColor(), shape.getLine().getWidth(), shape.getFill().getColor(), geometry);

        renderer.setRotation(shape.getRotation());
        renderer.setFlipX(shape.isFlipX());
        renderer.setFlipY(shape.isFlipY());
        renderer.draw(graphics, shape, secondPlane);
    }
}
