/*
 * Renders an arrow-style shape by building a preset geometry from two adjustment values and
 * stroking the resulting paths. renderShape picks the drawing rectangle and passes it to
 * computeArrowPaths, which turns the shape's first two adjustments, or defaults, into guide values
 * and path commands. renderShape then draws every returned path with a pen built from the shape's
 * options inside a saved graphics state. getCenter supplies the center point to the base class and
 * corrects the vertical position for rotated shapes.
 */
package com.belvovio.editor.internal.engine.spreadsheet.shapes;

import com.belvovio.editor.internal.engine.spreadsheet.shapes.imaging.common.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.engine.spreadsheet.shapes.imaging.graphics.drawing2d.GraphicsState;
import com.belvovio.editor.internal.engine.spreadsheet.shapes.render.pens.Canvas;

class ArrowShape extends BaseShape {

    //region --Constructors--

    ArrowShape(DrawingCanvas canvas, float left, float top, ShapeStyle shape) throws Exception {
        // Passes the canvas, position and style straight to BaseShape; this class adds no state of
        // its own.
        super(canvas, left, top, shape);
    }

    //endregion

    //region --Functions--

    @Override
    protected PointF2 getCenter(ShapeStyle shape) throws Exception {
        // Returns the midpoint of the bounds. For vertical shapes width and height trade places,
        // so bounds at x=10, y=0 sized 40 by 20 give (20, 20) instead of (30, 10).
        float centerY;
        float centerX;
        RectF connectionPoints = ImageFactory.getRotatedConnectionPoints(shape);
        float ratio = 1.0F;
        // Rotated shapes scale the vertical offset by the unrotated height plus four line widths,
        // divided by the rotated connection-point height: height 100, line width 5 and connection
        // height 120 give a ratio of 1. The ratio stays 1 without rotation and is applied only on
        // the horizontal branch. The line width comes from this.shape, not from the parameter.
        if (shape.getRotation() != 0) {
            ratio = (shape.getSize().getHeight() + this.shape.getOptions().getLineWidth() * 4.0F) / connectionPoints.getHeight();
        }
        if (shape.isVertical()) {
            centerX = shape.getBounds().getX() + shape.getBounds().getHeight() / 2.0F;
            centerY = shape.getBounds().getY() + shape.getBounds().getWidth() / 2.0F;
        } else {
            centerX = shape.getBounds().getX() + shape.getBounds().getWidth() / 2.0F;
            centerY = shape.getBounds().getY() + shape.getBounds().getHeight() * ratio / 2.0F;
        }
        return new PointF2(centerX, centerY);
    }

    /**
     * Builds the arrow's preset geometry for the given rectangle and returns its computed paths. A
     * non-empty adjustment list supplies adj1 and adj2 from indexes 0 and 1, so it is expected to
     * hold at least two entries. A null or empty list falls back to 50000 for both.
     */
    static GeometryPath[] computeArrowPaths(ShapeStyle shape, RectF rect) {
        long adj1 = 0;
        long adj2 = 0;
        if (shape.getAdjustments() != null) {
            if (shape.getAdjustments().values.size() > 0) {
                adj1 = AdjustValueConverter.toLong(shape.getAdjustments().values.get(0));
                adj2 = AdjustValueConverter.toLong(shape.getAdjustments().values.get(1));
            } else {
                adj1 = 50000L;
                adj2 = 50000L;
            }

        } else {
            adj1 = 50000L;
            adj2 = 50000L;
        }
        // Guide, connection and path operand values are passed through unchanged. The single path
        // has five command bytes and ten operands, two per command.
        PresetShapeGeometry4 presetShapeGeometry = new PresetShapeGeometry4(
                                                                            new TimedName[] { new TimedName("adj1", adj1), new TimedName("adj2", adj2) },
                                                                            new GuideDefinition[] {
                                                                                                    new GuideDefinition("x1", (byte) 0, -27273042329602L, 27273042316901L, 100000L, false),
                                                                                                    new GuideDefinition("x2", (byte) 2, -27273042329612L, -27273042329610L, 2L, false),
                                                                                                    new GuideDefinition("y2", (byte) 0, -27273042329603L, 27273042316902L, 100000L, false),
                                                                                                    new GuideDefinition("y1", (byte) 2, -27273042329609L, -27273042329614L, 2L, false) },
                                                                            null,
                                                                            new ConnectionSite[] {
                                                                                                   new ConnectionSite(false, 27273042316901L, -2147483647L, 2147483647L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329612L, -27273042329615L),
                                                                                                   new ConnectionSite(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, -2147483647L, 2147483647L, -27273042329613L, -27273042329614L) },
                                                                            new PathBuilder[] { new PathBuilder(
                                                                                                                new byte[] { 1, 2, 2, 2, 2 },
                                                                                                                new long[] { -27273042329608L, -27273042329609L, -27273042329612L, -27273042329609L, -27273042329612L, -27273042329614L, -27273042329610L, -27273042329614L, -27273042329610L, -27273042329611L },
                                                                                                                0L,
                                                                                                                0L,
                                                                                                                (byte) 0,
                                                                                                                true,
                                                                                                                true) },
                                                                            new ConnectionInfo(-27273042329608L, -27273042329609L),
                                                                            new ConnectionInfo(-27273042329610L, -27273042329611L));
        presetShapeGeometry.setShapeType(0);
        Object childShapes = null;
        // The rectangle's origin and size become the coordinate frame for every computed path.
        return presetShapeGeometry.computePaths(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());

    }

    /**
     * Nothing is drawn, including the base class content, when the geometry yields no paths.
     */
    @Override
    void renderShape() throws Exception {
        float rx = this.currentX;
        float ry = this.currentY;
        float width = shape.getSize().getWidth();
        float height = shape.getSize().getHeight();

        // An unflipped shape is placed at its negated offset; a shape flipped either way keeps the
        // current position.
        if (!shape.flipH && !shape.flipV) {
            rx = -shape.getOffset().getX();
            ry = -shape.getOffset().getY();
        }
        RectF rect = new RectF(rx, ry, width, height);
        GeometryPath[] paths = computeArrowPaths(shape, rect);
        int length = paths.length;
        if (length > 0) {
            // Saving before the option change and restoring after super.draw keeps this option,
            // and any state changed by the pen or the base drawing, from carrying over to later
            // drawing.
            GraphicsState savedState = graphics.save();
            graphics.setOption(4, true);
            GeometryPath geometry = new GeometryPath();
            geometry.addRect(rect);
            ImageFactory.createFill(shape.getFill(), geometry);
            Canvas penBrush = ImageFactory.createCanvas(shape.getOptions());
            for (int i = 0; i < length; i++) {
                // The disposed check runs per path; once the options are disposed the remaining
                // paths are skipped, but super.draw still runs.
                if (!shape.getOptions().isDisposed()) {
                    graphics.drawPath(penBrush, paths[i]);
                }
            }
            super.draw();
            graphics.restore(savedState);
        }
    }

    //endregion

}
