package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PatternStyle;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.Metafile2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.dotnet.System.Handle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.GraphicsUtils;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.BackgroundColorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.BackgroundModeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.BrushData;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.BrushRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.ChordRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.ClipSelectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.DrawTextRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.EllipseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.FillModeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.FontOptionsRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.LineToRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.MoveToRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.ObjectData;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.ObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.OffsetOriginRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.PenRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.PieRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.PolygonRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.PolylineRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.RasterData;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.RasterOperationRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.RectangleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.RegionData;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.RegionRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.RestoreStateRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.SaveStateRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.ScaleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.StretchDibRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.TextColorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.TextData;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Icon;

/**
 * Canvas that records WMF records into a MetafileRecorder instead of painting. It tracks the
 * recorded translation and scale in transform, keeps the current clip as a list of rectangles, and
 * counts open save records in stateDepth.
 */
class WmfGraphics extends Canvas {

    private Metafile2 recorder;
    private int compositingMode = 0;
    private java.awt.geom.AffineTransform transform = new java.awt.geom.AffineTransform();
    /**
     * getPageUnit returns this field and setPageUnit stores it, so it is the page unit used by
     * unit conversion in drawImage; it starts at 2.
     */
    private int strokeWidth = 2;
    /**
     * Never replaced by null. It starts as one rectangle covering the whole recorder surface.
     */
    private GenericList<Rectangle3> clipRegions = new GenericList<Rectangle3>();
    /**
     * Raised by pushState, lowered by popState, and written into every save and restore record.
     */
    private int stateDepth = 0;
    private Font2 font;
    private BasePaint paint;
    private Pen2 pen;
    /**
     * Set to the depth of the save that precedes each clip selection; -1 until a clip is first
     * set.
     */
    private int clipId = -1;
    /**
     * Background colour last set by setColor. resetFillColor returns it to WHITE, and
     * pushColorState writes a brush in this colour.
     */
    private Color color = Color.WHITE;

    public WmfGraphics(Metafile2 recorder) {
        this.recorder = recorder;
        // Until a clip call, isVisible accepts any point on the recorder surface.
        clipRegions.add(new Rectangle3(0, 0, recorder.getWidth(), recorder.getHeight()));

    }

    /**
     * Holds no resources of its own, so there is nothing to release.
     */
    @Override
    public void dispose() {
    }

    /**
     * Clears the entire drawing surface and fills it with the specified
     * background color.
     * 
     * @param color Background color of the drawing surface.
     */
    @Override
    public void clear(Color2 color) {
        // The fill starts at -1,-1 and spans width+1 by height+1, so it covers -1 through width on
        // x. Example: a 100x50 surface is filled with (-1,-1,101,51). The colour is wrapped in
        // PositionedTextOptions, one of the brush kinds getBrushColor reads.
        fillRectangle(new PositionedTextOptions(color), -1, -1, recorder.getWidth() + 1, recorder.getHeight() + 1);
    }

