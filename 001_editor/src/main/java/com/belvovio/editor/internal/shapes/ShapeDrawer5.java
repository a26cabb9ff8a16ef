/*
 * Draws one preset shape from static geometry tables. draw reads the shape's bounds as ints, saves
 * the graphics state and resolves three adjust values. It then builds a ShapeGeometry2 on a 21600
 * by 21600 grid from the shared tables and those values, and gives an empty fill a white colour.
 * Finally it renders through ShapeRenderer2 with the shape's line, fill and rotation, draws the
 * shape's content and restores the saved state. The sizes field carries the adjust values between
 * calls on one instance.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.engine.core.common.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.cells.engine.core.common.system.drawing.graphics.GraphicsState;
import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.c.Color;

class ShapeDrawer5 extends ShapeTransformer {
    /**
     * Every instance shares these static tables and passes them to ShapeGeometry2 as they are.
     * final fixes only the array reference, so changing an element would alter all later drawings
     * of this shape.
     */
    static final PathPoint[] axisPoints = new PathPoint[]{new PathPoint(0, 0), new PathPoint(
            -2147483643, 43200), new PathPoint(0, 21600), new PathPoint(-2147483633, -2147483635), new PathPoint(
            -2147483642, 0), new PathPoint(-2147483634, 43200), new PathPoint(
            -2147483633, -2147483635), new PathPoint(-2147483642, 21600), new PathPoint(0, 21600),
            new PathPoint(0, 0), new PathPoint(-2147483643, 43200), new PathPoint(
                -2147483639, 0), new PathPoint(-2147483637, -2147483646), new PathPoint(
                -2147483631, -2147483646), new PathPoint(-2147483629, 21600), new PathPoint(
                -2147483630, -2147483646), new PathPoint(-2147483632, -2147483646),
            new PathPoint(-2147483642, 0), new PathPoint(-2147483634, 43200), new PathPoint(
                -2147483632, -2147483646), new PathPoint(-2147483640, 0), new PathPoint(
                -2147483639, 0)};
    static final int[] styleCodes = new int[]{42244, 41732, 1, 24576, 32770, 42244, 4, 41732, 1, 24576, 32768};
    static final PathPoint[] axisPointsAlt = new PathPoint[]{new PathPoint(
            -2147483633, 0), new PathPoint(-2147483626, 21600), new PathPoint(
            -2147483631, -2147483646), new PathPoint(-2147483629, 21600), new PathPoint(
            -2147483630, -2147483646)};

    static final ShapeGuide[] formatRanges = new ShapeGuide[]{
            new ShapeGuide(8192, 327, 0, 0),
            new ShapeGuide(8192, 328, 0, 0),
            new ShapeGuide(8192, 329, 0, 0),
            new ShapeGuide(32768, 21600, 0, 328),
            new ShapeGuide(32768, 21600, 0, 329),
            new ShapeGuide(24576, 327, 1027, 0),
            new ShapeGuide(57344, 328, 328, 1031),
            new ShapeGuide(8192, 327, 21600, 0),
            new ShapeGuide(24576, 1033, 1030, 0),
            new ShapeGuide(8193, 1029, 1, 2),
            new ShapeGuide(40975, 1028, 21600, 1033),
            new ShapeGuide(24576, 1034, 1033, 0),
            new ShapeGuide(24591, 1030, 1029, 21600),
            new ShapeGuide(32768, 21600, 0, 1036),
            new ShapeGuide(24576, 1029, 1030, 0),
            new ShapeGuide(8193, 1038, 1, 2),
            new ShapeGuide(24576, 1035, 1030, 0),
            new ShapeGuide(40960, 1035, 0, 1027),
            new ShapeGuide(24576, 1040, 1027, 0),
            new ShapeGuide(24576, 1039, 1033, 0),
            new ShapeGuide(8193, 327, 2, 7),
            new ShapeGuide(40960, 328, 0, 1044),
            new ShapeGuide(8193, 1030, 1, 2)
    };
    /**
     * Adjust values for ids 327, 328 and 329 in that order, starting from the defaults 13000,
     * 19400 and 14400. draw replaces the array whenever the shape has adjust values, and the new
     * values stay for later calls on the same instance when the shape has none.
     */
    private int[] sizes = new int[]{13000, 19400, 14400};
    static final ChartPointPair[] defaultSpans = new ChartPointPair[]{new ChartPointPair(
            -2147483628, 2900, -2147483627, 18700)};

    ShapeDrawer5(DrawingCanvas comparison, float x, float imageProvider, ShapeOptions showOle) {
        super(comparison, x, imageProvider, showOle);
    }

    @Override
    void draw() throws Exception {
        int x, y;
        int w;
        int h;
        // The casts truncate the bounds to int, so a left of 10.9 becomes 10.
        x = (int)
                this.shape.getLeft();
        y = (int)
                this.shape.getTop();
        w = (int)
                this.shape.getWidth();
        h = (int)
                this.shape.getHeight();

        RectF shapeRC = new RectF(x, y, w, h);

        GraphicsState oldState = graphics.saveState();

        // Option 4 stays on for the whole drawing and is undone when oldState is restored at the
        // end.
        graphics.setOption(4, true);

        int h2 = 0, h3c = 0, v3c = 0;
        final ArrayList adj = this.shape.adjustValues.items;
        if (adj.size() > 0) {
            // take the given adjust values by their ids (327, 328, 329), the rest keep their defaults
            switch (adj.size()) {
                case 1:
                    if (((ShapeAdjustment) adj.get(0)).getId() ==
                            327) {
                        h2 = AdjustValueConverter.toInt(((ShapeAdjustment) adj.get(0)).getValue());
                        h3c = 19400;
                        v3c = 14400;
                    }
                    else if (((ShapeAdjustment) adj.get(0)).getId() ==
                            328) {
                        // For example, a single value with id 328 that converts to 20000 gives
                        // sizes {13000, 20000, 14400}.
                        h2 = 13000;
                        h3c = AdjustValueConverter.toInt(((ShapeAdjustment) adj.get(0)).getValue());
                        v3c = 14400;
                    }
                    else {
                        h2 = 13000;
                        h3c = 19400;
                        v3c = AdjustValueConverter.toInt(((ShapeAdjustment) adj.get(0)).getValue());
                    }
                    break;
                case 2:
                    if (((ShapeAdjustment) adj.get(0)).getId() ==
                            327 && ((ShapeAdjustment) adj.get(1)).getId() ==
                            328) {
                        h2 = AdjustValueConverter.toInt(((ShapeAdjustment) adj.get(0)).getValue());
                        h3c = AdjustValueConverter.toInt(((ShapeAdjustment) adj.get(1)).getValue());
                        v3c = 14400;
                    }
                    else if (((ShapeAdjustment) adj.get(0)).getId() ==
                            327 && ((ShapeAdjustment) adj.get(1)).getId() ==
                            329) {
                        h2 = AdjustValueConverter.toInt(((ShapeAdjustment) adj.get(0)).getValue());
                        h3c = 19400;
                        v3c = AdjustValueConverter.toInt(((ShapeAdjustment) adj.get(1)).getValue());
                    }
                    else if (((ShapeAdjustment) adj.get(0)).getId() ==
                            328 && ((ShapeAdjustment) adj.get(1)).getId() ==
                            329) {
                        h2 = 13000;
                        h3c = AdjustValueConverter.toInt(((ShapeAdjustment) adj.get(0)).getValue());
                        v3c = AdjustValueConverter.toInt(((ShapeAdjustment) adj.get(1)).getValue());
                    }
                    break;
                case 3:
                    h2 = AdjustValueConverter.toInt(((ShapeAdjustment) adj.get(0)).getValue());
                    h3c = AdjustValueConverter.toInt(((ShapeAdjustment) adj.get(1)).getValue());
                    v3c = AdjustValueConverter.toInt(((ShapeAdjustment) adj.get(2)).getValue());
                    break;
                default:
                    h2 = 13000;
                    h3c = 19400;
                    v3c = 14400;
                    break;
            }
            this.sizes = new int[]{h2, h3c, v3c};
        }
        ShapeGeometry2 sp = new ShapeGeometry2(axisPoints, styleCodes, formatRanges, this.sizes, defaultSpans,
                21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, axisPointsAlt);

        // An empty fill is replaced on the shape object itself, so the white colour remains after
        // drawing.
        if (shape.getFill().isEmpty()) {
            shape.getFill().setColor(Color.getWhite());
        }

        // The renderer receives the integer bounds, the line colour and width, the fill colour
        // (after the white default) and the geometry built above.
        ShapeRenderer2 shaper = new ShapeRenderer2(105, x, y, w, h,
                shape.getLine().getColor(), shape.getLine().getWidth(), shape.getFill().getColor(), sp);

        shaper.setRotation(shape.getRotation());
        shaper.draw(graphics, shape, shapeRC);

        // Content is drawn after the outline and fill, so it appears on top, and it is drawn with
        // the option set earlier still in effect.
        super.drawContent();

        // restore the saved graphics state
        graphics.restoreState(oldState);
    }
}
