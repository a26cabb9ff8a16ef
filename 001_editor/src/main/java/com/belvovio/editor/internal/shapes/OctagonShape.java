/*
 * Renders an octagon preset shape. The constructor can replace the graphics transform with a
 * mirror chosen by the shape's flip mode. renderShape builds the preset geometry from the first
 * adjust value, turns it into paths at the current position, fills and outlines each path, and
 * draws the text inside a saved graphics state. The text goes in the box that resolveTextBounds
 * shrinks toward the center. The static computeConnectionSites places its points using the same
 * inset fraction, 0.5 minus the square root of 2 over 4.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.office.spreadsheet.shapes.runtime.core.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.office.spreadsheet.shapes.runtime.core.graphics.drawing2d.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.office.spreadsheet.shapes.pdf.content.Canvas;

class OctagonShape extends BaseShape {

    OctagonShape(DrawingCanvas grp, float x, float y, ShapeStyle sh) throws Exception {
        super(grp, x, y, sh);
        // Flip modes 2, 3 and 4 reset the transform and apply one mirror; any other mode keeps the
        // current transform.
        switch (shape.flipMode) {
            // flip vertical
            case 2:
                // Negating y and shifting by the frame height maps the frame onto itself upside
                // down: with height 100, y 20 lands at 80.
                Matrix2 transformVertical = new Matrix2(1, 0, 0, -1, 0, shape.getFrameBounds().getHeight());
                graphics.resetTransform();
                graphics.multiplyTransform(transformVertical);
                break;
            // flip horizontal+vertical
            case 3:
                // Both axes are negated and shifted by width and height, turning the frame half a
                // turn within its own area.
                Matrix2 transformBoth = new Matrix2(-1, 0, 0, -1, shape.getFrameBounds().getWidth(), shape.getFrameBounds().getHeight());
                graphics.resetTransform();
                graphics.multiplyTransform(transformBoth);
                break;
            // flip horizontal
            case 4:
                // Negates x and shifts by the frame width, mirroring left and right.
                Matrix2 transformHorizontal = new Matrix2(-1, 0, 0, 1, shape.getFrameBounds().getWidth(), 0);
                graphics.resetTransform();
                graphics.multiplyTransform(transformHorizontal);
                break;
        }
    }

    @Override
    void renderShape() throws Exception {
        // Defaults to 100000. If the preset geometry has at least one adjust value, the first one
        // is converted to a long and used instead.
        long adjustValue1000 = 100000;
        if (shape.getPresetGeometry() != null) {

            if (shape.getPresetGeometry().adjustValues.size() > 0) {
                Object valueObject = shape.getPresetGeometry().adjustValues.get(0);
                adjustValue1000 = AdjustValueConverter.toLong(valueObject);
            }
        }

        // The preset table passes the adjust value as adj, together with fixed guide, range,
        // connection-site, path and connection-info constants; computePaths later turns this
        // geometry into paths for the given rectangle.
        PresetShapeGeometry4 geometry = new PresetShapeGeometry4(
                new TimedName[] {
                        new TimedName("adj", adjustValue1000) },
                new GuideDefinition[] {
                        new GuideDefinition("a", (byte) 11, 0L, 27273042316901L, 200000L, false),
                        new GuideDefinition("r2", (byte) 14, 2L, 0L, 0L, false),
                        new GuideDefinition("tw", (byte) 0, -27273042329630L,
                                -27273042329613L, 1L, false),
                        new GuideDefinition("th", (byte) 0, -27273042329631L,
                                -27273042329613L, 1L, false),
                        new GuideDefinition("sw", (byte) 0, -27273042329614L,
                                -27273042329612L, 100000L, false),
                        new GuideDefinition("sh", (byte) 0, -27273042329615L,
                                -27273042329612L, 100000L, false),
                        new GuideDefinition("dx1", (byte) 7, -27273042329616L, 2700000L, 0L,
                                false),
                        new GuideDefinition("dy1", (byte) 13, -27273042329617L, 2700000L, 0L,
                                false),
                        new GuideDefinition("x1", (byte) 1, -27273042329606L,
                                -27273042329618L, 0L, false),
                        new GuideDefinition("y1", (byte) 1, -27273042329607L, 0L,
                                -27273042329619L, false),
                        new GuideDefinition("x2", (byte) 2, -27273042329606L,
                                -27273042329620L, 2L, false),
                        new GuideDefinition("y2", (byte) 2, -27273042329607L,
                                -27273042329621L, 2L, false),
                        new GuideDefinition("idx", (byte) 7, -27273042329630L, 2700000L,
                                0L, false),
                        new GuideDefinition("idy", (byte) 13, -27273042329631L, 2700000L,
                                0L, false),
                        new GuideDefinition("il", (byte) 1, -27273042329606L, 0L,
                                -27273042329624L, false),
                        new GuideDefinition("ir", (byte) 1, -27273042329606L,
                                -27273042329624L, 0L, false),
                        new GuideDefinition("it", (byte) 1, -27273042329607L, 0L,
                                -27273042329625L, false),
                        new GuideDefinition("ib", (byte) 1, -27273042329607L,
                                -27273042329625L, 0L, false),
                        new GuideDefinition("wd2", (byte) 0, -27273042329602L, 1L, 2L,
                                true),
                        new GuideDefinition("hd2", (byte) 0, -27273042329603L, 1L, 2L,
                                true),
                        new GuideDefinition("cd4", (byte) 0, -27273042329601L, 1L, 4L,
                                true),
                        new GuideDefinition("cd2", (byte) 0, -27273042329601L, 1L, 2L,
                                true),
                        new GuideDefinition("3cd4", (byte) 0, -27273042329601L, 3L, 4L,
                                true) },
                new RangeRef[] {
                        new RangeRef(-27273042329610L, -27273042329607L, 0L),
                        new RangeRef(-27273042329627L, -27273042329629L,
                                -27273042329632L),
                        new RangeRef(-27273042329606L, -27273042329611L,
                                -27273042329632L),
                        new RangeRef(-27273042329626L, -27273042329629L,
                                -27273042329632L),
                        new RangeRef(-27273042329608L, -27273042329607L,
                                -27273042329633L),
                        new RangeRef(-27273042329626L, -27273042329628L,
                                -27273042329634L),
                        new RangeRef(-27273042329606L, -27273042329609L,
                                -27273042329634L),
                        new RangeRef(-27273042329620L, -27273042329621L,
                                -27273042329634L) },
                new ConnectionSite[] {
                        new ConnectionSite(false, 27273042316901L, 0L, 200000L, Long.MAX_VALUE,
                                Long.MAX_VALUE, Long.MAX_VALUE, -27273042329620L,
                                -27273042329609L) },
                new PathBuilder[] {
                        new PathBuilder(
                                new byte[] {
                                        (byte) 1, (byte) 3, (byte) 4, (byte) 4, (byte) 3,
                                        (byte) 3, (byte) 0 },
                                new long[] {
                                        -27273042329608L, -27273042329607L,
                                        -27273042329630L, -27273042329631L,
                                        -27273042329633L, -27273042329632L,
                                        -27273042329622L, -27273042329609L,
                                        -27273042329620L, -27273042329621L,
                                        -27273042329610L, -27273042329623L,
                                        -27273042329610L, -27273042329607L,
                                        -27273042329630L, -27273042329631L,
                                        0L, -27273042329632L,
                                        -27273042329630L, -27273042329631L,
                                        -27273042329632L, -27273042329632L },
                                0L, 0L, (byte) 1, true, true) },
                new ConnectionInfo(-27273042329626L,
                        -27273042329628L),
                new ConnectionInfo(-27273042329627L,
                        -27273042329629L));
        geometry.setShapeType(0);

        // The rectangle starts at the current drawing position and takes its other two arguments
        // from the shape bounds' width and height.
        float startX = this.currentX;
        float startY = this.currentY;
        float endX = shape.getShapeBounds().getWidth();
        float endY = shape.getShapeBounds().getHeight();

        RectF bounds = new RectF(startX, startY, endX, endY);

        // Saving the state lets the restore at the end undo the rendering hint and the drawing
        // settings changed below.
        GraphicsState currentState = graphics.save();
        graphics.setRenderingHint(4, true);

        Canvas linePen = ImageFactory.createPen(shape.getLine());

        GeometryPath[] paths = null;
        paths = geometry.computePaths(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());

        int pathCount = paths.length;
        // With no paths, nothing is filled, outlined or written as text.
        if (pathCount == 0) {
            return;
        }

        // Each path is filled before it is outlined, so the line is painted over the fill; a new
        // brush is made for each path because createBrush receives the path.
        for (int i = 0; i < pathCount; i++) {
            if (!shape.getFill().isNone()) {
                Brush2 bg = ImageFactory.createBrush(shape.getFill(), paths[i]);
                graphics.fillPath(bg, paths[i]);
            }
            if (!shape.getLine().isNone()) {
                graphics.drawPath(linePen, paths[i]);
            }
        }

        // Text is rendered before the restore, so it is drawn under the same saved-state settings
        // as the paths.
        super.renderText();

        graphics.restore(currentState);
    }

    @Override
    RectF resolveTextBounds(RectF baseBounds) {
        // The factor is about 0.14645. Removing it from both sides leaves the square root of 2
        // over 2, about 70.7 percent, of each dimension.
        float scaleFactor = 0.5F - (float) Math.sqrt(2.0) / 4.0F;

        // The insets come from the shape bounds rather than from baseBounds: a 200-wide shape
        // gives about 29.29 per side, so a 200-wide base box narrows to about 141.42.
        float widthDelta = shape.getShapeBounds().getWidth() * scaleFactor;
        float heightDelta = shape.getShapeBounds().getHeight() * scaleFactor;
        baseBounds.setX(baseBounds.getX() + widthDelta);
        baseBounds.setY(baseBounds.getY() + heightDelta);
        baseBounds.setWidth(baseBounds.getWidth() - widthDelta * 2);
        baseBounds.setHeight(baseBounds.getHeight() - heightDelta * 2);

        return super.resolveTextBounds(baseBounds);
    }

    /**
     * Returns eight points in this order: right midpoint, lower-right diagonal point, bottom
     * center, lower-left, left midpoint, upper-left, top center, and last an adjust-driven point.
     */
    static PointF2[] computeConnectionSites(RectF boundsRect, Geometry geometry) {
        float left = boundsRect.getX();
        float top = boundsRect.getY();
        float right = boundsRect.getX() + boundsRect.getWidth();
        float bottom = boundsRect.getY() + boundsRect.getHeight();
        float centerX = left + boundsRect.getWidth() / 2;
        float centerY = top + boundsRect.getHeight() / 2;
        float width = boundsRect.getWidth();
        float height = boundsRect.getHeight();
        float adjValue = 0;
        // Without a geometry or any adjust values the factor stays 0, which puts the last point at
        // the center.
        if (geometry != null && geometry.getShapeAdjustValues().getCount() > 0) {
            adjValue = (float) geometry.getShapeAdjustValues().get(0).getValue();
        }

        // This is the same inset fraction as the text box, about 0.14645; the diagonal points sit
        // that fraction in from the box edges.
        float delta = (float) (0.5 - Math.sqrt(2.0) / 4.0);

        // For a 100 by 100 box at the origin, the lower-right point is about (85.36, 85.36) and
        // the upper-left about (14.64, 14.64). The last point moves from the center right by
        // adjValue times half the width and up by adjValue times half the height.
        PointF2[] points = new PointF2[] {
                new PointF2(right, centerY), new PointF2(left + width * (1.0F - delta), top + height * (1.0F - delta)),
                new PointF2(centerX, bottom), new PointF2(left + width * delta, top + height * (1.0F - delta)),
                new PointF2(left, centerY), new PointF2(left + width * delta, top + height * delta),
                new PointF2(centerX, top), new PointF2(centerX + adjValue * width / 2, centerY - adjValue * height / 2)
        };

        return points;
    }

}
