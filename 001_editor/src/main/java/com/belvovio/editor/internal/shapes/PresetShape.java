/*
 * Draws one preset figure. Static vertex, flag, guide and text-box tables are passed to
 * ShapeGeometry2 with a 21600 by 21600 extent. draw first resolves two adjust values from the
 * shape's adjustments, then hands the geometry, line and fill settings to ShapeRenderer2. The
 * graphics state is saved before smoothing is turned on and restored after rendering. The chosen
 * adjust values are stored in a field, so a shape with no adjustments reuses whatever the last
 * draw left there.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.common.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.drawing.GraphicsState;
import com.belvovio.editor.internal.c.a.c.Color;

class PresetShape extends BaseGeometry {
    /**
     * Shared by every instance and passed unchanged to ShapeGeometry2. Entries of
     * Integer.MIN_VALUE plus a small offset stand apart from the plain coordinates 0, 10800 and
     * 21600 and are left to ShapeGeometry2 to interpret.
     */
    static final PathPoint[] pathVertices = {
            new PathPoint(0, 0),
            new PathPoint(21600, 21600),
            new PathPoint(Integer.MIN_VALUE + 4, Integer.MIN_VALUE + 3),
            new PathPoint(Integer.MIN_VALUE + 2, Integer.MIN_VALUE + 3),
            new PathPoint(Integer.MIN_VALUE + 5, Integer.MIN_VALUE + 5),
            new PathPoint(Integer.MIN_VALUE + 6, Integer.MIN_VALUE + 6),
            new PathPoint(Integer.MIN_VALUE + 2, Integer.MIN_VALUE + 3),
            new PathPoint(Integer.MIN_VALUE + 4, Integer.MIN_VALUE + 3),
            new PathPoint(0, 0),
            new PathPoint(21600, 21600)
    };
    static final int[] pathFlags = {41988, 42244, 24576, 32768};
    static final PathPoint[] textVertices = {
            new PathPoint(10800, Integer.MIN_VALUE + 15),
            new PathPoint(Integer.MIN_VALUE + 12, Integer.MIN_VALUE + 13),
            new PathPoint(10800, Integer.MIN_VALUE + 16),
            new PathPoint(Integer.MIN_VALUE + 14, Integer.MIN_VALUE + 13)};
    /**
     * Several rows list 327 or 328, the same ids draw looks for among the shape's adjustments.
     */
    static final ShapeGuide[] guides = {
            new ShapeGuide(16394, 10800, 327, 0),
            new ShapeGuide(16393, 10800, 327, 0),
            new ShapeGuide(8192, 1024, 10800, 0),
            new ShapeGuide(8192, 1025, 10800, 0),
            new ShapeGuide(32768, 21600, 0, 1026),
            new ShapeGuide(32768, 10800, 0, 328),
            new ShapeGuide(16384, 10800, 328, 0),
            new ShapeGuide(24586, 1029, 327, 0),
            new ShapeGuide(24585, 1029, 327, 0),
            new ShapeGuide(24586, 1035, 327, 0),
            new ShapeGuide(24585, 1035, 327, 0),
            new ShapeGuide(16386, 10800, 328, 0),
            new ShapeGuide(8192, 1033, 10800, 0),
            new ShapeGuide(8192, 1034, 10800, 0),
            new ShapeGuide(32768, 21600, 0, 1036),
            new ShapeGuide(8198, 1024, 21600, 0),
            new ShapeGuide(57350, 1024, 1030, 1029)};

    /**
     * Default pair used when the shape has no adjustments. draw overwrites it whenever adjustments
     * exist, and the replacement persists for later calls.
     */
    private int[] adjustValues = {0xb40000, 5400};

    PresetShape(Canvas canvas, float left, float top, ShapeOptions options) {
        super(canvas, left, top, options);
    }

    @Override
    void draw() throws Exception {
        // Position and size are truncated to ints, and RectF receives width and height rather than
        // right and bottom.
        int left = (int) shape.getLeft();
        int top = (int) shape.getTop();
        int width = (int) shape.getWidth();
        int height = (int) shape.getHeight();
        RectF bounds = new RectF(left, top, width, height);
        GraphicsState state = graphics.save();
        graphics.setSmoothing(4, true);
        int firstAdjust = 0;
        int secondAdjust = 0;
        // Ids 327 and 328 feed the first and second values through AdjustValueConverter, and a
        // missing one falls back to 0xb40000 or 5400. A single item with id 328 yields {0xb40000,
        // converted}. An id that matches no branch leaves both values at 0.
        if (shape.adjustments.items.size() > 0) {
            switch (shape.adjustments.items.size()) {
                case 1:
                    if (((ShapeAdjustment) shape.adjustments.items.get(0)).getId() == 327) {
                        firstAdjust = AdjustValueConverter.convert(((ShapeAdjustment) shape.adjustments.items.get(0)).getValue());
                        secondAdjust = 5400;
                    } else if (((ShapeAdjustment) shape.adjustments.items.get(0)).getId() == 328) {
                        firstAdjust = 0xb40000;
                        secondAdjust = AdjustValueConverter.convert(((ShapeAdjustment) shape.adjustments.items.get(0)).getValue());
                    }
                    break;
                case 2:
                    if (((ShapeAdjustment) shape.adjustments.items.get(0)).getId() == 327 && ((ShapeAdjustment) shape.adjustments.items.get(1)).getId() == 328) {
                        firstAdjust = AdjustValueConverter.convert(((ShapeAdjustment) shape.adjustments.items.get(0)).getValue());
                        secondAdjust = AdjustValueConverter.convert(((ShapeAdjustment) shape.adjustments.items.get(1)).getValue());
                    } else if (((ShapeAdjustment) shape.adjustments.items.get(0)).getId() == 327 && ((ShapeAdjustment) shape.adjustments.items.get(1)).getId() == 329) {
                        firstAdjust = AdjustValueConverter.convert(((ShapeAdjustment) shape.adjustments.items.get(0)).getValue());
                        secondAdjust = 5400;
                    } else if (((ShapeAdjustment) shape.adjustments.items.get(0)).getId() == 328 && ((ShapeAdjustment) shape.adjustments.items.get(1)).getId() == 329) {
                        firstAdjust = 0xb40000;
                        secondAdjust = AdjustValueConverter.convert(((ShapeAdjustment) shape.adjustments.items.get(0)).getValue());
                    }
                    break;
                // With three or more adjustments, every item is passed over and the defaults
                // apply.
                default:
                    firstAdjust = 0xb40000;
                    secondAdjust = 5400;
                    break;
            }
            adjustValues = new int[]{firstAdjust, secondAdjust};
        }
        ShapeGeometry2 geometry = new ShapeGeometry2(PresetShape.pathVertices, PresetShape.pathFlags, PresetShape.guides, adjustValues, null, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, PresetShape.textVertices);
        // A fill carrying fill info is set to white on the shape itself before its color is read
        // for the renderer, so the change outlasts this call.
        if (shape.getFill().hasFillInfo()) {
            shape.getFill().setFillColor(Color.getWhite());
        }
        // Line weight, line color and fill color are read from the shape at this point.
        ShapeRenderer2 renderer = new ShapeRenderer2(95, left, top, width, height, shape.getLine().getWeight(), shape.getLine().getColor(), shape.getFill().getFillColor(), geometry);
        renderer.setRotation(shape.getRotation());
        renderer.draw(graphics, shape, bounds);

        // Undoes the smoothing change so that later drawing on the same graphics starts from the
        // saved state.
        graphics.restore(state);
    }
}
