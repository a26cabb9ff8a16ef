/*
 * Draws an auto shape whose adjust values 327 and 328 give a width and height as fractions of
 * 21600. When both are positive and fit the bounds, the bounds are drawn as a plain stroked and
 * filled rectangle. Otherwise a ShapeGeometry2 is built from the static path tables and the
 * instance's defaultSize, and drawn through AutoShape2. In both cases the text is drawn last, and
 * the graphics state saved at the start is restored.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.common.content.Canvas;
import com.belvovio.editor.internal.shapes.runtime.system.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.runtime.system.graphics.drawing2d.GraphicsState;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Shape geometry that is drawn as a plain rectangle when its adjust values fit
 * into the bounds, otherwise through its geometry path; the text is drawn
 * afterwards.
 * 
 */
class ShapeTextLayout2 extends BaseGeometry {
    /**
     * Path tables in a 21600 by 21600 grid, shared by all instances and handed unchanged to
     * ShapeGeometry2 when the rectangle shortcut does not apply.
     */
    static final PathPoint[] vertices;
    static final int[] constants;
    static final PathPoint[] points;
    static final ShapeGuide[] guides;
    static {
        vertices = new PathPoint[] { new PathPoint(0, 0),
                new PathPoint(21600, 21600),
                new PathPoint(Integer.MIN_VALUE, Integer.MIN_VALUE + 1),
                new PathPoint(Integer.MIN_VALUE + 2, Integer.MIN_VALUE + 3),
                new PathPoint(Integer.MIN_VALUE + 4, Integer.MIN_VALUE + 5) };

        constants = new int[] { 46340, 1, 24576, 32768 };

        points = new PathPoint[] { new PathPoint(10800, 0),
                new PathPoint(3160, 3160), new PathPoint(0, 10800),
                new PathPoint(3160, 18440), new PathPoint(10800, 21600),
                new PathPoint(18440, 18440), new PathPoint(21600, 10800),
                new PathPoint(18440, 3160),
                new PathPoint(Integer.MIN_VALUE + 4, Integer.MIN_VALUE + 5) };

        guides = new ShapeGuide[] {
                new ShapeGuide(16384, 10800, 1030, 0),
                new ShapeGuide(16384, 10800, 1031, 0),
                new ShapeGuide(16384, 10800, 1032, 0),
                new ShapeGuide(16384, 10800, 1033, 0),
                new ShapeGuide(8192, 327, 0, 0),
                new ShapeGuide(8192, 328, 0, 0),
                new ShapeGuide(16393, 10800, 1034, 0),
                new ShapeGuide(16394, 10800, 1034, 0),
                new ShapeGuide(16393, 10800, 1035, 0),
                new ShapeGuide(16394, 10800, 1035, 0),
                new ShapeGuide(8206, 1036, 0, 11),
                new ShapeGuide(8206, 1036, 11, 0),
                new ShapeGuide(24584, 1038, 1037, 0),
                new ShapeGuide(8192, 327, 0, 10800),
                new ShapeGuide(8192, 328, 0, 10800) };
    }
    /**
     * Adjust values given to the geometry; draw overwrites them whenever the shape has any adjust
     * values.
     */
    private int[] defaultSize = new int[] { 1350, 25920 };
    static final ChartPointPair[] connectors;
    static {
        connectors = new ChartPointPair[] { new ChartPointPair(
                new PathPoint(3200, 3200), new PathPoint(18400, 18400)), };
    }

    ShapeTextLayout2(DrawingCanvas canvas,
            float rotate, float bentAngle, ShapeOptions shape) {
        super(canvas, rotate, bentAngle, shape);
    }