    /**
     * Draws an arc which represents a portion of an ellipse specified by a rectangle.
     * 
     * @param pen Pen that determines the color, width, and style of the arc.
     * @param rect Rectangle that defines the boundaries of the ellipse.
     * @param startAngle Angle in degrees measured clockwise from the x-axis to the
     *            starting point of the arc.
     * @param sweepAngle Angle in degrees measured clockwise from the startAngle
     *            parameter to ending point of the arc.
     */
    @Override
    public void drawArc(Pen2 pen, Rectangle3 rect, float startAngle, float sweepAngle) {
        drawArc(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    /**
     * Draws an arc which represents a portion of an ellipse specified by a rectangle.
     * 
     * @param pen Pen that determines the color, width, and style of the arc.
     * @param rect Rectangle that defines the boundaries of the ellipse.
     * @param startAngle Angle in degrees measured clockwise from the x-axis to the
     *            starting point of the arc.
     * @param sweepAngle Angle in degrees measured clockwise from the startAngle
     *            parameter to ending point of the arc.
     */
    @Override
    public void drawArc(Pen2 pen, Rectangle2 rect, float startAngle, float sweepAngle) {
        drawArc(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    /**
     * Draws an arc which represents a portion of an ellipse specified by a pair
     * of coordinates, a width, a height, and two radial lines.
     * 
     * @param pen Pen that determines the color, width, and style of the arc.
     * @param x The x-coordinate of the upper-left corner of the rectangle that
     *            defines the ellipse.
     * @param y The y-coordinate of the upper-left corner of the rectangle that
     *            defines the ellipse.
     * @param width Width of the rectangle that defines the ellipse.
     * @param height Height of the rectangle that defines the ellipse.
     * @param startAngle Angle in degrees measured clockwise from the x-axis to the
     *            starting point of the arc.
     * @param sweepAngle Angle in degrees measured clockwise from the startAngle
     *            parameter to ending point of the arc.
     */
    @Override
    public void drawArc(Pen2 pen, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        writeArc(new PenRecord(pen), x, y, width, height, startAngle,
                sweepAngle);
    }

    /**
     * Draws an arc which represents a portion of an ellipse specified by a pair
     * of coordinates, a width, a height, and two radial lines.
     * 
     * @param pen Pen that determines the color, width, and style of the arc.
     * @param x The x-coordinate of the upper-left corner of the rectangle that
     *            defines the ellipse.
     * @param y The y-coordinate of the upper-left corner of the rectangle that
     *            defines the ellipse.
     * @param width Width of the rectangle that defines the ellipse.
     * @param height Height of the rectangle that defines the ellipse.
     * @param startAngle Angle in degrees measured clockwise from the x-axis to the
     *            starting point of the arc.
     * @param sweepAngle Angle in degrees measured clockwise from the startAngle
     *            parameter to ending point of the arc.
     */
    @Override
    public void drawArc(Pen2 pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        // All arguments, angles included, are truncated toward zero: 45.9 degrees becomes 45.
        writeArc(new PenRecord(pen), (int) x, (int) y, (int) width,
                (int) height, (int) startAngle, (int) sweepAngle);
    }

    @Override
    public void drawBezier(Pen2 pen, PointF2 point1, PointF2 point2, PointF2 point3, PointF2 point4) {
        GeometryPath path = new GeometryPath();
        path.addBezier(point1, point2, point3, point4);

        drawPath(pen, path);
    }

    @Override
    public void drawBezier(Pen2 pen, Point2 point1, Point2 point2, Point2 point3, Point2 point4) {
        GeometryPath path = new GeometryPath();
        path.addBezier(PointF2.fromPoint(point1), PointF2.fromPoint(point2), PointF2.fromPoint(point3), PointF2.fromPoint(point4));
        drawPath(pen, path);
    }

    @Override
    public void drawBezier(Pen2 pen, float x1, float y1, float x2, float y2, float x3, float y3,
                                          float x4, float y4) {
        GeometryPath path = new GeometryPath();
        path.addBezier(x1, y1, x2, y2, x3, y3, x4, y4);

        drawPath(pen, path);
    }

    /**
     * Draws a series of cubic Bezier curves from an array of points.
     * 
     * @param pen Pen that determines the color, width, and style of the curve.
     * @param points Points that determine the curves.
     */
    @Override
    public void drawBeziers(Pen2 pen, Point2[] points) {
        GeometryPath path = new GeometryPath();
        path.addBeziers(PointF2.fromPoints(points));
        drawPath(pen, path);
    }

    /**
     * Draws a series of cubic Bezier curves from an array of points.
     * 
     * @param pen Pen that determines the color, width, and style of the curve.
     * @param points Points that determine the curves.
     */
    @Override
    public void drawBeziers(Pen2 pen, PointF2[] points) {
        GeometryPath path = new GeometryPath();
        path.addBeziers(points);
        drawPath(pen, path);
    }

    /**
     * Draws a closed curve defined by an array of points with a tension of 0.5.
     * 
     * @param pen Pen that determines the color, width, and style of the curve.
     * @param points Points that determine the curve.
     */
    @Override
    public void drawClosedCurve(Pen2 pen, PointF2[] points) {
        drawClosedCurve(pen, points, 0.5f, 0);
    }

    /**
     * Draws a closed curve defined by an array of points with a tension of 0.5.
     * 
     * @param pen Pen that determines the color, width, and style of the curve.
     * @param points Points that determine the curve.
     */
    @Override
    public void drawClosedCurve(Pen2 pen, Point2[] points) {
        drawClosedCurve(pen, points, 0.5f, 0);
    }

    /**
     * Draws a closed curve defined by an array of points.
     * 
     * @param pen Pen that determines the color, width, and style of the curve.
     * @param points Points that determine the curve.
     * @param tension A value greater than or equal to zero that specifies the
     *            tension of the curve.
     * @param fillMode Fill mode of the path the curve is built in.
     */
    @Override
    public void drawClosedCurve(Pen2 pen, Point2[] points, float tension, int fillMode) {
        GeometryPath path = new GeometryPath(fillMode);
        path.addClosedCurve(PointF2.fromPoints(points), tension);
        drawPath(pen, path);
    }

    /**
     * Draws a closed curve defined by an array of points.
     * 
     * @param pen Pen that determines the color, width, and style of the curve.
     * @param points Points that determine the curve.
     * @param tension A value greater than or equal to zero that specifies the
     *            tension of the curve.
     * @param fillMode Fill mode of the path the curve is built in.
     */
    @Override
    public void drawClosedCurve(Pen2 pen, PointF2[] points, float tension, int fillMode) {
        GeometryPath path = new GeometryPath(fillMode);
        path.addClosedCurve(points, tension);
        drawPath(pen, path);
    }

    /**
     * Draws a cardinal spline through an array of points with a tension of 0.5.
     * 
     * @param pen Pen that determines the color, width, and style of the curve.
     * @param points Points that determine the curve.
     */
    @Override
    public void drawCurve(Pen2 pen, Point2[] points) {
        drawCurve(pen, points, 0.5f);
    }

    /**
     * Draws a cardinal spline through an array of points with a tension of 0.5.
     * 
     * @param pen Pen that determines the color, width, and style of the curve.
     * @param points Points that determine the curve.
     */
    @Override
    public void drawCurve(Pen2 pen, PointF2[] points) {
        drawCurve(pen, points, 0.5f);
    }

    /**
     * Draws a cardinal spline through an array of points using a specified tension.
     * 
     * @param pen Pen that determines the color, width, and style of the curve.
     * @param points Points that determine the curve.
     * @param tension A value greater than or equal to zero that specifies the
     *            tension of the curve.
     */
    @Override
    public void drawCurve(Pen2 pen, PointF2[] points, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value 'points' cannot be null");
        }
        // Uses every point. Four points give offset 0 and 3 segments.
        this.drawCurve(pen, points, 0, points.length - 1, tension);
    }

    /**
     * Draws a cardinal spline through an array of points using a specified tension.
     * 
     * @param pen Pen that determines the color, width, and style of the curve.
     * @param points Points that determine the curve.
     * @param tension A value greater than or equal to zero that specifies the
     *            tension of the curve.
     */
    @Override
    public void drawCurve(Pen2 pen, Point2[] points, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value 'points' cannot be null");
        }
        this.drawCurve(pen, points, 0, points.length - 1, tension);
    }

    /**
     * Draws a cardinal spline through an array of points with a tension of 0.5.
     * The drawing begins offset from the beginning of the array.
     * 
     * @param pen Pen that determines the color, width, and style of the curve.
     * @param points Points that determine the curve.
     * @param offset The index of the first point to draw from.
     * @param numsegments The number of segments after the start point to include
     *            in the curve.
     */
    @Override
    public void drawCurve(Pen2 pen, PointF2[] points, int offset, int numsegments) {
        drawCurve(pen, points, offset, numsegments, 0.5f);
    }

    /**
     * Draws a cardinal spline through an array of points. The drawing begins
     * offset from the beginning of the array.
     * 
     * @param pen Pen that determines the color, width, and style of the curve.
     * @param points Points that determine the curve.
     * @param offset The index of the first point to draw from.
     * @param numsegments The number of segments after the start point to include
     *            in the curve.
     * @param tension A value greater than or equal to 0.0F that specifies the
     *            tension of the curve.
     */
    @Override
    public void drawCurve(Pen2 pen, Point2[] points, int offset, int numsegments, float tension) {
        GeometryPath path = new GeometryPath();
        path.addCurve(PointF2.fromPoints(points), offset, numsegments, tension);
        drawPath(pen, path);
    }

    /**
     * Draws a cardinal spline through an array of points. The drawing begins
     * offset from the beginning of the array.
     * 
     * @param pen Pen that determines the color, width, and style of the curve.
     * @param points Points that determine the curve.
     * @param offset The index of the first point to draw from.
     * @param numsegments The number of segments after the start point to include
     *            in the curve.
     * @param tension A value greater than or equal to 0.0F that specifies the
     *            tension of the curve.
     */
    @Override
    public void drawCurve(Pen2 pen, PointF2[] points, int offset, int numsegments, float tension) {
        GeometryPath path = new GeometryPath();
        path.addCurve(points, offset, numsegments, tension);
        drawPath(pen, path);
    }

    /**
     * Draws an ellipse bounded by the specified rectangle.
     * 
     * @param pen Pen that determines the color, width, and style of the ellipse.
     * @param rect Rectangle that bounds the ellipse.
     */
    @Override
    public void drawEllipse(Pen2 pen, Rectangle3 rect) {
        this.drawEllipse(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Draws an ellipse bounded by the specified rectangle.
     * 
     * @param pen Pen that determines the color, width, and style of the ellipse.
     * @param rect Rectangle that bounds the ellipse.
     */
    @Override
    public void drawEllipse(Pen2 pen, Rectangle2 rect) {
        this.drawEllipse(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Draws an ellipse bounded by a rectangle given by a coordinate pair, a
     * width, and a height.
     * 
     * @param pen Pen that determines the color, width, and style of the ellipse.
     * @param x The x-coordinate of the upper-left corner of the bounding rectangle.
     * @param y The y-coordinate of the upper-left corner of the bounding rectangle.
     * @param width Width of the bounding rectangle.
     * @param height Height of the bounding rectangle.
     */
    @Override
    public void drawEllipse(Pen2 pen, int x, int y, int width, int height) {
        writeEllipse(new PenRecord(pen), x, y, width, height);
    }

    /**
     * Draws an ellipse bounded by a rectangle given by a coordinate pair, a
     * width, and a height.
     * 
     * @param pen Pen that determines the color, width, and style of the ellipse.
     * @param x The x-coordinate of the upper-left corner of the bounding rectangle.
     * @param y The y-coordinate of the upper-left corner of the bounding rectangle.
     * @param width Width of the bounding rectangle.
     * @param height Height of the bounding rectangle.
     */
    @Override
    public void drawEllipse(Pen2 pen, float x, float y, float width, float height) {
        drawEllipse(pen, (int) x, (int) y, (int) width, (int) height);
    }

    /**
     * Draws an icon scaled to the specified rectangle.
     * 
     * @param icon Icon to draw.
     * @param rect Rectangle that specifies the location and size of the drawn icon.
     */
    @Override
    public void drawIcon(Icon icon, Rectangle3 rect) {
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        drawImage(icon.getImageData(), rect.copy());
    }

    /**
     * Draws an icon at specified coordinates.
     * 
     * @param icon Icon to draw.
     * @param x The x-coordinate of the upper-left corner of the drawn icon.
     * @param y The y-coordinate of the upper-left corner of the drawn icon.
     */
    @Override
    public void drawIcon(Icon icon, int x, int y) {
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        drawImage(icon.getImageData(), x, y);
    }

    /**
     * Draws an icon into the specified rectangle without the scaling of
     * drawIcon.
     * 
     * @param icon Icon to draw.
     * @param rect Rectangle that specifies the bounds of the drawn icon.
     */
    @Override
    public void drawIconUnstretched(Icon icon, Rectangle3 rect) {
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        drawImageUnscaled(icon.getImageData(), rect.copy());
    }

    /**
     * Draws an image at the specified location and with the original size.
     * 
     * @param image Image to draw.
     * @param point Upper-left corner of the drawn image.
     */
    @Override
    public void drawImage(Bitmap2 image, Point2 point) {
        drawImage(image, point.getX(), point.getY());
    }

    /**
     * Draws an image at the specified location and with the original size.
     * 
     * @param image Image to draw.
     * @param point Upper-left corner of the drawn image.
     */
    @Override
    public void drawImage(Bitmap2 image, PointF2 point) {
        drawImage(image, point.getX(), point.getY());
    }

    /**
     * Not implemented for WMF output.
     * 
     * @param image Image to draw
     * @param destPoints Points that define a parallelogram
     */
    @Override
    public void drawImage(Bitmap2 image, Point2[] destPoints) {
        throw new NotImplementedException();
    }

    /**
     * Not implemented for WMF output.
     * 
     * @param image Image to draw
     * @param destPoints Points that define a parallelogram
     */
    @Override
    public void drawImage(Bitmap2 image, PointF2[] destPoints) {
        throw new NotImplementedException();
    }


    /**
     * Draws an image at the specified location and size.
     * 
     * @param image Image to draw.
     * @param rect Rectangle specifying the location and size of the drawn image.
     */
    @Override
    public void drawImage(Bitmap2 image, Rectangle3 rect) {
        this.drawImage(image, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Draws an image at the specified location and size.
     * 
     * @param image Image to draw.
     * @param rect Rectangle specifying the location and size of the drawn image.
     */
    @Override
    public void drawImage(Bitmap2 image, Rectangle2 rect) {
        this.drawImage(image, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Draws an image at the specified location and with the original size.
     * 
     * @param image Image to draw.
     * @param x The x-coordinate of the upper-left corner of the drawn image.
     * @param y The y-coordinate of the upper-left corner of the drawn image.
     */
    @Override
    public void drawImage(Bitmap2 image, int x, int y) {
        // Uses the bitmap's own size, so the image is drawn unscaled in page units.
        drawImage(image, x, y, image.getWidth(), image.getHeight());
    }

    /**
     * Draws an image at the specified location and with the original size.
     * 
     * @param image Image to draw.
     * @param x The x-coordinate of the upper-left corner of the drawn image.
     * @param y The y-coordinate of the upper-left corner of the drawn image.
     */
    @Override
    public void drawImage(Bitmap2 image, float x, float y) {
        drawImage(image, (int) x, (int) y);
    }

    /**
     * Draws a portion of an image at a specified location.
     * 
     * @param image Image to draw.
     * @param destRect Destination rectangle.
     * @param srcRect Portion of the image to draw.
     * @param srcUnit Unit of measure used by srcRect.
     */
    @Override
    public void drawImage(Bitmap2 image, Rectangle3 destRect, Rectangle3 srcRect, int srcUnit) {
        this.drawImage(image, Rectangle2.fromRectangle(destRect), Rectangle2.fromRectangle(srcRect), srcUnit);
    }

    /**
     * Draws a portion of an image at a specified location.
     * 
     * @param image Image to draw.
     * @param destRect Destination rectangle.
     * @param srcRect Portion of the image to draw.
     * @param srcUnit Unit of measure used by srcRect.
     */
    @Override
    public void drawImage(Bitmap2 image, Rectangle2 destRect, Rectangle2 srcRect, int srcUnit) {
        // dest holds the source rectangle, converted into the current page unit. It is rounded and
        // clamped to the bitmap, then used as the source area of the stretch record, while
        // destRect is only truncated and becomes the target area.
        Rectangle2 dest = srcRect;

        // Conversion runs only when srcUnit differs from the page unit. Otherwise srcRect is used
        // as it is.
        if (srcUnit != getPageUnit()) {
            dest = new Rectangle2(GraphicsUtils.unitConversion(srcUnit, getPageUnit(), srcRect.getX()), GraphicsUtils.unitConversion(srcUnit, getPageUnit(), srcRect.getY()), GraphicsUtils.unitConversion(srcUnit, getPageUnit(), srcRect.getWidth()), GraphicsUtils.unitConversion(srcUnit, getPageUnit(), srcRect.getHeight()));
        }

        // Math.round is used here, unlike the (int) truncation in the other overloads: a width of
        // 2.5 becomes 3 here but would become 2 there.
        int destX = Math.round(dest.getX());
        int destY = Math.round(dest.getY());
        int destWidth = Math.round(dest.getWidth());
        int destHeight = Math.round(dest.getHeight());
        // Clamps the source area so it ends at the right and bottom edges of the bitmap. Example:
        // a 100x80 image with source (10,20,200,30) keeps width 100-10 = 90.
        if (destX + destWidth > image.getWidth()) {
            destWidth = image.getWidth() - destX;
        }

        if (destY + destHeight > image.getHeight()) {
            destHeight = image.getHeight() - destY;
        }

        // invert y coordinate
        destY = image.getHeight() - (destY + destHeight);

        // getNativeImage must return a java.awt.image.BufferedImage; any other type fails the cast
        // with a ClassCastException before a record is written.
        StretchDibRecord point = new StretchDibRecord(new RasterData(image.getBufferedImage(), true, null), new Rectangle(destX, destY, destWidth, destHeight), new Rectangle((int) destRect.getX(), (int) destRect.getY(), (int) destRect.getWidth(), (int) destRect.getHeight()));
        recorder.addRecord(point);
    }

    /**
     * Not implemented for WMF output.
     */
    @Override
    public void drawImage(Bitmap2 image, Point2[] destPoints, Rectangle3 srcRect, int srcUnit) {
        throw new NotImplementedException();
    }

    /**
     * Not implemented for WMF output.
     */
    @Override
    public void drawImage(Bitmap2 image, PointF2[] destPoints, Rectangle2 srcRect, int srcUnit) {
        throw new NotImplementedException();
    }

    /**
     * Not implemented for WMF output.
     */
    @Override
    public void drawImage(Bitmap2 image, Point2[] destPoints, Rectangle3 srcRect, int srcUnit, ImageAttributes2 imageAttr) {
        throw new NotImplementedException();
    }

    /**
     * Not implemented for WMF output.
     */
    @Override
    public void drawImage(Bitmap2 image, PointF2[] destPoints, Rectangle2 srcRect, int srcUnit, ImageAttributes2 imageAttr) {
        throw new NotImplementedException();
    }

    /**
     * Draws an image at the specified location and size.
     * 
     * @param image Image to draw
     * @param x The x-coordinate of the upper-left corner of the drawn image.
     * @param y The y-coordinate of the upper-left corner of the drawn image.
     * @param width Width of the drawn image.
     * @param height Height of the drawn image.
     */
    @Override
    public void drawImage(Bitmap2 image, int x, int y, int width, int height) {
        // The whole bitmap is the source, given in the current page unit, so the callee skips unit
        // conversion.
        drawImage(image, new Rectangle3(x, y, width, height), new Rectangle3(0, 0, image.getWidth(), image.getHeight()), getPageUnit());
    }

    /**
     * Draws an image at the specified location and size.
     * 
     * @param image Image to draw
     * @param x The x-coordinate of the upper-left corner of the drawn image.
     * @param y The y-coordinate of the upper-left corner of the drawn image.
     * @param width Width of the drawn image.
     * @param height Height of the drawn image.
     */
    @Override
    public void drawImage(Bitmap2 image, float x, float y, float width, float height) {
        drawImage(image, (int) x, (int) y, (int) width, (int) height);
    }

    /**
     * Draws a portion of an image at the specified location.
     * 
     * @param image Image to draw
     * @param x The x-coordinate of the upper-left corner of the drawn image.
     * @param y The y-coordinate of the upper-left corner of the drawn image.
     * @param srcRect Portion of the image to draw.
     * @param srcUnit Unit of measure used by srcRect.
     */
    @Override
    public void drawImage(Bitmap2 image, int x, int y, Rectangle3 srcRect, int srcUnit) {
        drawImage(image, x, y, Rectangle2.fromRectangle(srcRect), srcUnit);
    }

    /**
     * Draws a portion of an image at the specified location.
     * 
     * @param image Image to draw
     * @param x The x-coordinate of the upper-left corner of the drawn image.
     * @param y The y-coordinate of the upper-left corner of the drawn image.
     * @param srcRect Portion of the image to draw.
     * @param srcUnit Unit of measure used by srcRect.
     */
    @Override
    public void drawImage(Bitmap2 image, float x, float y, Rectangle2 srcRect, int srcUnit) {
        // Only the width and height of the converted rectangle are used, so the drawn size equals
        // the source size expressed in the page unit, placed at x,y. The unconverted srcRect is
        // passed on, and the callee converts it again for the source area.
        Rectangle2 rect = convertUnits(srcRect, srcUnit, this.strokeWidth);
        drawImage(image, new Rectangle2(x, y, rect.getWidth(), rect.getHeight()), srcRect, srcUnit);
    }

    /**
     * Draws a portion of an image into the specified rectangle.
     * 
     * @param image Image to draw
     * @param destRect Rectangle specifying the location and size of the drawn image.
     * @param x The x-coordinate of the upper-left corner of the portion to draw.
     * @param y The y-coordinate of the upper-left corner of the portion to draw.
     * @param width Width of the portion to draw.
     * @param height Height of the portion to draw.
     * @param unit Unit of measure of the portion.
     */
    @Override
    public void drawImage(Bitmap2 image, Rectangle3 destRect, int x, int y, int width, int height, int unit) {
        drawImage(image, destRect, (float) x, (float) y, (float) width, (float) height, unit);
    }

    /**
     * Draws a portion of an image into the specified rectangle.
     * 
     * @param image Image to draw
     * @param destRect Rectangle specifying the location and size of the drawn image.
     * @param x The x-coordinate of the upper-left corner of the portion to draw.
     * @param y The y-coordinate of the upper-left corner of the portion to draw.
     * @param width Width of the portion to draw.
     * @param height Height of the portion to draw.
     * @param unit Unit of measure of the portion.
     */
    @Override
    public void drawImage(Bitmap2 image, Rectangle3 destRect, float x, float y, float width, float height, int unit) {
        drawImage(image, Rectangle2.fromRectangle(destRect), new Rectangle2(x, y, width, height), unit);
    }

    /**
     * Not implemented for WMF output.
     */
    @Override
    public void drawImage(Bitmap2 image, Rectangle3 destRect, int x, int y, int width, int height, int unit, ImageAttributes2 imageAttr) {
        throw new NotImplementedException();
    }

    /**
     * Not implemented for WMF output.
     */
    @Override
    public void drawImage(Bitmap2 image, Rectangle3 destRect, float x, float y, float width, float height, int unit, ImageAttributes2 imageAttr) {
        throw new NotImplementedException();
    }

    /**
     * Not implemented for WMF output.
     */
    @Override
    public void drawImage(Bitmap2 image, Point2[] destPoints, Rectangle3 srcRect, int srcUnit, ImageAttributes2 imageAttr,
                                          Canvas.AsyncDrawOperation callback) {
        throw new NotImplementedException();
    }

    /**
     * Not implemented for WMF output.
     */
    @Override
    public void drawImage(Bitmap2 image, PointF2[] destPoints, Rectangle2 srcRect, int srcUnit, ImageAttributes2 imageAttr,
                                          Canvas.AsyncDrawOperation callback) {
        throw new NotImplementedException();
    }

    /**
     * Not implemented for WMF output.
     */
    @Override
    public void drawImage(Bitmap2 image, Point2[] destPoints, Rectangle3 srcRect, int srcUnit, ImageAttributes2 imageAttr,
                                          Canvas.AsyncDrawOperation callback, int callbackData) {
        throw new NotImplementedException();
    }

    /**
     * Not implemented for WMF output.
     */
    @Override
    public void drawImage(Bitmap2 image, PointF2[] destPoints, Rectangle2 srcRect, int srcUnit, ImageAttributes2 imageAttr,
                                          Canvas.AsyncDrawOperation callback, int callbackData) {
        throw new NotImplementedException();
    }

    /**
     * Not implemented for WMF output.
     */
    @Override
    public void drawImage(Bitmap2 image, Rectangle3 destRect, int x, int y, int width, int height, int unit,
                                          ImageAttributes2 imageAttr, Canvas.AsyncDrawOperation callback) {
        throw new NotImplementedException();
    }

    /**
     * Not implemented for WMF output.
     */
    @Override
    public void drawImage(Bitmap2 image, Rectangle3 destRect, float x, float y, float width, float height, int unit,
                                          ImageAttributes2 imageAttr, Canvas.AsyncDrawOperation callback) {
        throw new NotImplementedException();

    }

    /**
     * Not implemented for WMF output.
     */
    @Override
    public void drawImage(Bitmap2 image, Rectangle3 destRect, int x, int y, int width, int height, int unit,
                                          ImageAttributes2 imageAttr, Canvas.AsyncDrawOperation callback, Handle callbackData) {
        throw new NotImplementedException();
    }

    /**
     * Not implemented for WMF output.
     */
    @Override
    public void drawImage(Bitmap2 image, Rectangle3 destRect, float x, float y, float width, float height, int unit,
                                          ImageAttributes2 imageAttr, Canvas.AsyncDrawOperation callback, Handle callbackData) {
        throw new NotImplementedException();
    }

    /**
     * Draws a Bitmap2 at the specified location and with the
     * original size.
     * 
     * @param image Bitmap2 to draw.
     * @param point Upper-left corner of the drawn image.
     */
    @Override
    public void drawImageUnscaled(Bitmap2 image, Point2 point) {
        drawImageUnscaled(image, point.getX(), point.getY());
    }

    /**
     * Draws a Bitmap2 into the specified rectangle.
     * 
     * @param image Bitmap2 to draw.
     * @param rect Rectangle specifying the location and size of the drawn image.
     */
    @Override
    public void drawImageUnscaled(Bitmap2 image, Rectangle3 rect) {
        drawImageUnscaled(image, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Draws a Bitmap2 at the specified location and with the
     * original size.
     * 
     * @param image Bitmap2 to draw.
     * @param x The x-coordinate of the upper-left corner of the drawn image.
     * @param y The y-coordinate of the upper-left corner of the drawn image.
     */
    @Override
    public void drawImageUnscaled(Bitmap2 image, int x, int y) {
        drawImageUnscaled(image, x, y, image.getWidth(), image.getHeight());
    }

    /**
     * Draws the whole Bitmap2 into the specified rectangle.
     * 
     * @param image Bitmap2 to draw.
     * @param x The x-coordinate of the upper-left corner of the drawn image.
     * @param y The y-coordinate of the upper-left corner of the drawn image.
     * @param width Width of the drawn image.
     * @param height Height of the drawn image.
     */
    @Override
    public void drawImageUnscaled(Bitmap2 image, int x, int y, int width, int height) {
        // The source is the whole bitmap, stretched to x,y,width,height. No y flip is applied
        // because flipping a full-height source gives the same rectangle: H-(0+H) = 0.
        StretchDibRecord p = new StretchDibRecord(new RasterData(image.getBufferedImage(), true, null), new Rectangle(0, 0, image.getWidth(), image.getHeight()), new Rectangle(x, y, width, height));
        recorder.addRecord(p);
    }

    /**
     * Draws the part of a Bitmap2 that fits the size of the rectangle into it.
     * 
     * @param image Bitmap2 to draw.
     * @param rect Rectangle specifying the location and size of the drawn image.
     */
    @Override
    public void drawImageUnscaledAndClipped(Bitmap2 image, Rectangle3 rect) {
        // The source always starts at the bitmap origin; only its width and height are limited to
        // the bitmap size.
        int destX = 0;
        int destY = 0;
        int destWidth = rect.getWidth();
        int destHeight = rect.getHeight();
        if (destX + destWidth > image.getWidth()) {
            destWidth = image.getWidth() - destX;
        }

        if (destY + destHeight > image.getHeight()) {
            destHeight = image.getHeight() - destY;
        }

        // invert y coordinate
        destY = image.getHeight() - (destY + destHeight);

        StretchDibRecord p = new StretchDibRecord(new RasterData(image.getBufferedImage(), true, null), new Rectangle(destX, destY, destWidth, destHeight), new Rectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
        recorder.addRecord(p);
    }

    /**
     * Draws a line connecting two points.
     * 
     * @param pen Pen that determines the color, width, and style of the line.
     * @param pt1 The first point to connect.
     * @param pt2 The second point to connect.
     */
    @Override
    public void drawLine(Pen2 pen, PointF2 pt1, PointF2 pt2) {
        drawLine(pen, pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY());
    }

    /**
     * Draws a line connecting two points.
     * 
     * @param pen Pen that determines the color, width, and style of the line.
     * @param pt1 The first point to connect.
     * @param pt2 The second point to connect.
     */
    @Override
    public void drawLine(Pen2 pen, Point2 pt1, Point2 pt2) {
        drawLine(pen, pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY());
    }

    /**
     * Draws a line connecting the two points specified by the coordinate pairs.
     * 
     * @param pen Pen that determines the color, width, and style of the line.
     * @param x1 The x-coordinate of the first point.
     * @param y1 The y-coordinate of the first point.
     * @param x2 The x-coordinate of the second point.
     * @param y2 The y-coordinate of the second point.
     */
    @Override
    public void drawLine(Pen2 pen, int x1, int y1, int x2, int y2) {
        // A single line is a two-point polyline, which meets writePolyline's minimum of two
        // points.
        Point[] points = new Point[]{new Point(x1, y1), new Point(x2, y2)};
        writePolyline(new PenRecord(pen), points);
    }

    /**
     * Draws a line connecting the two points specified by the coordinate pairs.
     * 
     * @param pen Pen that determines the color, width, and style of the line.
     * @param x1 The x-coordinate of the first point.
     * @param y1 The y-coordinate of the first point.
     * @param x2 The x-coordinate of the second point.
     * @param y2 The y-coordinate of the second point.
     */
    @Override
    public void drawLine(Pen2 pen, float x1, float y1, float x2, float y2) {
        drawLine(pen, (int) x1, (int) y1, (int) x2, (int) y2);
    }

    /**
     * Draws a connected series of line segments from an array of points.
     * 
     * @param pen Pen that determines the color, width, and style of the line
     *            segments.
     * @param points Points that determine the lines to draw.
     */
    @Override
    public void drawLines(Pen2 pen, PointF2[] points) {
        writePolyline(new PenRecord(pen), toAwtPoints(points));
    }

    /**
     * Draws a connected series of line segments from an array of points.
     * 
     * @param pen Pen that determines the color, width, and style of the line
     *            segments.
     * @param points Points that determine the lines to draw.
     */
    @Override
    public void drawLines(Pen2 pen, Point2[] points) {
        writePolyline(new PenRecord(pen), toAwtPoints(points));
    }

    /**
     * Draws the outline of a path.
     * 
     * @param pen Pen that determines the color, width, and style of the path.
     * @param path Path to draw.
     */
    @Override
    public void drawPath(Pen2 pen, GeometryPath path) {
        writePath(new PenRecord(pen), path);
    }

    /**
     * Draws a pie shape which represents a portion of an ellipse specified by a
     * rectangle.
     * 
     * @param pen Pen that determines the color, width, and style of the pie shape.
     * @param rect Rectangle that defines the boundaries of the ellipse.
     * @param startAngle The angle in degrees measured clockwise from the x-axis to
     *            the first side of the pie shape.
     * @param sweepAngle The angle in degrees measured clockwise from the startAngle
     *            parameter to the second side of the pie shape.
     */
    @Override
    public void drawPie(Pen2 pen, Rectangle3 rect, float startAngle, float sweepAngle) {
        drawPie(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    /**
     * Draws a pie shape which represents a portion of an ellipse specified by a
     * rectangle.
     * 
     * @param pen Pen that determines the color, width, and style of the pie shape.
     * @param rect Rectangle that defines the boundaries of the ellipse.
     * @param startAngle The angle in degrees measured clockwise from the x-axis to
     *            the first side of the pie shape.
     * @param sweepAngle The angle in degrees measured clockwise from the startAngle
     *            parameter to the second side of the pie shape.
     */
    @Override
    public void drawPie(Pen2 pen, Rectangle2 rect, float startAngle, float sweepAngle) {
        drawPie(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    /**
     * Draws a pie shape which represents a portion of an ellipse.
     * 
     * @param pen Pen that determines the color, width, and style of the pie shape.
     * @param x The x-coordinate of the upper-left corner of the rectangle that
     *            defines the ellipse.
     * @param y The y-coordinate of the upper-left corner of the rectangle that
     *            defines the ellipse.
     * @param width Width of the rectangle that defines the ellipse.
     * @param height Height of the rectangle that defines the ellipse.
     * @param startAngle The angle in degrees measured clockwise from the x-axis to
     *            the first side of the pie shape.
     * @param sweepAngle The angle in degrees measured clockwise from the startAngle
     *            parameter to the second side of the pie shape.
     */
    @Override
    public void drawPie(Pen2 pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        writePie(new PenRecord(pen), x, y, width, height, startAngle, sweepAngle);
    }

    /**
     * Draws a pie shape which represents a portion of an ellipse.
     * 
     * @param pen Pen that determines the color, width, and style of the pie shape.
     * @param x The x-coordinate of the upper-left corner of the rectangle that
     *            defines the ellipse.
     * @param y The y-coordinate of the upper-left corner of the rectangle that
     *            defines the ellipse.
     * @param width Width of the rectangle that defines the ellipse.
     * @param height Height of the rectangle that defines the ellipse.
     * @param startAngle The angle in degrees measured clockwise from the x-axis to
     *            the first side of the pie shape.
     * @param sweepAngle The angle in degrees measured clockwise from the startAngle
     *            parameter to the second side of the pie shape.
     */
    @Override
    public void drawPie(Pen2 pen, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        drawPie(pen, (float) x, (float) y, (float) width, (float) height, (float) startAngle, (float) sweepAngle);
    }

    /**
     * Draws a polygon defined by an array of points.
     * 
     * @param pen Pen that determines the color, width, and style of the polygon.
     * @param points Vertices of the polygon.
     */
    @Override
    public void drawPolygon(Pen2 pen, Point2[] points) {
        writePolygon(new PenRecord(pen), toAwtPoints(points));
    }

    /**
     * Draws a polygon defined by an array of points.
     * 
     * @param pen Pen that determines the color, width, and style of the polygon.
     * @param points Vertices of the polygon.
     */
    @Override
    public void drawPolygon(Pen2 pen, PointF2[] points) {
        writePolygon(new PenRecord(pen), toAwtPoints(points));
    }

    /**
     * Draws a rectangle.
     * 
     * @param pen Pen that determines the color, width, and style of the rectangle.
     * @param rect Rectangle to draw.
     */
    @Override
    public void drawRectangle(Pen2 pen, Rectangle2 rect) {
        this.drawRectangle(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Draws a rectangle.
     * 
     * @param pen Pen that determines the color, width, and style of the rectangle.
     * @param rect Rectangle to draw.
     */
    @Override
    public void drawRectangle(Pen2 pen, Rectangle3 rect) {
        this.drawRectangle(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Draws a rectangle specified by a coordinate pair, a width, and a height.
     * 
     * @param pen Pen that determines the color, width, and style of the rectangle.
     * @param x The x-coordinate of the upper-left corner of the rectangle to draw.
     * @param y The y-coordinate of the upper-left corner of the rectangle to draw.
     * @param width Width of the rectangle to draw.
     * @param height Height of the rectangle to draw.
     */
    @Override
    public void drawRectangle(Pen2 pen, float x, float y, float width, float height) {
        drawRectangle(pen, (int) x, (int) y, (int) width, (int) height);
    }

    /**
     * Draws a rectangle specified by a coordinate pair, a width, and a height.
     * 
     * @param pen Pen that determines the color, width, and style of the rectangle.
     * @param x The x-coordinate of the upper-left corner of the rectangle to draw.
     * @param y The y-coordinate of the upper-left corner of the rectangle to draw.
     * @param width Width of the rectangle to draw.
     * @param height Height of the rectangle to draw.
     */
    @Override
    public void drawRectangle(Pen2 pen, int x, int y, int width, int height) {
        writeRectangles(new PenRecord(pen), new Rectangle[]{new Rectangle(x, y, width, height)});
    }

    /**
     * Draws a series of rectangles.
     * 
     * @param pen Pen that determines the color, width, and style of the outlines
     *            of the rectangles.
     * @param rects Rectangles to draw.
     */
    @Override
    public void drawRectangles(Pen2 pen, Rectangle2[] rects) {
        writeRectangles(new PenRecord(pen), toAwtRectangles(rects));
    }

    /**
     * Draws a series of rectangles.
     * 
     * @param pen Pen that determines the color, width, and style of the outlines
     *            of the rectangles.
     * @param rects Rectangles to draw.
     */
    @Override
    public void drawRectangles(Pen2 pen, Rectangle3[] rects) {
        writeRectangles(new PenRecord(pen), toAwtRectangles(rects));
    }

    /**
     * Draws the specified text string in the given layout rectangle with the
     * specified brush and font.
     * 
     * @param s String that represents the text to draw.
     * @param font Font that defines the text format of the string.
     * @param brush Brush that determines the color of the drawn text.
     * @param layoutRectangle Rectangle that specifies the location of the drawn text.
     */
    @Override
    public void drawString(String s, Font2 font, BasePaint brush, Rectangle2 layoutRectangle) {
        drawString(s, font, brush, layoutRectangle, null);
    }

    /**
     * Draws the specified text string at a specified location with the
     * specified brush and font.
     * 
     * @param s String that represents the text to draw.
     * @param font Font that defines the text format of the string.
     * @param brush Brush that determines the color of the drawn text.
     * @param point Upper-left corner of the drawn text.
     */
    @Override
    public void drawString(String s, Font2 font, BasePaint brush, PointF2 point) {
        drawString(s, font, brush, point, null);
    }

    /**
     * Draws the specified text string at a specified location with the
     * specified brush and font using the given formatting attributes.
     * 
     * @param s String that represents the text to draw.
     * @param font Font that defines the text format of the string.
     * @param brush Brush that determines the color of the drawn text.
     * @param point Upper-left corner of the drawn text.
     * @param format Formatting attributes applied to the drawn text; may be null.
     */
    @Override
    public void drawString(String s, Font2 font, BasePaint brush, PointF2 point, StringFormat2 format) {
        // The font object record goes before the save. The text colour and font options sit
        // between the save and the restore, so they do not outlast this call.
        ObjectData data = new ObjectData(font.getFont());
        ObjectRecord record = new ObjectRecord(data);
        recorder.addRecord(record);
        pushState();
        // A brush that is neither PositionedTextOptions nor HatchBrush yields Color2.getEmpty().
        recorder.addRecord(new TextColorRecord(Color2.toColor(getBrushColor(brush))));
        if (format != null) {
            recorder.addRecord(new FontOptionsRecord(format));
        }

        // The anchor point is truncated to int, and the string is encoded with the default text
        // encoding.
        recorder.addRecord(new DrawTextRecord(new TextData(s, TextEncoding.getDefault(), new Point((int) point.getX(), (int) point.getY()))));
        popState();
    }

    /**
     * Draws the specified text string in the given layout rectangle with the
     * specified brush and font using the given formatting attributes.
     * 
     * @param s String that represents the text to draw.
     * @param font Font that defines the text format of the string.
     * @param brush Brush that determines the color of the drawn text.
     * @param layoutRectangle Rectangle that specifies the location of the drawn text.
     * @param format Formatting attributes applied to the drawn text; may be null.
     */
    @Override
    public void drawString(String s, Font2 font, BasePaint brush, Rectangle2 layoutRectangle,
                                          StringFormat2 format) {
        ObjectData data = new ObjectData(font.getFont());
        ObjectRecord record = new ObjectRecord(data);
        recorder.addRecord(record);
        pushState();
        recorder.addRecord(new TextColorRecord(Color2.toColor(getBrushColor(brush))));
        if (format != null) {
            recorder.addRecord(new FontOptionsRecord(format));
        }

        // The layout rectangle is truncated to int and passed whole. The text is encoded the same
        // way as in the point overload.
        recorder.addRecord(new DrawTextRecord(new TextData(s, TextEncoding.getDefault(), new Rectangle((int) layoutRectangle.getX(), (int) layoutRectangle.getY(), (int) layoutRectangle.getWidth(), (int) layoutRectangle.getHeight()))));
        popState();
    }

    /**
     * Draws the specified text string at a specified location with the
     * specified brush and font.
     * 
     * @param s String that represents the text to draw.
     * @param font Font that defines the text format of the string.
     * @param brush Brush that determines the color of the drawn text.
     * @param x The x-coordinate of the upper left corner of the drawn text.
     * @param y The y-coordinate of the upper left corner of the drawn text.
     */
    @Override
    public void drawString(String s, Font2 font, BasePaint brush, float x, float y) {
        drawString(s, font, brush, x, y, null);
    }

    /**
     * Draws the specified text string at a specified location with the
     * specified brush and font using the given formatting attributes.
     * 
     * @param s String that represents the text to draw.
     * @param font Font that defines the text format of the string.
     * @param brush Brush that determines the color of the drawn text.
     * @param x The x-coordinate of the upper left corner of the drawn text.
     * @param y The y-coordinate of the upper left corner of the drawn text.
     * @param format Formatting attributes applied to the drawn text; may be null.
     */
    @Override
    public void drawString(String s, Font2 font, BasePaint brush, float x, float y, StringFormat2 format) {
        drawString(s, font, brush, new PointF2(x, y), format);
    }

    @Override
    public void endContainer(Graphics2 container) {
    }

    @Override
    public Graphics2 beginContainer() {
        // Containers are not recorded. Callers receive null, and endContainer ignores what it is
        // given.
        return null;
    }

    @Override
    public Graphics2 beginContainer(Rectangle3 dstrect, Rectangle3 srcrect, int unit) {
        return null;
    }

    @Override
    public Graphics2 beginContainer(Rectangle2 dstrect, Rectangle2 srcrect, int unit) {
        return null;
    }

    @Override
    public GraphicsState save() {
        // State saving through this API writes nothing and returns null; restore accepts that null
        // and does nothing.
        return null;
    }

    @Override
    public void restore(GraphicsState state) {
    }

    @Override
    public void writeBytes(byte[] buffer) {
    }

    /**
     * Excludes the specified rectangle from the clip region.
     * 
     * @param rect Rectangle to exclude.
     */
    @Override
    public void excludeClip(Rectangle3 rect) {
        // Combine mode 4, exclude.
        setClip(rect, 4);
    }

    @Override
    public void excludeClip(ClipRegion region) {
        // The clip is kept only as rectangles, so operations that take a ClipRegion or a path are
        // refused.
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    /**
     * Fills the interior of a closed curve through the given points.
     * 
     * @param brush Brush to fill the curve with
     * @param points Points to create the curve from
     */
    @Override
    public void fillClosedCurve(BasePaint brush, PointF2[] points) {
        // Defaults to fill mode 0 and tension 0.5.
        this.fillClosedCurve(brush, points, 0);
    }

    /**
     * Fills the interior of a closed curve through the given points.
     * 
     * @param brush Brush to fill the curve with
     * @param points Points to create the curve from
     */
    @Override
    public void fillClosedCurve(BasePaint brush, Point2[] points) {
        this.fillClosedCurve(brush, points, 0);
    }

    /**
     * Fills the interior of a closed curve through the given points.
     * 
     * @param brush Brush to fill the curve with
     * @param points Points to create the curve from
     * @param fillMode Determines how to fill the curve
     */
    @Override
    public void fillClosedCurve(BasePaint brush, PointF2[] points, int fillMode) {
        fillClosedCurve(brush, points, fillMode, 0.5f);
    }

    /**
     * Fills the interior of a closed curve through the given points.
     * 
     * @param brush Brush to fill the curve with
     * @param points Points to create the curve from
     * @param fillMode Determines how to fill the curve
     */
    @Override
    public void fillClosedCurve(BasePaint brush, Point2[] points, int fillMode) {
        fillClosedCurve(brush, points, fillMode, 0.5f);
    }

    /**
     * Fills the interior of a closed curve through the given points.
     * 
     * @param brush Brush to fill the curve with
     * @param points Points to create the curve from
     * @param fillMode Determines how to fill the curve
     * @param tension Tension coefficient
     */
    @Override
    public void fillClosedCurve(BasePaint brush, PointF2[] points, int fillMode, float tension) {
        GeometryPath path = new GeometryPath(fillMode);
        path.addClosedCurve(points, tension);
        fillPath(brush, path);
    }

    /**
     * Fills the interior of a closed curve through the given points.
     * 
     * @param brush Brush to fill the curve with
     * @param points Points to create the curve from
     * @param fillMode Determines how to fill the curve
     * @param tension Tension coefficient
     */
    @Override
    public void fillClosedCurve(BasePaint brush, Point2[] points, int fillMode, float tension) {
        GeometryPath path = new GeometryPath(fillMode);
        path.addClosedCurve(PointF2.fromPoints(points), tension);
        fillPath(brush, path);
    }

    /**
     * Fills the interior of an ellipse bounded by the specified rectangle.
     * 
     * @param brush Brush that determines the characteristics of the fill.
     * @param rect Rectangle that bounds the ellipse.
     */
    @Override
    public void fillEllipse(BasePaint brush, Rectangle3 rect) {
        this.fillEllipse(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Fills the interior of an ellipse bounded by the specified rectangle.
     * 
     * @param brush Brush that determines the characteristics of the fill.
     * @param rect Rectangle that bounds the ellipse.
     */
    @Override
    public void fillEllipse(BasePaint brush, Rectangle2 rect) {
        this.fillEllipse(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Fills the interior of an ellipse bounded by a rectangle given by a
     * coordinate pair, a width, and a height.
     * 
     * @param brush Brush that determines the characteristics of the fill.
     * @param x The x-coordinate of the upper-left corner of the bounding rectangle.
     * @param y The y-coordinate of the upper-left corner of the bounding rectangle.
     * @param width Width of the bounding rectangle.
     * @param height Height of the bounding rectangle.
     */
    @Override
    public void fillEllipse(BasePaint brush, float x, float y, float width, float height) {
        fillEllipse(brush, (int) x, (int) y, (int) width, (int) height);
    }

    /**
     * Fills the interior of an ellipse bounded by a rectangle given by a
     * coordinate pair, a width, and a height.
     * 
     * @param brush Brush that determines the characteristics of the fill.
     * @param x The x-coordinate of the upper-left corner of the bounding rectangle.
     * @param y The y-coordinate of the upper-left corner of the bounding rectangle.
     * @param width Width of the bounding rectangle.
     * @param height Height of the bounding rectangle.
     */
    @Override
    public void fillEllipse(BasePaint brush, int x, int y, int width, int height) {
        writeEllipse(BrushRecord.fromPaint(brush), x, y, width, height);
    }

    /**
     * Fills the interior of a path with a brush.
     * 
     * @param brush Brush that determines the characteristics of the fill.
     * @param path Path to fill.
     */
    @Override
    public void fillPath(BasePaint brush, GeometryPath path) {
        writePath(BrushRecord.fromPaint(brush), path);
    }

    /**
     * Fills the interior of a pie section defined by an ellipse and two radial
     * lines.
     * 
     * @param brush Brush that determines the characteristics of the fill.
     * @param rect Rectangle that bounds the ellipse.
     * @param startAngle The angle in degrees measured clockwise from the x-axis to
     *            the starting point of the pie section.
     * @param sweepAngle The angle measured in degrees clockwise from startAngle
     *            parameter to ending point of the pie section.
     */
    @Override
    public void fillPie(BasePaint brush, Rectangle3 rect, float startAngle, float sweepAngle) {
        fillPie(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    /**
     * Fills the interior of a pie section defined by an ellipse and two radial
     * lines.
     * 
     * @param brush Brush that determines the characteristics of the fill.
     * @param startAngle The angle in degrees measured clockwise from the x-axis to
     *            the starting point of the pie section.
     * @param sweepAngle The angle measured in degrees clockwise from startAngle
     *            parameter to ending point of the pie section.
     */
    @Override
    public void fillPie(BasePaint brush, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        fillPie(brush, (float) x, (float) y, (float) width, (float) height, (float) startAngle, (float) sweepAngle);
    }

    /**
     * Fills the interior of a pie section defined by an ellipse and two radial
     * lines.
     * 
     * @param brush Brush that determines the characteristics of the fill.
     * @param startAngle The angle in degrees measured clockwise from the x-axis to
     *            the starting point of the pie section.
     * @param sweepAngle The angle measured in degrees clockwise from startAngle
     *            parameter to ending point of the pie section.
     */
    @Override
    public void fillPie(BasePaint brush, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        writePie(BrushRecord.fromPaint(brush), x, y, width, height, startAngle, sweepAngle);
    }

    /**
     * Fills the interior of a polygon defined by an array of points.
     * 
     * @param brush Brush that determines the characteristics of the fill.
     * @param points Vertices of the polygon to fill.
     */
    @Override
    public void fillPolygon(BasePaint brush, PointF2[] points) {
        writePolygon(BrushRecord.fromPaint(brush), toAwtPoints(points));
    }

    /**
     * Fills the interior of a polygon defined by an array of points.
     * 
     * @param brush Brush that determines the characteristics of the fill.
     * @param points Vertices of the polygon to fill.
     */
    @Override
    public void fillPolygon(BasePaint brush, Point2[] points) {
        writePolygon(BrushRecord.fromPaint(brush), toAwtPoints(points));
    }

    /**
     * Fills the interior of a polygon defined by an array of points.
     * 
     * @param brush Brush that determines the characteristics of the fill.
     * @param points Vertices of the polygon to fill.
     * @param fillMode The style of the fill.
     */
    @Override
    public void fillPolygon(BasePaint brush, Point2[] points, int fillMode) {
        writePolygon(BrushRecord.fromPaint(brush), toAwtPoints(points), fillMode);
    }

    /**
     * Fills the interior of a polygon defined by an array of points.
     * 
     * @param brush Brush that determines the characteristics of the fill.
     * @param points Vertices of the polygon to fill.
     * @param fillMode The style of the fill.
     */
    @Override
    public void fillPolygon(BasePaint brush, PointF2[] points, int fillMode) {
        writePolygon(BrushRecord.fromPaint(brush), toAwtPoints(points), fillMode);
    }

    /**
     * Fills the interior of a rectangle.
     * 
     * @param brush Brush that determines the characteristics of the fill.
     * @param rect Rectangle to fill.
     */
    @Override
    public void fillRectangle(BasePaint brush, Rectangle2 rect) {
        fillRectangle(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Fills the interior of a rectangle.
     * 
     * @param brush Brush that determines the characteristics of the fill.
     * @param rect Rectangle to fill.
     */
    @Override
    public void fillRectangle(BasePaint brush, Rectangle3 rect) {
        fillRectangle(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Fills the interior of a rectangle specified by a pair of coordinates, a
     * width, and a height.
     * 
     * @param brush Brush that determines the characteristics of the fill.
     * @param x The x-coordinate of the upper-left corner of the rectangle to fill.
     * @param y The y-coordinate of the upper-left corner of the rectangle to fill.
     * @param width Width of the rectangle to fill.
     * @param height Height of the rectangle to fill.
     */
    @Override
    public void fillRectangle(BasePaint brush, int x, int y, int width, int height) {
        writeRectangles(BrushRecord.fromPaint(brush), new Rectangle[]{new Rectangle(x, y, width, height)});
    }

    /**
     * Fills the interior of a rectangle specified by a pair of coordinates, a
     * width, and a height.
     * 
     * @param brush Brush that determines the characteristics of the fill.
     * @param x The x-coordinate of the upper-left corner of the rectangle to fill.
     * @param y The y-coordinate of the upper-left corner of the rectangle to fill.
     * @param width Width of the rectangle to fill.
     * @param height Height of the rectangle to fill.
     */
    @Override
    public void fillRectangle(BasePaint brush, float x, float y, float width, float height) {
        fillRectangle(brush, (int) x, (int) y, (int) width, (int) height);
    }

    /**
     * Fills the interiors of a series of rectangles.
     * 
     * @param brush Brush that determines the characteristics of the fill.
     * @param rects Rectangles to fill.
     */
    @Override
    public void fillRectangles(BasePaint brush, Rectangle3[] rects) {
        writeRectangles(BrushRecord.fromPaint(brush), toAwtRectangles(rects));
    }

    /**
     * Fills the interiors of a series of rectangles.
     * 
     * @param brush Brush that determines the characteristics of the fill.
     * @param rects Rectangles to fill.
     */
    @Override
    public void fillRectangles(BasePaint brush, Rectangle2[] rects) {
        writeRectangles(BrushRecord.fromPaint(brush), toAwtRectangles(rects));
    }

    @Override
    public void fillRegion(BasePaint brush, ClipRegion region) {
    }

    @Override
    public void flush() {
    }

    @Override
    public void flush(int mode) {
    }

    @Override
    public Color2 getNearestColor(Color2 color) {
        throw new NotImplementedException();
    }

    @Override
    public void intersectClip(ClipRegion region) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    /**
     * Updates the clip region to the intersection of itself with the specified
     * rectangle.
     * 
     * @param rectangle Rectangle to intersect with
     */
    @Override
    public void intersectClip(Rectangle2 rectangle) {
        // Combine mode 1, intersect.
        setClip(rectangle, 1);
    }

    /**
     * Updates the clip region to the intersection of itself with the specified
     * rectangle.
     * 
     * @param rectangle Rectangle to intersect with
     */
    @Override
    public void intersectClip(Rectangle3 rectangle) {
        setClip(rectangle, 1);
    }

    /**
     * Determines whether the given point is inside any of the visible regions.
     * Visible regions of metafile are represented with equivalent collection
     * of rectangles.
     * 
     * @param point To point to check
     * @return true if point is inside one of regions; otherwise, false.
     */
    @Override
    public boolean isVisible(Point2 point) {
        return isVisible(point.getX(), point.getY());
    }

    /**
     * Not implemented for rectangles; always throws.
     * 
     * @param rectangle To rectangle to check
     */
    @Override
    public boolean isVisible(Rectangle2 rectangle) {
        return isVisible(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle
                .getHeight());
    }

    /**
     * Determines whether the given point is inside any of the visible regions.
     * Visible regions of metafile are represented with equivalent collection
     * of rectangles.
     * 
     * @param point To point to check
     * @return true if point is inside one of regions; otherwise, false.
     */
    @Override
    public boolean isVisible(PointF2 point) {
        return isVisible(point.getX(), point.getY());
    }

    /**
     * Not implemented for rectangles; always throws.
     * 
     * @param rectangle To rectangle to check
     */
    @Override
    public boolean isVisible(Rectangle3 rectangle) {
        return isVisible(Rectangle2.fromRectangle(rectangle));
    }

    /**
     * Determines whether x,y point is inside any of the visible regions.
     * Visible regions of metafile are represented with equivalent collection
     * of rectangles.
     * 
     * @param x X coordinate of point to check
     * @param y Y coordinate of point to check
     * @return true if the point is inside one of regions; otherwise, false.
     */
    @Override
    public boolean isVisible(float x, float y) {
        return isVisible((int) x, (int) y);
    }

    /**
     * Determines whether x,y point is inside any of the visible regions.
     * Visible regions of metafile are represented with equivalent collection
     * of rectangles.
     * 
     * @param x X coordinate of point to check
     * @param y Y coordinate of point to check
     * @return true if the point is inside one of regions; otherwise, false.
     */
    @Override
    public boolean isVisible(int x, int y) {
        // A point is visible if any one clip rectangle contains it, so overlapping or adjacent
        // rectangles behave as their union.
        for (Iterator<Rectangle3> region = clipRegions.iterator(); region.hasNext(); ) {
            if (region.next().contains(x, y)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Not implemented for rectangles; always throws.
     * 
     * @param x X coordinate of upper left corner of rectangle to check
     * @param y Y coordinate of upper left corner of rectangle to check
     * @param width Width of rectangle to check
     * @param height Height of rectangle to check
     */
    @Override
    public boolean isVisible(float x, float y, float width, float height) {
        throw new NotImplementedException();
    }

    /**
     * Not implemented for rectangles; always throws.
     * 
     * @param x X coordinate of upper left corner of rectangle to check
     * @param y Y coordinate of upper left corner of rectangle to check
     * @param width Width of rectangle to check
     * @param height Height of rectangle to check
     */
    @Override
    public boolean isVisible(int x, int y, int width, int height) {
        // Delegates to the float overload, which throws NotImplementedException.
        return isVisible((float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public ClipRegion[] measureCharacterRanges(String text, Font2 font, Rectangle2 layoutRect,
                                                   StringFormat2 format) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public SizeF2 measureString(String text, Font2 font) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public SizeF2 measureString(String text, Font2 font, SizeF2 layoutArea) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public SizeF2 measureString(String text, Font2 font, int width) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public SizeF2 measureString(String text, Font2 font, SizeF2 layoutArea, StringFormat2 format) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public SizeF2 measureString(String text, Font2 font, int width, StringFormat2 format) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public SizeF2 measureString(String text, Font2 font, PointF2 origin, StringFormat2 format) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public SizeF2 measureString(String text, Font2 font, SizeF2 layoutArea, StringFormat2 format,
                                                    int[] charactersFitted, int[] linesFilled) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public void multiplyTransform(Matrix2 matrix) {
        // Transforms are recorded only as origin offsets and scales, so arbitrary matrices are
        // refused.
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public void multiplyTransform(Matrix2 matrix, int order) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    /**
     * Resets the clip region to the whole metafile area.
     */
    @Override
    public void resetClip() {
        // clear previous clip regions and select default clip area equal to the
        // whole metafile area
        clipRegions = new GenericList<Rectangle3>();
        // The default clip covers the recorder's full width and height starting at 0,0.
        clipRegions.add(new Rectangle3(0, 0, recorder.getWidth(), recorder.getHeight()));
        recorder.addRecord(new RegionRecord(new RegionData(toAwtRectangles(clipRegions.toArray(new Rectangle3[0])))));
        clipId = stateDepth;
        pushState();
        recorder.addRecord(new ClipSelectRecord(clipId));
    }

    /**
     * Undoes the current translation and scaling.
     */
    @Override
    public void resetTransform() {
        // Each record is computed from the current matrix before the matrix is changed; reading
        // after the change would yield already-reset values. Example with a pure scale of 2:
        // ScaleRecord(0.5) is written and the matrix scale returns to 1.
        recorder.addRecord(new OffsetOriginRecord((int) -transform.getTranslateX(), (int) -transform.getTranslateY()));
        transform.translate((int) -transform.getTranslateX(), (int) -transform.getTranslateY());
        // Both reciprocals are taken from the same unchanged scale, since writing the record does
        // not alter transform. A zero scale gives an infinite reciprocal.
        recorder.addRecord(new ScaleRecord(1.0F / (float) transform.getScaleX(), 1.0F / (float) transform.getScaleY()));
        transform.scale(1.0F / (float) transform.getScaleX(), 1.0F / (float) transform.getScaleY());
    }

    @Override
    public void rotateTransform(float angle) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public void rotateTransform(float angle, int order) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public void scaleTransform(float sx, float sy) {
        scaleTransform(sx, sy, 0);
    }

    @Override
    public void scaleTransform(float sx, float sy, int order) {
        // Only order 1 is rejected. Any other value, including the default 0, is treated like 0.
        if (order == 1) {
            throw new NotImplementedException();
        }
        // The record is written first and the same scale is then applied to transform.
        // AffineTransform.scale concatenates after the current matrix, so transform keeps
        // mirroring what has been recorded.
        recorder.addRecord(new ScaleRecord(sx, sy));
        transform.scale(sx, sy);
    }

    @Override
    public void setClip(Rectangle2 rect) {
        // The float rectangle is truncated toward zero before replacing the clip.
        setClip(new Rectangle3((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight()));
    }

    @Override
    public void setClip(GeometryPath path) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle) instead");
    }

    /**
     * Replaces the clip region with the specified rectangle.
     * 
     * @param rect New clip rectangle
     */
    @Override
    public void setClip(Rectangle3 rect) {
        clipRegions = new GenericList<Rectangle3>();
        // The list holds the caller's rectangle object itself; no copy is made here.
        clipRegions.add(rect);
        recorder.addRecord(new RegionRecord(new RegionData(toAwtRectangles(clipRegions.toArray(new Rectangle3[0])))));
        clipId = stateDepth;
        pushState();
        recorder.addRecord(new ClipSelectRecord(clipId));
    }

    @Override
    public void setClip(Canvas graphics) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle) instead");
    }

    @Override
    public void setClip(ClipRegion region) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle) instead");
    }

    @Override
    public void setClip(Canvas graphics, int combineMode) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle, int) instead.");
    }

    /**
     * Updates the clip region to the result of combining the current clip
     * region and the specified rectangle.
     * 
     * @param rect Rectangle to combine.
     * @param combineMode 0 replace, 1 intersect, 2 union, 3 xor, 4 exclude,
     *            5 complement.
     */
    @Override
    public void setClip(Rectangle3 rect, int combineMode) {
        // combineMode follows the method comment: 0 replace, 1 intersect, 2 union, 3 xor, 4
        // exclude, 5 complement. Every mode leaves the clip as a plain list of rectangles, and
        // isVisible treats that list as their union.
        switch (combineMode) {
            case 0:
                // Replace empties the existing list in place rather than building a new one, so
                // any other holder of this list instance sees the change.
                clipRegions.clear();
                clipRegions.addItem(rect);
                break;
            case 1: {
                GenericList<Rectangle3> list = new GenericList<Rectangle3>();
                Iterator<Rectangle3> i = clipRegions.iterator();
                while (i.hasNext()) {
                    Rectangle3 currentRect = i.next();
                    // intersect is applied to the stored rectangles themselves, and those same
                    // objects move into the new list.
                    currentRect.intersect(rect);
                    list.addItem(currentRect);
                }

                clipRegions = list;
                break;
            }
            case 2:
                // Union only appends. Overlapping rectangles are not merged, which is harmless for
                // isVisible because it accepts a hit in any rectangle.
                clipRegions.addItem(rect);
                break;
            case 3: {
                // xor is built from two differences. intersection holds the current rectangles
                // with rect cut out, and sub holds rect with every current rectangle cut out.
                // Example: clip (0,0,10,10) xor rect (5,0,10,10) gives (0,0,5,10) plus
                // (10,0,5,10).
                GenericList<Rectangle3> intersection = subtract(rect, clipRegions);
                GenericList<Rectangle3> sub = new GenericList<Rectangle3>();
                sub.addItem(rect);
                for (java.util.Iterator<Rectangle3> iterator = clipRegions.iterator(); iterator.hasNext(); ) {
                    sub = subtract(iterator.next(), sub);
                }

                clipRegions = intersection;
                clipRegions.addRange(sub);
                break;
            }
            case 4:
                clipRegions = subtract(rect, clipRegions);
                break;
            case 5: {
                // Complement keeps only the parts of rect that no current rectangle covers. With
                // clip (0,0,10,10) and rect (5,0,10,10) the result is (10,0,5,10).
                GenericList<Rectangle3> list = new GenericList<Rectangle3>();
                list.addItem(rect);
                for (java.util.Iterator<Rectangle3> iterator = clipRegions.iterator(); iterator.hasNext(); ) {
                    list = subtract(iterator.next(), list);
                }

                clipRegions = list;
                break;
            }
            default:
                // An unknown mode throws before any record is written, so the clip list,
                // stateDepth and the recording are unchanged.
                throw new ArgumentOutOfRangeException("combineMode");
        }

        // The whole rectangle list is written as one region. It is then selected after a save
        // record, and clipId is the depth that save record carries.
        recorder.addRecord(new RegionRecord(new RegionData(toAwtRectangles(clipRegions.toArray(new Rectangle3[0])))));
        // clipId is read before pushState raises stateDepth, so it equals the number in the save
        // record that follows. Example: at depth 3 the output is SaveStateRecord(3), depth becomes
        // 4, then ClipSelectRecord(3). Each clip change leaves stateDepth one higher, because no
        // restore is written here.
        clipId = stateDepth;
        pushState();
        recorder.addRecord(new ClipSelectRecord(clipId));
    }

    /**
     * Updates the clip region to the result of combining the current clip
     * region and the specified rectangle.
     * 
     * @param rect Rectangle to combine.
     * @param combineMode The combining operation to use.
     */
    @Override
    public void setClip(Rectangle2 rect, int combineMode) {
        // Truncates the float rectangle before combining.
        setClip(new Rectangle3((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight()), combineMode);
    }

    @Override
    public void setClip(ClipRegion region, int combineMode) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle, int) instead.");
    }

    @Override
    public void setClip(GeometryPath path, int combineMode) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle, int) instead.");
    }

    @Override
    public void transformPoints(int destSpace, int srcSpace, PointF2[] points) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void transformPoints(int destSpace, int srcSpace, Point2[] points) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void translateClip(int dx, int dy) {
        throw new NotImplementedException();
    }

    @Override
    public void translateClip(float dx, float dy) {
        throw new NotImplementedException();
    }

    @Override
    public void translateTransform(float dx, float dy) {
        translateTransform(dx, dy, 0);
    }

    @Override
    public void translateTransform(float dx, float dy, int order) {
        // Only order 1 is rejected. Any other value is recorded as a plain origin offset.
        if (order == 1) {
            throw new NotImplementedException();
        }
        // dx and dy are truncated to int for both the record and the matrix, so the two stay
        // equal. Example: 3.9 becomes 3 in both places.
        recorder.addRecord(new OffsetOriginRecord((int) dx, (int) dy));
        transform.translate((int) dx, (int) dy);
    }

    @Override
    public ClipRegion getClip() {
        ClipRegion region = new ClipRegion();
        for (Iterator<Rectangle3> iterator = clipRegions.iterator(); iterator.hasNext(); ) {
            // Builds a new region from the union of every clip rectangle, so changes to the
            // returned region do not reach clipRegions.
            region.union(iterator.next());
        }
        return region;
    }

    @Override
    public Rectangle2 getClipBounds() {
        // Reads item 0 first, so the clip list must hold at least one rectangle. The result is the
        // bounding box of all rectangles, gaps included: (0,0,5,10) and (10,0,5,10) give
        // (0,0,15,10).
        Rectangle2 bounds = Rectangle2.fromRectangle(clipRegions.get_Item(0));
        for (int i = 1; i < clipRegions.size(); i++) {
            bounds = Rectangle2.union(bounds, Rectangle2.fromRectangle(clipRegions.get_Item(i)));
        }
        return bounds;
    }

    @Override
    public int getCompositingMode() {
        return compositingMode;
    }

    @Override
    public void setCompositingMode(int compositingMode) {
        // Only 0 and 1 are accepted. Mode 1 records raster operation 13 and mode 0 records 15. Any
        // other value throws without writing a record.
        if (compositingMode >= 0 && compositingMode <= 1) {
            this.compositingMode = compositingMode;
            int rasterOperation;
            if (this.compositingMode == 1) {
                rasterOperation = 13;
            } else {
                rasterOperation = 15;
            }
            recorder.addRecord(new RasterOperationRecord((short) rasterOperation));
            return;
        }
        throw new ArgumentException("invalid compositing mode");
    }

    @Override
    public int getCompositingQuality() {
        return 0;
    }

    @Override
    public void setCompositingQuality(int quality) {
    }

    @Override
    public float getDpiX() {
        return recorder.getHorizontalResolution();
    }

    @Override
    public float getDpiY() {
        return recorder.getVerticalResolution();
    }

    @Override
    public int getInterpolationMode() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setInterpolationMode(int mode) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public boolean isClipEmpty() {
        return false;
    }

    @Override
    public boolean isVisibleClipEmpty() throws NoninvertibleTransformException {
        return false;
    }

    @Override
    public float getPageScale() {
        return 0.0F;
    }

    @Override
    public void setPageScale(float scale) {
    }

    @Override
    public int getPageUnit() {
        return strokeWidth;
    }

    @Override
    public void setPageUnit(int strokeWidth) {
        // Zero is rejected; every other value, negatives included, is stored.
        if (strokeWidth == 0) {
            throw new ArgumentException("Bad argument", "value");
        }
        this.strokeWidth = strokeWidth;
    }

    @Override
    public int getPixelOffsetMode() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setPixelOffsetMode(int mode) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public Point2 getRenderingOrigin() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setRenderingOrigin(Point2 origin) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public int getSmoothingMode() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setSmoothingMode(int mode) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public int getTextContrast() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setTextContrast(int contrast) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public int getTextRenderingHint() {
        return 0;
    }

    @Override
    public void setTextRenderingHint(int hint) {
    }

    @Override
    public Matrix2 getTransform() {
        // Reflects only the translations and scales made through this class, because those are the
        // only calls that update transform.
        return Matrix2.fromAffineTransform(transform);
    }

    @Override
    public void setTransform(Matrix2 matrix) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public Rectangle2 getVisibleClipBounds() {
        // Same bounding box as getClipBounds, with the same need for at least one clip rectangle.
        Rectangle2 bounds = Rectangle2.fromRectangle(clipRegions.get_Item(0));
        for (int i = 1; i < clipRegions.size(); i++) {
            bounds = Rectangle2.union(bounds, Rectangle2.fromRectangle(clipRegions.get_Item(i)));
        }
        return bounds;
    }

    @Override
    public void enumerateMetafile(Metafile2 metafile, PointF2[] destPoints, Canvas.AsyncPathDrawOperation callback) {
    }

    @Override
    public void enumerateMetafile(Metafile2 metafile, Point2[] destPoints, Canvas.AsyncPathDrawOperation callback) {
    }

    @Override
    public void enumerateMetafile(Metafile2 metafile, Point2 destPoint, Canvas.AsyncPathDrawOperation callback) {
    }

    @Override
    public void enumerateMetafile(Metafile2 metafile, PointF2 destPoint, Canvas.AsyncPathDrawOperation callback) {
    }

    @Override
    public void enumerateMetafile(Metafile2 metafile, Rectangle3 destRect, Canvas.AsyncPathDrawOperation callback) {
    }

    @Override
    public void enumerateMetafile(Metafile2 metafile, Rectangle2 destRect, Canvas.AsyncPathDrawOperation callback) {
    }

    @Override
    public void enumerateMetafile(Metafile2 metafile, Point2 destPoint, Rectangle3 srcRect, int srcUnit,
                                  Canvas.AsyncPathDrawOperation callback) {
    }

    @Override
    public void enumerateMetafile(Metafile2 metafile, PointF2 destPoint, Rectangle2 srcRect, int srcUnit,
                                  Canvas.AsyncPathDrawOperation callback) {
    }

    @Override
    public void enumerateMetafile(Metafile2 metafile, Point2[] destPoints, Rectangle3 srcRect, int srcUnit,
                                  Canvas.AsyncPathDrawOperation callback) {
    }

    @Override
    public void enumerateMetafile(Metafile2 metafile, PointF2[] destPoints, Rectangle2 srcRect, int srcUnit,
                                  Canvas.AsyncPathDrawOperation callback) {
    }

    @Override
    public void enumerateMetafile(Metafile2 metafile, Rectangle3 destRect, Rectangle3 srcRect, int srcUnit,
                                  Canvas.AsyncPathDrawOperation callback) {
    }

    @Override
    public void enumerateMetafile(Metafile2 metafile, Rectangle2 destRect, Rectangle2 srcRect, int srcUnit,
                                  Canvas.AsyncPathDrawOperation callback) {
    }

    @Override
    public Graphics2D getGraphics2D() {
        return null;
    }

    @Override
    public void drawImage(Bitmap2 image, Matrix2 matrix) {
        throw new NotSupportedException();
    }

    @Override
    public Shape getClipShape() {
        throw new NotImplementedException();
    }

    @Override
    public ClipRegion getClipRegion() {
        throw new NotImplementedException();
    }

    @Override
    public void setClipRegion(ClipRegion region) {
        throw new NotImplementedException();
    }

    @Override
    public void setClipShape(Shape shape) {
    }

    @Override
    public SizeF2 measureStringSimple(String text, Font2 font, int width, StringFormat2 format) {
        return null;
    }

    @Override
    public void drawPathOutline(Pen2 pen, GeometryPath path) {
    }

    private void writeArc(PenRecord pen, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        // The style record precedes the save, so it is outside the save and restore that wrap the
        // figure. All the write methods follow this order.
        recorder.addRecord(pen);
        pushState();
        // The rectangle keeps the caller's ints unchanged, while the end points come from
        // getArcEndPoints.
        Rectangle r = new Rectangle(x, y, width, height);
        Point[] points = getArcEndPoints(x, y, width, height, startAngle, sweepAngle);
        this.recorder.addRecord(new ChordRecord(r, points[0], points[1]));
        popState();
    }

    private void writeEllipse(PenRecord pen, int x, int y, int width, int height) {
        recorder.addRecord(pen);
        pushState();
        recorder.addRecord(new EllipseRecord(new Rectangle(x, y, width, height)));
        popState();
    }

    /**
     * Fill sequence shared by every brush variant: the brush record, a save, the background
     * colour, the figure drawn with the brush's outline pen, a background reset, a restore, then
     * pushColorState. The nested pen call adds its own save and restore inside this pair.
     */
    private void writeEllipse(BrushRecord brush, int x, int y, int width, int height) {
        recorder.addRecord(brush);
        pushState();
        this.setColor(brush.getColor());
        this.writeEllipse(brush.toPenRecord(), x, y, width, height);
        this.resetFillColor();
        popState();
        // pushColorState runs after resetFillColor, so the brush it writes always carries WHITE.
        // It also leaves one save open, so each fill raises stateDepth by one.
        pushColorState();
    }

    private void writePath(PenRecord pen, GeometryPath path) {
        // Flattening is applied to the clone p, not to path. If flatten returns false, nothing is
        // written, not even the pen.
        GeometryPath p = (GeometryPath) path.deepClone();
        // The flatness argument is 25.0f.
        if (p.getData().flatten(null, 25.0f)) {
            this.recorder.addRecord(pen);
            this.pushState();
            PointF2[] points = p.getPathPoints();
            Point[] pts = new Point[points.length];
            for (int i = 0; i < pts.length; i++) {
                // Flattened points are truncated toward zero and written as one polyline.
                pts[i] = new Point((int) points[i].getX(), (int) points[i].getY());
            }

            this.recorder.addRecord(new PolylineRecord(pts));
            this.popState();
        }
    }

    private void writePath(BrushRecord brush, GeometryPath path) {
        GeometryPath p = (GeometryPath) path.deepClone();
        p.closeAllFigures();
        this.recorder.addRecord(brush);
        this.pushState();
        this.setColor(brush.getColor());
        this.writePath(brush.toPenRecord(), path);
        this.resetFillColor();
        this.popState();
        pushColorState();
    }

    private void writePie(PenRecord pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        this.recorder.addRecord(pen);
        this.pushState();
        // The bounding rectangle is truncated here, but the end points are computed from the
        // original floats.
        Rectangle r = new Rectangle((int) x, (int) y, (int) width, (int) height);
        Point[] points = getArcEndPoints(x, y, width, height, startAngle, sweepAngle);
        this.recorder.addRecord(new PieRecord(r, points[0], points[1]));
        this.popState();
    }

    private void writePie(BrushRecord brush, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        this.recorder.addRecord(brush);
        this.pushState();
        this.setColor(brush.getColor());
        this.writePie(brush.toPenRecord(), x, y, width, height, startAngle, sweepAngle);
        this.resetFillColor();
        this.popState();
        pushColorState();
    }

    private void writePolygon(PenRecord pen, Point[] points) {
        this.recorder.addRecord(pen);
        this.pushState();
        this.recorder.addRecord(new PolygonRecord(points));
        this.popState();
    }

    private void writePolygon(BrushRecord brush, Point[] points) {
        this.recorder.addRecord(brush);
        this.pushState();
        this.setColor(brush.getColor());
        this.writePolygon(brush.toPenRecord(), points);
        this.resetFillColor();
        this.popState();
        pushColorState();
    }

    /**
     * fillMode 0 writes fill mode record 1 and fillMode 1 writes record 2. Any other value writes
     * nothing, so the previously recorded mode stays in force. The record sits outside any save
     * and restore, so it persists for later figures.
     */
    private void writePolygon(BrushRecord brush, Point[] points, int fillMode) {
        if (fillMode == 0) {
            this.recorder.addRecord(new FillModeRecord((short) 1));
        } else if (fillMode == 1) {
            this.recorder.addRecord(new FillModeRecord((short) 2));
        }

        this.writePolygon(brush, points);
        // writePolygon(BrushRecord, Point[]) already ends with pushColorState, so this second call
        // leaves stateDepth two higher after one fill.
        pushColorState();
    }

    private void writePolyline(PenRecord pen, Point[] points) {
        // Fewer than two points throws before any record is written, so drawLines with one point
        // records nothing.
        if (points.length < 2) {
            throw new ArgumentException("Need more points");
        }

        this.recorder.addRecord(pen);
        this.pushState();
        // The first point is a move, and every later point is a line from the previous one.
        this.recorder.addRecord(new MoveToRecord(points[0].x, points[0].y));
        for (int i = 1; i < points.length; i++) {
            this.recorder.addRecord(new LineToRecord(points[i].x, points[i].y));
        }

        this.popState();
    }

    /**
     * One pen record and one save and restore wrap all the rectangles. An empty array still writes
     * the pen and an empty save and restore.
     */
    private void writeRectangles(PenRecord pen, Rectangle[] rects) {
        this.recorder.addRecord(pen);
        this.pushState();
        for (int i = 0; i < rects.length; i++) {
            this.recorder.addRecord(new RectangleRecord(rects[i]));
        }

        this.popState();
    }

    private void writeRectangles(BrushRecord brush, Rectangle[] rects) {
        this.recorder.addRecord(brush);
        this.pushState();
        this.setColor(brush.getColor());
        this.writeRectangles(brush.toPenRecord(), rects);
        this.resetFillColor();
        this.popState();
        pushColorState();
    }

    private Rectangle[] toAwtRectangles(Rectangle3[] rects) {
        Rectangle[] rectangles = new Rectangle[rects.length];
        for (int i = 0; i < rects.length; i++) {
            rectangles[i] = Rectangle3.toAwtRectangle(rects[i]);
        }

        return rectangles;
    }

    private Rectangle[] toAwtRectangles(Rectangle2[] rects) {
        Rectangle[] rectangles = new Rectangle[rects.length];
        for (int i = 0; i < rects.length; i++) {
            // Each component is truncated toward zero: (1.9, 2.9, 3.9, 4.9) becomes (1, 2, 3, 4).
            rectangles[i] = new Rectangle((int) rects[i].getX(), (int) rects[i].getY(), (int) rects[i].getWidth(), (int) rects[i].getHeight());
        }

        return rectangles;
    }

    /**
     * Computes the points where the radial lines of an arc meet the ellipse.
     */
    private Point[] getArcEndPoints(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        // The centre is the middle of the bounding box, and the radius is the smaller half-axis,
        // so both points lie on the circle inscribed in the box. Example: box (0,0,100,50) with
        // start 0 and sweep 90 gives centre (50,25), radius 25, and points (50,50) and (75,25).
        float x0 = x + width / 2.0f;
        double y0 = y + height / 2.0f;
        double radius = Math.min(width / 2.0f, height / 2.0f);

        float angle1;
        float angle2;

        // The angles are ordered so that point1 is always at the larger angle and point2 at the
        // smaller. This holds for a positive sweep (end, then start) and for a negative sweep
        // (start, then start plus sweep).
        if (sweepAngle < 0) {
            angle1 = startAngle;
            angle2 = startAngle + sweepAngle;
        } else {
            angle1 = startAngle + sweepAngle;
            angle2 = startAngle;
        }

        // Angles are in degrees and converted to radians here. Coordinates are truncated toward
        // zero by the int cast. Because y grows downward, increasing angles run clockwise on the
        // drawing surface.
        Point point1 = new Point((int) (x0 + radius * Math.cos(angle1 * Math.PI / 180)), (int) (y0 + radius * Math.sin(angle1 * Math.PI / 180)));
        Point point2 = new Point((int) (x0 + radius * Math.cos(angle2 * Math.PI / 180)), (int) (y0 + radius * Math.sin(angle2 * Math.PI / 180)));

        return new Point[]{point1, point2};
    }

    private Point[] toAwtPoints(Point2[] points) {
        Point[] result = new Point[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = Point2.toAwtPoint(points[i]);
        }

        return result;
    }

    private Point[] toAwtPoints(PointF2[] points) {
        Point[] result = new Point[points.length];
        for (int i = 0; i < points.length; i++) {
            // Each coordinate is truncated toward zero, so -0.5 becomes 0, not -1.
            result[i] = new Point((int) points[i].getX(), (int) points[i].getY());
        }

        return result;
    }

    /**
     * Post-increment writes the depth before the increase, and popState's pre-decrement writes the
     * same number back. Example: at depth 0 the save carries 0, depth goes to 1, and the matching
     * restore carries 0. Every pushState must be paired with a popState, or later clip ids and
     * save numbers shift.
     */
    private void pushState() {
        this.recorder.addRecord(new SaveStateRecord(stateDepth++));
    }

    private void popState() {
        this.recorder.addRecord(new RestoreStateRecord(--stateDepth));
    }

    /**
     * A null colour writes no records and keeps the stored colour, but resetFillColor still writes
     * background mode 1 afterwards.
     */
    private void setColor(Color color) {
        if (color != null) {
            this.recorder.addRecord(new BackgroundModeRecord((short) 2));
            this.recorder.addRecord(new BackgroundColorRecord(color));
            this.color = color;
        }
    }

    /**
     * Restores background mode 1 and sets the stored colour back to WHITE. pushColorState relies
     * on this stored colour.
     */
    private void resetFillColor() {
        this.recorder.addRecord(new BackgroundModeRecord((short) 1));
        this.color = Color.WHITE;
    }

    /**
     * Writes a brush built from the current stored colour and opens a save. The matching restore
     * is never written by this class.
     */
    private void pushColorState() {
        this.recorder.addRecord(new BrushRecord(new BrushData(this.color)));
        this.pushState();
    }

    /**
     * Only PositionedTextOptions and PatternStyle give a colour; for a hatch brush it is the
     * foreground colour.
     */
    private Color2 getBrushColor(BasePaint brush) {
        Color2 result = Color2.getEmpty();
        if (brush instanceof PositionedTextOptions) {
            result = ((PositionedTextOptions) brush).getColor();
        } else if (brush instanceof PatternStyle) {
            result = ((PatternStyle) brush).getForeground();
        }

        return result;
    }

    /**
     * Subtracts the given rectangle from every rectangle of the list.
     * 
     * @param region Rectangle to subtract
     * @param regions Rectangles to subtract it from
     * @return result of group subtractions
     */
    private GenericList<Rectangle3> subtract(Rectangle3 region,
                                             GenericList<Rectangle3> regions) {
        // Splits every rectangle of regions around its overlap with region, on a 3x3 grid with the
        // middle cell removed, giving up to eight pieces that never overlap each other. Example:
        // (0,0,10,10) minus (3,3,4,4) gives (0,0,3,3), (3,0,4,3), (7,0,3,3), (0,3,3,4), (7,3,3,4),
        // (0,7,3,3), (3,7,4,3) and (7,7,3,3). A rectangle with no overlap is kept whole, and an
        // empty regions list gives an empty result.
        GenericList<Rectangle3> result = new GenericList<Rectangle3>();

        for (Iterator<Rectangle3> iterator = regions.iterator(); iterator.hasNext(); ) {
            Rectangle3 subtraction = iterator.next();

            Rectangle3 subtractedRegion = subtraction.copy();
            subtractedRegion.intersect(region);
            // Only a rectangle that overlaps region is split; one that does not is passed on
            // unchanged through addUnique.
            if (!subtractedRegion.isEmpty()) {
                Rectangle3[] newRegions = new Rectangle3[8]; // list of clippings
                newRegions[0] = new Rectangle3(subtraction.getLeft(), subtraction.getTop(), subtractedRegion.getLeft() - subtraction.getLeft(), subtractedRegion.getTop() - subtraction.getTop());
                newRegions[1] = new Rectangle3(subtractedRegion.getLeft(), subtraction.getTop(), subtractedRegion.getWidth(), subtractedRegion.getTop() - subtraction.getTop());
                newRegions[2] = new Rectangle3(subtractedRegion.getRight(), subtraction.getTop(), subtraction.getRight() - subtractedRegion.getRight(), subtractedRegion.getTop() - subtraction.getTop());
                newRegions[3] = new Rectangle3(subtraction.getLeft(), subtractedRegion.getTop(), subtractedRegion.getLeft() - subtraction.getLeft(), subtractedRegion.getHeight());
                newRegions[4] = new Rectangle3(subtractedRegion.getRight(), subtractedRegion.getTop(), subtraction.getRight() - subtractedRegion.getRight(), subtractedRegion.getHeight());
                newRegions[5] = new Rectangle3(subtraction.getLeft(), subtractedRegion.getBottom(), subtractedRegion.getLeft() - subtraction.getLeft(), subtraction.getBottom() - subtractedRegion.getBottom());
                newRegions[6] = new Rectangle3(subtractedRegion.getLeft(), subtractedRegion.getBottom(), subtractedRegion.getWidth(), subtraction.getBottom() - subtractedRegion.getBottom());
                newRegions[7] = new Rectangle3(subtractedRegion.getRight(), subtractedRegion.getBottom(), subtraction.getRight() - subtractedRegion.getRight(), subtraction.getBottom() - subtractedRegion.getBottom());

                for (int i = 0; i < newRegions.length; i++) {
                    // Grid cells of zero or negative width or height are dropped. If region
                    // touches an edge of the rectangle, the cells on that side vanish: (0,0,10,10)
                    // minus (5,0,10,10) leaves only (0,0,5,10).
                    if (newRegions[i].getWidth() > 0 && newRegions[i].getHeight() > 0) {
                        addUnique(result, newRegions[i]);
                    }
                }
            } else {
                addUnique(result, subtraction);
            }
        }

        return result;
    }

    /**
     * Adds rectangle to specified region if regions collection doesn't already
     * contain this region.
     * 
     * @param regions Rectangle list to add rectangle to
     * @param region Rectangle to add
     */
    private static void addUnique(GenericList<Rectangle3> regions, Rectangle3 region) {
        // Skips region when an existing item already contains it, so this tests containment, not
        // equality. The result depends on order: a larger rectangle added after a smaller one
        // inside it does not remove the smaller one.
        boolean contains = false;

        for (Rectangle3 item : regions) {
            if (item.contains(region)) {
                contains = true;
                break;
            }
        }

        if (!contains) {
            regions.addItem(region);
        }
    }

    /**
     * Converts a rectangle from one graphics unit to another.
     * 
     * @param rect Rectangle to convert
     * @param fromUnit Unit the rectangle is given in
     * @param toUnit Unit to convert to
     * @return converted rectangle
     */
    private Rectangle2 convertUnits(Rectangle2 rect, int fromUnit, int toUnit) {
        // Each component is converted on its own with the same unit pair, so position and size
        // scale by the same factor.
        return new Rectangle2(GraphicsUtils.unitConversion(fromUnit, toUnit, rect.getX()),
                GraphicsUtils.unitConversion(fromUnit, toUnit, rect.getY()),
                GraphicsUtils.unitConversion(fromUnit, toUnit, rect.getWidth()),
                GraphicsUtils.unitConversion(fromUnit, toUnit, rect.getHeight()));
    }
}
