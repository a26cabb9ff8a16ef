/*
 * Draws one preset shape in a 21600 by 21600 coordinate space. The static point, path type,
 * segment and handle tables are passed unchanged to ShapeGeometry2, together with an adjust value
 * taken from the shape's first adjustment. ShapeRenderer2 then paints that geometry into the
 * shape's truncated integer bounds, using the line and fill colors. The base class draws the
 * content afterwards. The graphics state is saved first and restored last, so the rendering option
 * set here covers both drawing steps.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.api.shapes.common.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.cells.api.shapes.common.system.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.c.a.c.Color;

class ShapeGeometry5 extends ShapeTransformer {
    /**
     * The entries are consumed by ShapeGeometry2 together with pathTypes and pathSegments, so the
     * three tables must stay in step when any one of them is edited.
     */
    static final PathPoint[] shapePoints = new PathPoint[] {
            new PathPoint(Integer.MIN_VALUE, 0),
            new PathPoint(0, -2147483647),
            new PathPoint(0, -2147483646),
            new PathPoint(Integer.MIN_VALUE, 21600),
            new PathPoint(-2147483645, 21600),
            new PathPoint(21600, -2147483646),
            new PathPoint(21600, -2147483647),
            new PathPoint(-2147483645, 0),
            new PathPoint(Integer.MIN_VALUE, 0),
            new PathPoint(Integer.MIN_VALUE, 0),
            new PathPoint(0, -2147483647),
            new PathPoint(0, -2147483646),
            new PathPoint(Integer.MIN_VALUE, 21600),
            new PathPoint(-2147483645, 21600),
            new PathPoint(21600, -2147483646),
            new PathPoint(21600, -2147483647),
            new PathPoint(-2147483645, 0) };

    static final int[] pathTypes = new int[] { 42753, 1, 43009, 1, 42753, 1, 43009, 1, 24576, 33044, 42753, 1, 43009, 32768, 42753, 1, 43009, 32768 };

    /**
     * These are the four edge midpoints of the 21600 square, since 10800 is half of 21600: top,
     * left, bottom and right.
     */
    static final PathPoint[] connectionPoints = new PathPoint[] {
            new PathPoint(10800, 0),
            new PathPoint(0, 10800),
            new PathPoint(10800, 21600),
            new PathPoint(21600, 10800) };

    static final ShapeGuide[] pathSegments = new ShapeGuide[] {
            new ShapeGuide(24576, 320, 327, 0),
            new ShapeGuide(24576, 321, 327, 0),
            new ShapeGuide(40960, 323, 0, 327),
            new ShapeGuide(40960, 322, 0, 327),
            new ShapeGuide(8322, 327, 0, 450),
            new ShapeGuide(8192, 1028, 0, 10800),
            new ShapeGuide(32768, 0, 0, 327),
            new ShapeGuide(40960, 1030, 0, 1029),
            new ShapeGuide(40960, 320, 0, 1031),
            new ShapeGuide(40960, 321, 0, 1031),
            new ShapeGuide(24576, 322, 1031, 0),
            new ShapeGuide(24576, 323, 1031, 0),
            new ShapeGuide(40960, 320, 0, 1029),
            new ShapeGuide(40960, 321, 0, 1029),
            new ShapeGuide(24576, 322, 1029, 0),
            new ShapeGuide(24576, 323, 1029, 0) };

    /**
     * draw replaces this array before every render, so the value that reaches the geometry is the
     * first adjustment or 1800.
     */
    private int[] adjustValues = new int[] { 3600 };

    static final ChartPointPair[] adjustHandles = new ChartPointPair[] { new ChartPointPair(
            new PathPoint(-2147483640, -2147483639),
            new PathPoint(-2147483638, -2147483637)) };

    ShapeGeometry5(DrawingCanvas graphicsShape, float width, float height, ShapeOptions shapeOptions) {
        super(graphicsShape, width, height, shapeOptions);
    }

    @Override
    void draw() throws Exception {
        // The casts truncate the bounds, for example a left of 10.7 becomes 10, and both the rect
        // and the renderer use these truncated values.
        int shapeLeftPos = (int)shape.getLeft();
        int shapeTopPos = (int)shape.getTop();
        int shapeWidth = (int)shape.getWidth();
        int shapeHeight = (int)shape.getHeight();
        RectF rect = new RectF(shapeLeftPos, shapeTopPos, shapeWidth, shapeHeight);
        // Store the current graphics state
        GraphicsState state = graphics.save();
        graphics.setRenderingOption(4, true);
        // Only the first adjustment is read; any further entries are ignored.
        if (shape.adjustments.values.size() > 0) {
            int adjustValue = AdjustValueConverter.toInt(((ShapeAdjustment) shape.adjustments.values.get(0)).getValue());
            adjustValues = new int[] { adjustValue };
        } else {
            adjustValues = new int[] { 1800 };
        }

        ShapeGeometry2 shapePreset = new ShapeGeometry2(
                ShapeGeometry5.shapePoints,
                ShapeGeometry5.pathTypes,
                ShapeGeometry5.pathSegments,
                adjustValues,
                ShapeGeometry5.adjustHandles,
                21600,
                21600,
                Integer.MIN_VALUE,
                Integer.MIN_VALUE,
                ShapeGeometry5.connectionPoints);

        // This writes white into the shape's own fill, so the change persists after drawing, not
        // just for this render.
        if (shape.getFill().isAuto()) {
            shape.getFill().setColor(Color.getWhite());
        }

        ShapeRenderer2 renderer = new ShapeRenderer2(
                0x00B9,
                shapeLeftPos,
                shapeTopPos,
                shapeWidth,
                shapeHeight,
                shape.getLine().getColor(),
                shape.getLine().getWeight(),
                shape.getFill().getColor(),
                shapePreset);

        renderer.setRotation(shape.getRotation());
        renderer.draw(graphics, shape, rect);
        // Runs before the restore, so the content is drawn under the same rendering option.
        super.drawContent();

        // Restore the graphics state
        graphics.restore(state);
    }
}
