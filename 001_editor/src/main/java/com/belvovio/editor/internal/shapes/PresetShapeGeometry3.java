/*
 * Draws one preset autoshape from fixed path, guide and text-rectangle tables plus three adjust
 * values, then draws the shape's text over it. render truncates the shape's position and size to
 * ints, saves the graphics state, chooses the adjust values from the shape's adjustments, builds a
 * ShapeGeometry2 from the tables and hands it, with the stroke and fill, to an AutoShape2 for
 * drawing. The adjustValues field keeps the chosen values between calls, so a later render on the
 * same instance with no adjustments reuses whatever the previous call stored. The saved state is
 * restored after both the outline and the text are drawn.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.engine.document.shapes.rendering.common.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.engine.document.shapes.rendering.common.drawing.paths.GraphicsState;
import com.belvovio.editor.internal.c.a.c.Color;

class PresetShapeGeometry3 extends ShapeTransformer {

    /**
     * These fixed tables are shared by all instances and passed unchanged into ShapeGeometry2;
     * only the adjust values differ from shape to shape.
     */
    static final PathPoint[] pathVertices = new PathPoint[]{new PathPoint(0, -21600), new PathPoint(-2147483643, 21600), new PathPoint(0, 0), new PathPoint(-2147483639, 21600), new PathPoint(-2147483640, 21600), new PathPoint(-2147483642, -21600), new PathPoint(-2147483634, 21600), new PathPoint(-2147483640, 21600), new PathPoint(-2147483642, 0), new PathPoint(0, 0), new PathPoint(0, -21600), new PathPoint(-2147483643, 21600), new PathPoint(-2147483633, -2147483636), new PathPoint(-2147483637, -2147483646), new PathPoint(-2147483631, -2147483646), new PathPoint(-2147483629, 0), new PathPoint(-2147483630, -2147483646), new PathPoint(-2147483632, -2147483646), new PathPoint(-2147483642, -21600), new PathPoint(-2147483634, 21600), new PathPoint(-2147483632, -2147483646), new PathPoint(-2147483633, -2147483636)};
    static final int[] pathTypes = new int[]{41732, 1, 42244, 1, 24576, 32770, 41732, 4, 42244, 24576, 32768};
    static final PathPoint[] secondaryVertices = new PathPoint[]{new PathPoint(-2147483629, 0), new PathPoint(-2147483631, -2147483646), new PathPoint(-2147483626, 0), new PathPoint(-2147483633, 21600), new PathPoint(-2147483630, -2147483646)};
    static final ShapeGuide[] guides = new ShapeGuide[]{new ShapeGuide(8192, 327, 0, 0), new ShapeGuide(8192, 328, 0, 0), new ShapeGuide(8192, 329, 0, 0), new ShapeGuide(32768, 21600, 0, 328), new ShapeGuide(8192, 329, 0, 0), new ShapeGuide(24576, 327, 1027, 0), new ShapeGuide(57344, 328, 328, 1031), new ShapeGuide(8192, 327, 21600, 0), new ShapeGuide(24576, 1033, 1030, 0), new ShapeGuide(8193, 1029, 1, 2), new ShapeGuide(40975, 1028, 21600, 1033), new ShapeGuide(24576, 1034, 1033, 0), new ShapeGuide(24591, 1030, 1029, 21600), new ShapeGuide(32768, 21600, 0, 1036), new ShapeGuide(24576, 1029, 1030, 0), new ShapeGuide(8193, 1038, 1, 2), new ShapeGuide(24576, 1035, 1030, 0), new ShapeGuide(40960, 1035, 0, 1027), new ShapeGuide(24576, 1040, 1027, 0), new ShapeGuide(24576, 1039, 1033, 0), new ShapeGuide(8193, 327, 2, 7), new ShapeGuide(40960, 328, 0, 1044), new ShapeGuide(8193, 1030, 1, 2)};
    /**
     * Defaults for the three adjust values; render replaces them whenever the shape has at least
     * one adjustment.
     */
    private int[] adjustValues = new int[]{13000, 19400, 7200};
    static final ChartPointPair[] textRects = new ChartPointPair[]{new ChartPointPair(-2147483628, 2900, -2147483627, 18700)};

    PresetShapeGeometry3(DrawingCanvas graphics, float x, float y, ShapeOptions geometry) {
        super(graphics, x, y, geometry);
    }

    @Override
    void render() throws Exception {
        // Casting truncates toward zero, so a left of 10.7 becomes 10 and a width of 99.9 becomes
        // 99.
        int left = (int)this.shape.getLeft();
        int top = (int)this.shape.getTop();
        int width = (int)this.shape.getWidth();
        int height = (int)this.shape.getHeight();
        RectF bounds = new RectF(left, top, width, height);
        GraphicsState state = this.graphics.save();
        this.graphics.setRenderFlag(4, true);
        int v1 = 0;
        int v2 = 0;
        int v3 = 0;
        // Adjust values 327, 328 and 329 override the defaults 13000, 19400 and 7200.
        if (this.shape.adjustments.values.size() > 0) {
            switch (this.shape.adjustments.values.size()) {
                case 1: {
                    if (((ShapeAdjustment) this.shape.adjustments.values.get(0)).getId() == 327) {
                        v1 = AdjustValueConverter.toInt(((ShapeAdjustment) this.shape.adjustments.values.get(0)).getValue());
                        v2 = 19400;
                        v3 = 7200;
                        break;
                    }
                    if (((ShapeAdjustment) this.shape.adjustments.values.get(0)).getId() == 328) {
                        v1 = 13000;
                        v2 = AdjustValueConverter.toInt(((ShapeAdjustment) this.shape.adjustments.values.get(0)).getValue());
                        v3 = 7200;
                        break;
                    }
                    v1 = 13000;
                    v2 = 19400;
                    v3 = AdjustValueConverter.toInt(((ShapeAdjustment) this.shape.adjustments.values.get(0)).getValue());
                    break;
                }
                case 2: {
                    // With two entries, only the ordered id pairs 327 then 328, 327 then 329, and
                    // 328 then 329 are matched, and the slot not given takes its default.
                    if (((ShapeAdjustment) this.shape.adjustments.values.get(0)).getId() == 327 && ((ShapeAdjustment) this.shape.adjustments.values.get(1)).getId() == 328) {
                        v1 = AdjustValueConverter.toInt(((ShapeAdjustment) this.shape.adjustments.values.get(0)).getValue());
                        v2 = AdjustValueConverter.toInt(((ShapeAdjustment) this.shape.adjustments.values.get(1)).getValue());
                        v3 = 7200;
                        break;
                    }
                    if (((ShapeAdjustment) this.shape.adjustments.values.get(0)).getId() == 327 && ((ShapeAdjustment) this.shape.adjustments.values.get(1)).getId() == 329) {
                        v1 = AdjustValueConverter.toInt(((ShapeAdjustment) this.shape.adjustments.values.get(0)).getValue());
                        v2 = 19400;
                        v3 = AdjustValueConverter.toInt(((ShapeAdjustment) this.shape.adjustments.values.get(1)).getValue());
                        break;
                    }
                    if (((ShapeAdjustment) this.shape.adjustments.values.get(0)).getId() != 328 || ((ShapeAdjustment) this.shape.adjustments.values.get(1)).getId() != 329) break;
                    v1 = 13000;
                    v2 = AdjustValueConverter.toInt(((ShapeAdjustment) this.shape.adjustments.values.get(0)).getValue());
                    v3 = AdjustValueConverter.toInt(((ShapeAdjustment) this.shape.adjustments.values.get(1)).getValue());
                    break;
                }
                case 3: {
                    // Three entries are taken in order by position, without checking their ids.
                    v1 = AdjustValueConverter.toInt(((ShapeAdjustment) this.shape.adjustments.values.get(0)).getValue());
                    v2 = AdjustValueConverter.toInt(((ShapeAdjustment) this.shape.adjustments.values.get(1)).getValue());
                    v3 = AdjustValueConverter.toInt(((ShapeAdjustment) this.shape.adjustments.values.get(2)).getValue());
                    break;
                }
                default: {
                    // With four or more entries, all of them are ignored and the three defaults
                    // are used.
                    v1 = 13000;
                    v2 = 19400;
                    v3 = 7200;
                }
            }
            this.adjustValues = new int[]{v1, v2, v3};
        }
        // A new geometry is built on every call, so it always uses the adjust values chosen just
        // above.
        ShapeGeometry2 autoShapeGeometry = new ShapeGeometry2(pathVertices, pathTypes, guides, this.adjustValues, textRects, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, secondaryVertices);
        // An empty fill is set to white before its color is read for the drawn shape, so
        // AutoShape2 receives white rather than an empty fill.
        if (this.shape.getFill().isEmpty()) {
            this.shape.getFill().setColor(Color.getWhite());
        }
        AutoShape2 drawShape = new AutoShape2(104, left, top, width, height, this.shape.getStroke().getColor(), this.shape.getStroke().getWidth(), this.shape.getFill().getColor(), autoShapeGeometry);
        // Copies the shape's transform onto the drawn shape before it is drawn against the
        // truncated bounds.
        drawShape.setTransform(this.shape.getTransform());
        drawShape.draw(this.graphics, this.shape, bounds);
        // The text is drawn after the outline so it is painted on top of it, and before the saved
        // graphics state is restored.
        super.renderText();
        this.graphics.restore(state);
    }
}
