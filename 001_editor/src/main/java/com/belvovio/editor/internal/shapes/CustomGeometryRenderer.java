/*
 * Turns a shape's stored custom path data into drawable paths and paints them. isOverflowWrapped
 * walks the shape's path holder and emits one GeometryPath per holder item. It scales each item's
 * coordinates from that item's own width and height to the shape bounds and offsets them by the
 * bounds origin. renderShape fills and strokes those paths with a brush and pen made once from the
 * shape's fill and line, then calls drawText. drawText sets up a transform around the bounds
 * center before delegating to the base class. The graphics state is saved and restored around both
 * drawing steps, so the antialias setting and text transforms do not carry over to later drawing.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.thirdparty.office.cells.common.render.Canvas;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.thirdparty.office.cells.compat.system.drawing2d.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

import java.util.ArrayList;

/// <summary>
/// Custom geometry
/// </summary>
class CustomGeometryRenderer extends BaseShape
{
    CustomGeometryRenderer(DrawingCanvas graphics, float x, float y, ShapeStyle style) throws Exception
    {
        super(graphics, x, y, style);
    }

    /**
     * Returns null when the shape has no path holder, otherwise an array with one path per holder
     * item, in holder order. The current point (curX, curY) is declared outside the item loop, so
     * it carries over between segments and also from one item to the next.
     */
    GeometryPath[] isOverflowWrapped()
    {
        RectF bounds = new RectF(this.shape.getBounds().getX(), this.shape.getBounds().getY(), this.shape.getBounds().getWidth(), this.shape.getBounds().getHeight());
        float nFactorWidth = 0;
        float nFactorHeight = 0;

        if (this.shape.getPathHolder() == null)
        {
            return null;
        }

        GeometryPath[] path = null;
        ArrayListHolder pathHolder = this.shape.getPathHolder();

        int pathItemCnt = pathHolder.getItems().size();
        path = new GeometryPath[pathItemCnt];
        float curX = 0, curY = 0;
        float w = 0, h = 0, r = 0, r1 = 0;
        float shiftX = 0, shiftY = 0;
        float xScaleFactor, yScaleFactor;

        float initX = 0, initY = 0;
        PointF2[] points;
        GeometryPath lastPath;

        // Origin and size are truncated to whole units before use, so a bounds X of 10.7 shifts
        // every point by 10.
        shiftX = (int)bounds.getX();
        shiftY = (int)bounds.getY();

        // Set final width and height
        w = (int) bounds.getWidth();
        h = (int) bounds.getHeight();
        float scaleW;
        float scaleH;

        for (int shd = 0; shd < pathItemCnt; shd++)
        {
            // Each item's end and start values act as the path's own width and height, and the
            // scale factor maps them onto the bounds. For example, a bounds width of 200 over a
            // path width of 100 gives 2, so a point x of 30 lands at 60 plus shiftX.
            scaleW = (int) ((OffsetTable) pathHolder.getItems().get(shd)).getEnd();
            scaleH = (int) ((OffsetTable) pathHolder.getItems().get(shd)).getStart();
            // A zero path size would divide by zero, so a fixed factor is used instead: device DPI
            // over 72, divided by emuPerPoint, independent of the bounds.
            if (scaleW == 0)
            {
                xScaleFactor = ((float) 1 / 72) * UnitConverter.getDeviceDpi() / (float)(UnitConverter.emuPerPoint);
            }
            else
            {
                xScaleFactor = w / scaleW;
            }

            if (scaleH == 0)
            {
                yScaleFactor = ((float) 1 / 72) * UnitConverter.getDeviceDpi() / (float)(UnitConverter.emuPerPoint);
            }
            else
            {
                yScaleFactor = h / scaleH;
            }

            GeometryPath customPath = new GeometryPath();
            for (PathSegment items : (ArrayList<PathSegment>) ((OffsetTable) pathHolder.getItems().get(shd)).getItems())
            {
                // Up to four points are copied into fixed slots; slots past the segment's point
                // count stay null, and a segment with more than four points leaves every slot
                // null.
                PointF2[]  pts = new PointF2[4];
                if (items.getItems().size() == 0)
                {

                }
                if (items.getItems().size() == 1)
                {
                    pts[0] = (PointF2) items.getItems().get(0);
                }
                else if (items.getItems().size() == 2)
                {
                    pts[0] = (PointF2) items.getItems().get(0);
                    pts[1] = (PointF2) items.getItems().get(1);
                }
                else if (items.getItems().size() == 3)
                {
                    pts[0] = (PointF2) items.getItems().get(0);
                    pts[1] = (PointF2) items.getItems().get(1);
                    pts[2] = (PointF2) items.getItems().get(2);
                }
                else if (items.getItems().size() == 4)
                {
                    pts[0] = (PointF2) items.getItems().get(0);
                    pts[1] = (PointF2) items.getItems().get(1);
                    pts[2] = (PointF2) items.getItems().get(2);
                    pts[3] = (PointF2) items.getItems().get(3);
                }

                // Segment kinds are chosen by index, and any index not listed adds nothing to the
                // path. Each case reads specific slots, so the segment must supply that many
                // points.
                switch (items.getIndex())
                {
                    // Starts a new figure and only moves the current point; nothing is drawn until
                    // the next segment.
                    case 2: // move to
                        customPath.startFigure();
                        curX = scale(pts[0].getX(), xScaleFactor) + shiftX;
                        curY = scale(pts[0].getY(), yScaleFactor) + shiftY;
                        break;
                    case 0: // line to
                    {
                        // The end point is read from the second slot, so a line segment needs at
                        // least two points.
                        float lineX = scale(pts[1].getX(), xScaleFactor) + shiftX;
                        float lineY = scale(pts[1].getY(), yScaleFactor) + shiftY;
                        customPath.lineTo(curX, curY, lineX, lineY);
                        curX = lineX;
                        curY = lineY;
                        break;
                    }
                    case 5: // arc to
                    {
                        // Radii are scaled but not shifted, since they are lengths. The start and
                        // sweep angles in the third slot are in degrees and are not scaled.
                        float wR = scale(pts[1].getX(), xScaleFactor);
                        float hR = scale(pts[1].getY(), yScaleFactor);
                        float stAng = pts[2].getX();
                        float swAng = pts[2].getY();

                        // A zero sweep is raised to 0.1 degrees so arcTo always receives a nonzero
                        // sweep.
                        if (0 == swAng)
                            swAng = 0.1f;

                        // The arc has to begin at the current point, so computeArcPoint finds the
                        // top-left corner of the ellipse box whose edge passes through the current
                        // point at the start angle.
                        PointF2 elp = computeArcPoint(curX, curY, wR, hR, stAng);

                        customPath.arcTo(elp.getX(), elp.getY(), 2 * wR, 2 * hR, stAng, swAng);

                        // The end of the arc is computed inside arcTo, so the path's last point
                        // becomes the new current point.
                        PointF2 pt = customPath.getLastPoint();
                        curX = pt.getX();
                        curY = pt.getY();
                        break;
                    }
                    case 1: // cubic curve to
                    {
                        // Both control points and the end point are scaled and shifted like line
                        // points, so a curve segment needs all four slots.
                        float cx1 = scale(pts[1].getX(), xScaleFactor) + shiftX;
                        float cy1 = scale(pts[1].getY(), yScaleFactor) + shiftY;
                        float cx2 = scale(pts[2].getX(), xScaleFactor) + shiftX;
                        float cy2 = scale(pts[2].getY(), yScaleFactor) + shiftY;
                        float tmpx = scale(pts[3].getX(), xScaleFactor) + shiftX;
                        float tmpy = scale(pts[3].getY(), yScaleFactor) + shiftY;
                        customPath.cubicTo(curX, curY, cx1, cy1, cx2, cy2, tmpx, tmpy);
                        curX = tmpx;
                        curY = tmpy;
                        break;
                    }
                    case 3: // close
                        // Closing does not reset curX and curY, so the next segment continues from
                        // the last point reached.
                        customPath.closeFigure();
                        break;
                }
            }

            path[shd] = customPath;
        }

        return path;
    }

    /**
     * Multiplies one coordinate or length by a factor; the caller adds the origin shift where one
     * applies.
     */
    private float scale(float x, float scalee)
    {
        return (float)x * scalee;
    }

    /**
     * Works back from a point on an ellipse to the ellipse's bounding box. It finds the center (a,
     * b) whose ellipse, with semi-axes halfW and halfH, passes through (curx1, cury1) at the given
     * angle in degrees, then returns the center minus the semi-axes. Y grows downward, so at 90
     * degrees the center lies above the point.
     */
    private PointF2 computeArcPoint(float curx1, float cury1, float halfW, float halfH, float angle)
    {

        double a = 0.0, b = 0.0;

        final double error = 1E-10;
        // Multiples of 90 degrees are placed directly from the semi-axes, where the tangent would
        // be zero or undefined. Example: point (100, 50), halfW 20, halfH 10 and angle 0 put the
        // center at (80, 50) and return (60, 40), the corner of a 40 by 20 box whose rightmost
        // point is (100, 50).
        if (0 == angle % 180)
        {
            if (0 == angle % 360)
            {
                a = curx1 - halfW;
                b = cury1;
            }
            else
            {
                a = curx1 + halfW;
                b = cury1;
            }
        }
        else
        {
            double remainder = angle % 360;
            if (90 == remainder || -270 == remainder)
            {
                a = curx1;
                b = cury1 - halfH;
            }
            else if (-90 == remainder || 270 == remainder)
            {
                a = curx1;
                b = cury1 + halfH;
            }
            else
            {
                double radianAngle = (angle / 180.0F) * Math.PI;
                double tanAngle = Math.tan(radianAngle);
                // x0 is the horizontal distance from the center to the ellipse point along a ray
                // of slope tanAngle. The two candidate centers lie that far to the left and right
                // of the point, on the same line.
                double x0 = (halfW * halfH / Math.sqrt(halfH * halfH + halfW * halfW * tanAngle * tanAngle));
                double x1 = curx1 - x0;
                double y1 = cury1 - tanAngle * (curx1 - x1);
                double x2 = curx1 + x0;
                double y2 = cury1 - tanAngle * (curx1 - x2);
                double L = Math.sqrt((curx1 - x1) * (curx1 - x1) + (cury1 - y1) * (cury1 - y1));
                // Both candidates are the same distance L from the point, so (curx1 - x2) / L is
                // the cosine of the direction from the right-hand candidate to the point. When
                // that matches cos(angle) within 1E-10, as for angles whose cosine is negative,
                // the right-hand candidate is taken; otherwise the left one is.
                double diff = Math.cos(radianAngle) - (curx1 - x2) / L;
                if (diff < error && diff > -error)
                {
                    a = x2;
                    b = y2;
                }
                else
                {
                    a = x1;
                    b = y1;
                }
            }
        }

        // Subtracting the semi-axes turns the center into the top-left corner passed to arcTo as
        // the box origin.
        PointF2 elp = new PointF2();
        elp.setX((float)(a - halfW));
        elp.setY((float)(b - halfH));
        return elp;
    }

    ///
    /// Custom geometry renderer
    ///
    @Override
    void renderShape() throws Exception
    {
        // A missing path holder means nothing is drawn, not even text, and an empty holder skips
        // the text as well.
        GeometryPath[] path = isOverflowWrapped();
        if (path == null)
        {
            return;
        }

        int pathCount = path.length;
        if (pathCount > 0)
        {
            float x = shape.getBounds().getX();
            float y = shape.getBounds().getY();
            float width = shape.getBounds().getWidth();
            float height = shape.getBounds().getHeight();

            RectF bounds = new RectF(x, y, width, height);

            // Saving first lets the restore at the end undo the antialias change made here.
            GraphicsState state = graphics.save();
            graphics.setAntiAlias(4, true);
            // The brush is built against the full bounds rectangle rather than each path, so one
            // fill layout spans every sub-path. The same brush and pen are reused for all paths.
            GeometryPath bPath = new GeometryPath();
            bPath.addRectangle(bounds);

            Brush2 brush = ImageFactory.createBrush(shape.getFill(), bPath);
            Canvas pen = ImageFactory.createStroke(shape.getLine());
            // fill and stroke custom path
            for (int i = 0; i < pathCount; i++)
            {
                // Each path is filled before it is stroked, so the outline stays on top of its own
                // fill. Fill and stroke are each skipped when set to no fill.
                if (!shape.getFill().isNoFill())
                {
                    graphics.fillPath(brush, path[i]);
                }
                if (!shape.getLine().isNoFill())
                {
                    // draw the path with specified pen
                    graphics.drawPath(pen, path[i]);
                }
            }

            // Text is drawn after all paths, so it sits above them, and while the saved state is
            // still active.
            drawText(shape.getBounds());
            graphics.restore(state);
        }
    }

    @Override
    void drawText(RectF bounds) throws Exception
    {
        // The matrix is composed from a translation to the bounds center, a rotation, a flip scale
        // and the reverse translation. Rotation and any flip therefore pivot on the shape's center
        // rather than the canvas origin.
        GraphicsState state = graphics.save();
        float centerXf = bounds.getX() + bounds.getWidth() / 2;
        float centerYf = bounds.getY() + bounds.getHeight() / 2;
        double rotationValue = 0;
        float flipHValue = 1;
        float flipVValue = 1;
        if (flipped)
        {
            if (shape.flipSettings.isFlippedHorizontally())
                flipHValue = -flipHValue;
            if (shape.flipSettings.isFlippedVertically())
            {
                flipVValue = -flipVValue;
                flipHValue = -flipHValue;
                flipVValue = -flipVValue;
            }
        }
        float rotation = (float)(rotationValue % 360);
        Matrix2 matrix2 = new Matrix2();
        matrix2.translate(MathUtil.toDouble(centerXf), MathUtil.toDouble(centerYf));
        matrix2.rotate(-rotation);
        matrix2.multiply(new Matrix2(flipHValue, 0, 0, flipVValue, 0, 0), 0);
        matrix2.translate(-MathUtil.toDouble(centerXf), -MathUtil.toDouble(centerYf));
        graphics.applyTransform(matrix2);

        // When the 3D camera is enabled, its rotation, also pivoted on the bounds center, is
        // applied after the flip transform.
        if (shape.flipSettings.getScene3d().getCamera().isEnabled())
        {
            Matrix2 cameraMatrix = Matrix3DFactory.createMatrix(shape.flipSettings.getScene3d().getCamera().getRotationX(), shape.flipSettings.getScene3d().getCamera().getRotationY(), shape.flipSettings.getScene3d().getCamera().getRotationZ(), new PointF2(centerXf, centerYf));
            graphics.applyTransform(cameraMatrix);
        }
        super.drawText(bounds);

        // Restoring here removes both transforms before the caller performs its own restore.
        graphics.restore(state);
    }
}