    /**
     * Draws the shape and its text.
     */
    @Override
    void draw() throws Exception {
        // Position and size are truncated to int; format holds the width.
        int x = (int) shape.getX();
        int y = (int) shape.getY();
        int format = (int) shape.getWidth();
        int height = (int) shape.getHeight();

        RectF bounds = new RectF(x, y, format, height);

        GraphicsState state = graphics.save();
        graphics.setOption(4, true);

        int defaultWidth = 0;
        int defaultHeight = 0;
        // Without adjust values, both sizes stay 0, so the rectangle shortcut is skipped and
        // defaultSize keeps 1350 and 25920.
        if (shape.adjustments.values.size() > 0) {
            // One value with id 327 sets the width and with id 328 sets the height; any other id
            // leaves both 0. Two values accept 327 with 328, 327 with 329, or 328 with 329, and
            // the 329 value itself is not read. Three or more use the fixed pair.
            switch (shape.adjustments.values.size()) {
            case 1:
                if (((AdjustValue) shape.adjustments.values.get(0)).getId() == 327) {
                    defaultWidth = AdjustValueConverter.toInt(((AdjustValue) shape.adjustments.values
                            .get(0)).getValue());
                    defaultHeight = 25920;
                } else if (((AdjustValue) shape.adjustments.values.get(0)).getId() == 328) {
                    defaultWidth = 1350;
                    defaultHeight = AdjustValueConverter.toInt(((AdjustValue) shape.adjustments.values
                            .get(0)).getValue());
                }
                break;
            case 2:
                if (((AdjustValue) shape.adjustments.values.get(0)).getId() == 327
                        && ((AdjustValue) shape.adjustments.values.get(1)).getId() == 328) {
                    defaultWidth = AdjustValueConverter.toInt(((AdjustValue) shape.adjustments.values
                            .get(0)).getValue());
                    defaultHeight = AdjustValueConverter.toInt(((AdjustValue) shape.adjustments.values
                            .get(1)).getValue());
                } else if (((AdjustValue) shape.adjustments.values.get(0)).getId() == 327
                        && ((AdjustValue) shape.adjustments.values.get(1)).getId() == 329) {
                    defaultWidth = AdjustValueConverter.toInt(((AdjustValue) shape.adjustments.values
                            .get(0)).getValue());
                    defaultHeight = 25920;
                } else if (((AdjustValue) shape.adjustments.values.get(0)).getId() == 328
                        && ((AdjustValue) shape.adjustments.values.get(1)).getId() == 329) {
                    defaultWidth = 1350;
                    defaultHeight = AdjustValueConverter.toInt(((AdjustValue) shape.adjustments.values
                            .get(0)).getValue());
                }
                break;
            default:
                defaultWidth = 1350;
                defaultHeight = 25920;
                break;
            }
            defaultSize = new int[] { defaultWidth, defaultHeight };
        }

        // Fractions of the bounds. For example, width 200 with defaultWidth 1350 gives 200 * 1350
        // / 21600 = 12.5. A height of 25920 gives 1.2 times any positive bounds height, so the
        // shortcut then fails.
        float x1 = Math.abs(bounds.getWidth()
                * (defaultWidth / 21600.0F));
        float y1 = 
        		Math.abs(bounds.getHeight()
                * (defaultHeight / 21600.0F));
        Canvas lineShapeRenderer = ShapeRenderer5.createPen(shape.getLine());
        if (defaultWidth > 0 && defaultHeight > 0
                && x1 <= bounds.getWidth() && y1 <= bounds.getHeight()) {
            // Outline first, then fill; the saved state is restored before the early return.
            if (!shape.getLine().isInvisible()) {
                graphics.drawRectangle(lineShapeRenderer, bounds);
            }
            if (!shape.getFill().isInvisible()) {
                GeometryPath graphicsPath = new GeometryPath();
                graphicsPath.addRectangle(bounds);
                Brush2 fillBrush = ShapeRenderer5
                        .getFillBrush(shape.getFill(),
                                graphicsPath);
                graphics.fillRectangle(fillBrush, bounds);
            }
            drawText(shape.getTextBounds());
            graphics.restore(state);
            return;
        }
        ShapeGeometry2 shapeGeometryImpl = new ShapeGeometry2(
                vertices, constants, guides, defaultSize, connectors, 21600, 21600,
                 Integer.MIN_VALUE, Integer.MIN_VALUE, points);
        
        // An unset fill colour is set to white on the shape itself, so the change stays after
        // drawing.
        if(shape.getFill().isColorUnset())
            shape.getFill().setColor(Color.getWhite());
        
        // AutoShape2 gets the truncated bounds, line colour and weight, fill colour and the
        // geometry; rotation is copied from the shape before drawing.
        AutoShape2 shapePlace = new AutoShape2(63, x, y,
                format,
                height, shape.getLine().getColor(), shape.getLine().getWeight(),
                shape.getFill().getColor(), shapeGeometryImpl);

        shapePlace.setRotation(shape.getRotation());

        shapePlace.draw(graphics, shape,
                bounds);
        drawText(shape.getTextBounds());
        graphics.restore(state);
    }

    @Override
    void drawText(RectF bounds) throws Exception {
        // Drops any transform on graphics before the text box is placed.
        this.graphics.resetTransform();
        // Works on a copy so the shape's text bounds stay unchanged. A visible line shrinks each
        // side by half its weight, e.g. weight 4 gives 2.
        RectF array = RectHelper.copy(bounds);
        if (!shape.getLine().isInvisible()) {
            array.inflate(-(shape.getLine().getWeight() / 2.0F),
                    -(shape.getLine().getWeight() / 2.0F));
        }
        // num is the font size passed through toQuarterValue. It pads a side whose margin is zero:
        // alignments 7 and 9 move the left edge right, and alignments 0 and 8 narrow the width.
        float num = ShapeRenderer5.toQuarterValue(shape
                .getFont().getSize());
        if (shape.getTextAlignment() == 7
                || shape.getTextAlignment() == 9) {
            if ((int) shape.getMargins().getLeft() == 0) {
                array.setX(array.getX() + num);
            }
        } else if ((shape.getTextAlignment() == 0 || shape
                .getTextAlignment() == 8)
                && (int) shape.getMargins().getRight() == 0) {
            array.setWidth(array.getWidth() - num);
        }
        // Margins are applied after that padding, on all four sides.
        array.setX(array.getX()
                + (float) shape.getMargins().getLeft());
        array.setWidth(array.getWidth()
                - (float) (shape.getMargins().getLeft() + shape
                        .getMargins().getRight()));
        array.setY(array.getY()
                + (float) shape.getMargins().getTop());
        array.setHeight(array.getHeight()
                - (float) (shape.getMargins().getTop() + shape
                        .getMargins().getBottom()));
        // A box lower than the font height grows evenly up and down to that height, but is then
        // capped at the height of the shape's text bounds.
        if (array.getHeight() < shape.getFont()
                .getHeight()) {
            array.inflate(0.0F,
                    (shape.getFont().getHeight() - array
                            .getHeight()) / 2.0F);
            if (array.getHeight() > shape.getTextBounds().getHeight()) {
                array.setHeight(shape.getTextBounds().getHeight());
            }
        }
        // A text consisting of a single newline draws nothing.
        if (shape.getText().equals("\n")) {
            return;
        }
        ShapeRenderer5.drawShapeText(graphics, shape, array,
                shape.getText(), shape.getTextRuns(), shape.getFont(), shape.getTextColor(),
                shape.getTextAlignment(), shape.getVerticalAlignment());
    }
}
