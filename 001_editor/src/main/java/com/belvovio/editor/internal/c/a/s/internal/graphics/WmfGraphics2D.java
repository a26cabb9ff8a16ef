/*
 * Turns the drawing calls of a render context into a flat series of metafile records appended to
 * an ImageFile, instead of painting pixels. Pen-based shape calls reach private emit helpers that
 * write a ColorRecord, a push record, the shape record and a matching pop record. Brush-based
 * calls go through the Wrapped helpers, which add a StyleRecord, switch the colour around the
 * nested emit, and finish with a brush record plus one more push. Every helper shares the
 * stateDepth counter through pushState and popState, and clip calls store it in savedStateDepth.
 * The clip is kept as a list of axis-aligned rectangles, while scale and translate calls are
 * mirrored in a local AffineTransform.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.bmp.BitmapSource;
import com.belvovio.editor.internal.c.a.s.internal.bmp.TextRecord;
import com.belvovio.editor.internal.c.a.s.internal.dib.StretchDibRecord;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.StateHolder;
import com.belvovio.editor.internal.c.a.s.internal.brushes.SymbolPaint;
import com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords.ColorRecord;
import com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords.IntRecord;
import com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords.IntValueRecord;
import com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords.PointRefRecord;
import com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords.StreamRecord;
import com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords.StyleRecord;
import com.belvovio.editor.internal.imaging3.ImageAttributes2;
import com.belvovio.editor.internal.imaging3.ImageFile;
import com.belvovio.editor.internal.metafile.records7.BrushRecord;
import com.belvovio.editor.internal.metafile.records7.LogFont;
import com.belvovio.editor.internal.metafile.records7.RegionShape;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.Arc2;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.Ellipse2;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.LineTo2;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.Pie;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.Polygon;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.Polyline;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.RectangleShape2;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.SelectObject;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.TextOut;
import com.belvovio.editor.internal.c.a.s.internal.units.UnitConverter;
import com.belvovio.editor.internal.metafile.records8.BrushColorRecord;
import com.belvovio.editor.internal.metafile.records8.ShortValueRecordD;
import com.belvovio.editor.internal.metafile.records8.FlagsRecord;
import com.belvovio.editor.internal.metafile.records8.PenColorRecord;
import com.belvovio.editor.internal.metafile.records8.ScalePairRecord;
import com.belvovio.editor.internal.metafile.records8.ShortValueRecordA;
import com.belvovio.editor.internal.metafile.records8.ShortValueRecordC;
import com.belvovio.editor.internal.metafile.records8.WindowExtRecord;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.nio.charset.Charset;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;

/**
 * WMF 2D graphics implementation.
 */
class WmfGraphics2D extends RenderContext2 {
    /**
     * Every record goes to this recorder, and its width and height also give the starting clip
     * rectangle and the area that setState fills.
     */
    private ImageFile recorder;
    /**
     * Holds 0 or 1. It is set only through setWidth, which rejects any other value, and read back
     * through getWidth.
     */
    private int compositingMode = 0;
    /**
     * Starts as the identity. It is changed only in step with the scale and window records written
     * by scaleBy, lineTo and endLayer, so getTransform10 reflects what has been recorded.
     */
    private AffineTransform transform = new AffineTransform();
    /**
     * The unit code returned by getOriginX. Source rectangles given in another unit are converted
     * to it before image records are built. setOriginX refuses 0.
     */
    private int pageUnit = 2;
    /**
     * The clip is the union of these rectangles. getPath and getClipPath read element 0 first, so
     * both need at least one rectangle in the list.
     */
    private List<Rectangle2> clipRegions = new List<Rectangle2>();
    /**
     * Incremented by pushState and decremented by popState. Its value is written into every push
     * and pop record.
     */
    private int stateDepth = 0;
    /**
     * Is -1 until the first clip or layer call. After that it holds the depth read just before
     * that call's push, and the same value is passed to SelectObject.
     */
    private int savedStateDepth = -1;
    /**
     * Set by applyColor and put back to white by resetColor. emitBrush reads it, so the brush
     * record always carries the colour current at that moment.
     */
    private Color fillColor = Color.WHITE;

    /**
     * The starting clip is the full recorder area, so clip queries work before any clip call.
     */
    public WmfGraphics2D(ImageFile recorder) {
        this.recorder = recorder;
        clipRegions.add(new Rectangle2(0, 0, recorder.getWidth32(), recorder.getHeight20()));
    }

    /**
     * Writes no record; everything drawn stays in the recorder.
     */
    @Override
    public void dispose() {
    }

    /**
     * Covers one unit beyond every edge. For a 100 by 50 recorder the rectangle is (-1, -1, 101,
     * 51), which reaches both the first and the last row and column.
     */
    @Override
    public void setState(Color2 color) {
        drawRectWithMode(new BitmapSurface(color), -1, -1, recorder.getWidth32() + 1, recorder.getHeight20() + 1);
    }

    /**
     * Records an arc by forwarding to drawEllipseFloat. The position, size and angles are
     * truncated there.
     */
    @Override
    public void drawImageAt(Pen2 pen, Rectangle2 rectangle, float startAngle, float sweepAngle) {
        drawEllipseFloat(pen, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(),
                startAngle, sweepAngle);
    }

    @Override
    public void drawPathAt(Pen2 pen, RectangleF2 rectangle, float startAngle, float sweepAngle) {
        drawEllipseFloat(pen, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(),
                startAngle, sweepAngle);
    }

    /**
     * Every value is cast to int, so truncation is toward zero. An x of 10.7 becomes 10, -3.7
     * becomes -3, and a sweep of 44.9 degrees becomes 44.
     */
    @Override
    public void drawEllipseFloat(Pen2 pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        emitArc(new ColorRecord(pen), (int) x, (int) y, (int) width, (int) height, (int) startAngle,
                (int) sweepAngle);
    }

    /**
     * The Bezier path goes through drawStyled, which flattens it, so it is recorded as a polyline
     * and not as curve records.
     */
    @Override
    public void drawPointArray(Pen2 pen, Vector2[] points) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addBeziers(points);
        drawStyled(pen, path);
    }

    @Override
    public void drawRectArray(Pen2 pen, PointF2[] points) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addBeziers(points);
        drawStyled(pen, path);
    }

    /**
     * The closed curve keeps the given fill mode in the path, but emitPath writes only the
     * flattened points as a polyline.
     */
    @Override
    public void drawRectArrayScaled(Pen2 pen, PointF2[] points, float tension, int fillMode) {
        GraphicsPath2 path = new GraphicsPath2(fillMode);
        path.addClosedCurve(points, tension);
        drawStyled(pen, path);
    }

    /**
     * Uses the fixed tension 0.5 for every segment between consecutive points.
     */
    @Override
    public void fillPointArray(Pen2 pen, Vector2[] points) {
        drawCurve(pen, points, 0.5f);
    }

    /**
     * Throws before building a path when points is null. Otherwise it draws points.length - 1
     * segments from offset 0, so four points give three segments.
     */
    public void drawCurve(Pen2 pen, Vector2[] points, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value 'points' cannot be null");
        }
        drawCurve(pen, points, 0, points.length - 1, tension);
    }

    /**
     * The offset and segment count go unchanged to addCurveSegments, which decides how
     * out-of-range values are handled.
     */
    public void drawCurve(Pen2 pen, Vector2[] points, int offset, int numberOfSegments, float tension) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addCurveSegments(points, offset, numberOfSegments, tension);
        drawStyled(pen, path);
    }

    @Override
    public void drawRectArrayAt(Pen2 pen, PointF2[] points, int offset, int numberOfSegments, float tension) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addCurveSegments(points, offset, numberOfSegments, tension);
        drawStyled(pen, path);
    }

    /**
     * Records the outline of the ellipse inscribed in the rectangle.
     */
    @Override
    public void drawImage(Pen2 pen, Rectangle2 rectangle) {
        drawEllipse(pen, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
    }

    @Override
    public void drawPath(Pen2 pen, RectangleF2 rectangle) {
        drawEllipse(pen, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
    }

    public void drawEllipse(Pen2 pen, int x, int y, int width, int height) {
        emitEllipse(new ColorRecord(pen), x, y, width, height);
    }

    /**
     * Truncates each float toward zero and uses the int overload.
     */
    public void drawEllipse(Pen2 pen, float x, float y, float width, float height) {
        drawEllipse(pen, (int) x, (int) y, (int) width, (int) height);
    }

    /**
     * Draws at the point's coordinates through the float overload of drawImage.
     */
    @Override
    public void drawPointsOnImage(ImageBase image, Vector2 point) {
        drawImage(image, point.getX(), point.getY());
    }

    @Override
    public void drawRectOnImage(ImageBase image, PointF2 point) {
        drawImage(image, point.getX(), point.getY());
    }

    @Override
    public void drawImageOnCanvas(ImageBase image, Rectangle2 rectangle) {
        drawImageRect(image, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
    }

    @Override
    public void drawPathOnCanvas(ImageBase image, RectangleF2 rectangle) {
        drawImageRectF(image, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
    }

    @Override
    public void drawImageAtInt(ImageBase image, int x, int y) {
        drawImageRect(image, x, y, image.getWidth32(), image.getHeight20());
    }

    public void drawImage(ImageBase image, float x, float y) {
        drawImage(image, (int) x, (int) y);
    }

    /**
     * Converts both rectangles to float form and passes them with srcUnit to the four-argument
     * drawImage.
     */
    @Override
    public void drawImageMasked(ImageBase image, Rectangle2 destRect, Rectangle2 srcRect, int srcUnit) {
        drawImage(image, RectangleF2.fromBounds(destRect), RectangleF2.fromBounds(srcRect), srcUnit);
    }

    /**
     * Records a stretched bitmap. The source rectangle is converted to the page unit and rounded,
     * then cut back so it ends at the image's right and bottom edges, and its y is flipped for the
     * record.
     */
    @Override
    public void drawPathMasked(ImageBase image, RectangleF2 destRect, RectangleF2 srcRect, int srcUnit) {
        RectangleF2 source = srcRect;
        // getOriginX returns pageUnit, so conversion happens only when the source is in a
        // different unit.
        if (srcUnit != getOriginX()) {
            source = UnitConverter.convert(srcUnit, getOriginX(), srcRect);
        }
        int srcX = Math.round(source.getX());
        int srcY = Math.round(source.getY());
        int srcWidth = Math.round(source.getWidth());
        int srcHeight = Math.round(source.getHeight());
        // For an image 100 wide, srcX 80 with srcWidth 40 becomes srcWidth 20. Only the far edges
        // are clamped, not negative starts.
        if (srcX + srcWidth > image.getWidth32()) {
            srcWidth = image.getWidth32() - srcX;
        }
        if (srcY + srcHeight > image.getHeight20()) {
            srcHeight = image.getHeight20() - srcY;
        }
        // source y is measured from the bottom of the image
        int flippedY = image.getHeight20() - (srcY + srcHeight);
        // The native image is cast to BufferedImage, so any other image type fails here. The
        // destination is truncated while the source was rounded.
        StretchDibRecord record = new StretchDibRecord(new BitmapSource((BufferedImage) image.getBitmap()
                .getNativeImage(), true, null), new Rectangle(srcX, flippedY, srcWidth, srcHeight),
                new Rectangle((int) destRect.getX(), (int) destRect.getY(), (int) destRect.getWidth(),
                        (int) destRect.getHeight()));
        recorder.addRecordEntry(record);
    }

    /**
     * Always throws; point-array destinations are not recorded.
     */
    @Override
    public void drawRectsMasked(ImageBase image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit) {
        throw new NotImplementedException();
    }

    @Override
    public void drawPointsMaskedEffect(ImageBase image, Vector2[] destPoints, Rectangle2 srcRect, int srcUnit,
            ImageAttributes2 attributes) {
        throw new NotImplementedException();
    }

    @Override
    public void drawRectsMaskedEffect(ImageBase image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit,
            ImageAttributes2 attributes) {
        throw new NotImplementedException();
    }

    /**
     * The source is the whole image in the page unit, so the image is stretched to width by
     * height.
     */
    @Override
    public void drawImageRect(ImageBase image, int x, int y, int width, int height) {
        drawImage(image, new Rectangle2(x, y, width, height), new Rectangle2(0, 0, image.getWidth32(), image.getHeight20()),
                getOriginX());
    }

    /**
     * Truncates each float toward zero and uses the int overload.
     */
    @Override
    public void drawImageRectF(ImageBase image, float x, float y, float width, float height) {
        drawImageRect(image, (int) x, (int) y, (int) width, (int) height);
    }

    /**
     * Widens the source rectangle to float and uses the overload that sizes the destination from
     * it.
     */
    @Override
    public void drawImageTiled(ImageBase image, int x, int y, Rectangle2 srcRect, int srcUnit) {
        drawImage(image, x, y, RectangleF2.fromBounds(srcRect), srcUnit);
    }

    /**
     * The destination takes its size from the source rectangle converted to the page unit, with
     * its origin at (x, y). The unconverted srcRect and srcUnit go on, so the source is still read
     * in its own unit.
     */
    public void drawImage(ImageBase image, float x, float y, RectangleF2 srcRect, int srcUnit) {
        RectangleF2 converted = UnitConverter.convert(srcUnit, pageUnit, srcRect);
        drawImage(image, new RectangleF2(x, y, converted.getWidth(), converted.getHeight()), srcRect, srcUnit);
    }

    @Override
    public void drawImageTransformed(ImageBase image, Rectangle2 destRect, int srcX, int srcY, int srcWidth, int srcHeight,
            int srcUnit, ImageAttributes2 attributes) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImageTransformedF(ImageBase image, Rectangle2 destRect, float srcX, float srcY, float srcWidth, float srcHeight,
            int srcUnit, ImageAttributes2 attributes) {
        throw new NotImplementedException();
    }

    /**
     * Draws the image at its own pixel width and height.
     */
    @Override
    public void fillImageOffset(ImageBase image, int x, int y) {
        drawImageUnscaled(image, x, y, image.getWidth32(), image.getHeight20());
    }

    /**
     * The whole image is the source and the destination is used exactly as given. No unit
     * conversion is done, unlike drawPathMasked.
     */
    public void drawImageUnscaled(ImageBase image, int x, int y, int width, int height) {
        StretchDibRecord record = new StretchDibRecord(new BitmapSource((BufferedImage) image.getBitmap()
                .getNativeImage(), true, null), new Rectangle(0, 0, image.getWidth32(), image.getHeight20()),
                new Rectangle(x, y, width, height));
        recorder.addRecordEntry(record);
    }

    /**
     * Records a straight line between the two points, with their coordinates truncated through
     * drawRectFloat.
     */
    @Override
    public void drawRectPair(Pen2 pen, PointF2 point1, PointF2 point2) {
        drawRectFloat(pen, point1.getX(), point1.getY(), point2.getX(), point2.getY());
    }

    @Override
    public void drawPointPair(Pen2 pen, Vector2 point1, Vector2 point2) {
        drawRectFloat(pen, point1.getX(), point1.getY(), point2.getX(), point2.getY());
    }

    /**
     * Records a single segment. emitLines writes a move to (x1, y1) and one LineTo2 to (x2, y2).
     */
    @Override
    public void drawRectInt(Pen2 pen, int x1, int y1, int x2, int y2) {
        Point[] points = {new Point(x1, y1), new Point(x2, y2)};
        emitLines(new ColorRecord(pen), points);
    }

    /**
     * Truncates each float toward zero and uses the int overload.
     */
    @Override
    public void drawRectFloat(Pen2 pen, float x1, float y1, float x2, float y2) {
        drawRectInt(pen, (int) x1, (int) y1, (int) x2, (int) y2);
    }

    /**
     * Records an open polyline through the points. Fewer than two points throws in emitLines.
     */
    @Override
    public void fillRects(Pen2 pen, PointF2[] points) {
        emitLines(new ColorRecord(pen), toPointsF(points));
    }

    @Override
    public void fillPoints(Pen2 pen, Vector2[] points) {
        emitLines(new ColorRecord(pen), toPoints(points));
    }

    /**
     * Every pen-drawn path ends here, so all curves and Beziers are flattened and recorded as one
     * polyline.
     */
    @Override
    public void drawStyled(Pen2 pen, GraphicsPath2 path) {
        emitPath(new ColorRecord(pen), path);
    }

    /**
     * Records a pie with the pen's colour record. The angles stay as floats until
     * computeArcPoints.
     */
    @Override
    public void fillImageAt(Pen2 pen, Rectangle2 rectangle, float startAngle, float sweepAngle) {
        drawPie(pen, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(),
                startAngle, sweepAngle);
    }

    @Override
    public void fillPathAt(Pen2 pen, RectangleF2 rectangle, float startAngle, float sweepAngle) {
        drawPie(pen, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(),
                startAngle, sweepAngle);
    }

    /**
     * Keeps the float values so that emitPie can compute the arc end points before it truncates
     * the bounding rectangle.
     */
    public void drawPie(Pen2 pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        emitPie(new ColorRecord(pen), x, y, width, height, startAngle, sweepAngle);
    }

    /**
     * Records a polygon with the pen's colour record after truncating the points to ints.
     */
    @Override
    public void fillPointArrayAlt(Pen2 pen, Vector2[] points) {
        emitPolygon(new ColorRecord(pen), toPoints(points));
    }

    @Override
    public void fillRectArray(Pen2 pen, PointF2[] points) {
        emitPolygon(new ColorRecord(pen), toPointsF(points));
    }

    /**
     * Records a rectangle with the pen's colour record, not a brush.
     */
    @Override
    public void fillImage(Pen2 pen, Rectangle2 rectangle) {
        drawRectangle(pen, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
    }

    @Override
    public void fillRectFloat(Pen2 pen, float x, float y, float width, float height) {
        drawRectangle(pen, (int) x, (int) y, (int) width, (int) height);
    }

    /**
     * Sends a single-element array through emitRectangles, so it gets one push and pop pair like
     * the multi-rectangle form.
     */
    public void drawRectangle(Pen2 pen, int x, int y, int width, int height) {
        emitRectangles(new ColorRecord(pen), new Rectangle[]{new Rectangle(x, y, width, height)});
    }

    /**
     * All the rectangles share one colour record and one push and pop pair.
     */
    @Override
    public void drawPaths(Pen2 pen, RectangleF2[] rectangles) {
        emitRectangles(new ColorRecord(pen), toRectangles(rectangles));
    }

    /**
     * Passes a null format, so no FlagsRecord is written.
     */
    @Override
    public void drawTextOnPath(String text, EditorFont editorFont, TransformablePaint brush, RectangleF2 layoutRectangle) {
        drawTextOnPathFormatted(text, editorFont, brush, layoutRectangle, null);
    }

    @Override
    public void drawTextInRect(String text, EditorFont editorFont, TransformablePaint brush, PointF2 point) {
        drawTextInRectFormatted(text, editorFont, brush, point, null);
    }

    /**
     * The font record is written outside the push and pop pair, and the brush colour and optional
     * flags inside it. Brushes other than BitmapSurface and SymbolPaint give an empty colour
     * through resolveColor.
     */
    @Override
    public void drawTextInRectFormatted(String text, EditorFont editorFont, TransformablePaint brush, PointF2 point,
                           StringFormat2 stringFormat) {
        LogFont logFont = new LogFont(editorFont.getNativeFont());
        StreamRecord streamRecord = new StreamRecord(logFont);
        recorder.addRecordEntry(streamRecord);
        pushState();
        recorder.addRecordEntry(new BrushColorRecord(Color2.toColor(resolveColor(brush))));
        if (stringFormat != null) {
            recorder.addRecordEntry(new FlagsRecord(stringFormat));
        }
        // The text is encoded as UTF-16LE, two bytes per character with the low byte first. It is
        // anchored at the point truncated to ints.
        recorder.addRecordEntry(new TextOut(new TextRecord(text, Charset.forName("UTF-16LE"),
                new Point((int) point.getX(), (int) point.getY()))));
        popState();
    }

    /**
     * Writes the same sequence as the point form, but the TextOut record carries the layout
     * rectangle truncated to ints.
     */
    @Override
    public void drawTextOnPathFormatted(String text, EditorFont editorFont, TransformablePaint brush, RectangleF2 layoutRectangle,
                           StringFormat2 stringFormat) {
        LogFont logFont = new LogFont(editorFont.getNativeFont());
        StreamRecord streamRecord = new StreamRecord(logFont);
        recorder.addRecordEntry(streamRecord);
        pushState();
        recorder.addRecordEntry(new BrushColorRecord(Color2.toColor(resolveColor(brush))));
        if (stringFormat != null) {
            recorder.addRecordEntry(new FlagsRecord(stringFormat));
        }
        recorder.addRecordEntry(new TextOut(new TextRecord(text, Charset.forName("UTF-16LE"),
                new Rectangle((int) layoutRectangle.getX(), (int) layoutRectangle.getY(), (int) layoutRectangle.getWidth(),
                        (int) layoutRectangle.getHeight()))));
        popState();
    }

    /**
     * Wraps x and y in a point and passes the format on.
     */
    @Override
    public void drawTextAt(String text, EditorFont editorFont, TransformablePaint brush, float x, float y,
                           StringFormat2 stringFormat) {
        drawTextInRectFormatted(text, editorFont, brush, new PointF2(x, y), stringFormat);
    }

    /**
     * These region and format accessors write no record. The getters and createRegion return null.
     */
    @Override
    public void setRegion(StateHolder container) {
    }

    @Override
    public StateHolder getRegion() {
        return null;
    }

    @Override
    public StateHolder createRegion(RectangleF2 dest, RectangleF2 src, int unit) {
        return null;
    }

    @Override
    public GraphicsState getFormat() {
        return null;
    }

    @Override
    public void setFormat(GraphicsState state) {
    }

    /**
     * Builds a closed curve with the given tension and fill mode and fills it through the brush
     * path helper.
     */
    @Override
    public void drawRectsTextured(TransformablePaint brush, PointF2[] points, int fillMode, float tension) {
        GraphicsPath2 path = new GraphicsPath2(fillMode);
        path.addClosedCurve(points, tension);
        drawStyledWithMode(brush, path);
    }

    @Override
    public void drawImageWithMode(TransformablePaint brush, Rectangle2 rectangle) {
        // Records a brush-filled ellipse inscribed in the rectangle.
        fillEllipse(brush, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
    }

    @Override
    public void drawPathWithMode(TransformablePaint brush, RectangleF2 rectangle) {
        fillEllipse(brush, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
    }

    /**
     * Truncates each float toward zero and uses the int overload.
     */
    public void fillEllipse(TransformablePaint brush, float x, float y, float width, float height) {
        fillEllipse(brush, (int) x, (int) y, (int) width, (int) height);
    }

    /**
     * StyleRecord.create turns the brush into the record that emitEllipseWrapped places around the
     * ellipse.
     */
    public void fillEllipse(TransformablePaint brush, int x, int y, int width, int height) {
        emitEllipseWrapped(StyleRecord.create(brush), x, y, width, height);
    }

    /**
     * The path is flattened in emitPath, so a filled path is recorded as a polyline inside the
     * brush wrapping.
     */
    @Override
    public void drawStyledWithMode(TransformablePaint brush, GraphicsPath2 path) {
        emitPathWrapped(StyleRecord.create(brush), path);
    }

    @Override
    public void drawImageAtWithMode(TransformablePaint brush, Rectangle2 rectangle, float startAngle, float sweepAngle) {
        drawEllipseWithMode(brush, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(),
                startAngle, sweepAngle);
    }

    /**
     * The angles stay as floats through emitPieWrapped and emitPie, so the arc end points are
     * computed before any truncation.
     */
    @Override
    public void drawEllipseWithMode(TransformablePaint brush, float x, float y, float width, float height, float startAngle,
            float sweepAngle) {
        emitPieWrapped(StyleRecord.create(brush), x, y, width, height, startAngle, sweepAngle);
    }

    /**
     * Uses the two-argument wrapper, so no fill-mode record is written.
     */
    @Override
    public void drawRectsWithMode(TransformablePaint brush, PointF2[] points) {
        emitPolygonWrapped(StyleRecord.create(brush), toPointsF(points));
    }

    /**
     * Uses the three-argument wrapper, which writes a fill-mode record for 0 or 1 before the
     * polygon.
     */
    @Override
    public void drawPointsWithMode(TransformablePaint brush, Vector2[] points, int fillMode) {
        emitPolygonWrapped(StyleRecord.create(brush), toPoints(points), fillMode);
    }

    @Override
    public void drawRectsIndexed(TransformablePaint brush, PointF2[] points, int fillMode) {
        emitPolygonWrapped(StyleRecord.create(brush), toPointsF(points), fillMode);
    }

    @Override
    public void fillPathWithMode(TransformablePaint brush, RectangleF2 rectangle) {
        drawRectFloatWithMode(brush, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
    }

    @Override
    public void fillImageWithMode(TransformablePaint brush, Rectangle2 rectangle) {
        drawRectWithMode(brush, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
    }

    /**
     * Sends a single-element array through emitRectanglesWrapped, so it has one style record and
     * one brush record.
     */
    @Override
    public void drawRectWithMode(TransformablePaint brush, int x, int y, int width, int height) {
        emitRectanglesWrapped(StyleRecord.create(brush), new Rectangle[]{new Rectangle(x, y, width, height)});
    }

    @Override
    public void drawRectFloatWithMode(TransformablePaint brush, float x, float y, float width, float height) {
        drawRectWithMode(brush, (int) x, (int) y, (int) width, (int) height);
    }

    @Override
    public void drawPathsWithMode(TransformablePaint brush, RectangleF2[] rectangles) {
        // All the rectangles share one style record and one brush record.
        emitRectanglesWrapped(StyleRecord.create(brush), toRectangles(rectangles));
    }

    /**
     * Writes no record for shape fills.
     */
    @Override
    public void drawShapeWithMode(TransformablePaint brush, ClipRegion region) {
    }

    /**
     * Writes no record and leaves the local transform unchanged.
     */
    @Override
    public void resetTransform() {
    }

    /**
     * Always throws; only rectangle clips are supported, through setImageFill and
     * setImageFillMode.
     */
    @Override
    public void clipToShape(ClipRegion region) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public ClipRegion[] createTextOutlines(String text, EditorFont editorFont, RectangleF2 layoutRect,
            StringFormat2 format) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    /**
     * Always throws, like every measureText variant below. Text cannot be measured here.
     */
    @Override
    public SizeF2 measureText(String text, EditorFont editorFont) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public SizeF2 measureTextInBox(String text, EditorFont editorFont, SizeF2 layoutArea, StringFormat2 format) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public SizeF2 measureTextLines(String text, EditorFont editorFont, int width, StringFormat2 format) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public SizeF2 measureTextInRect(String text, EditorFont editorFont, PointF2 origin, StringFormat2 format) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    /**
     * Always throws, and so does setTransformOrdered. Only scale and translate calls change the
     * transform.
     */
    @Override
    public void applyTransform(Matrix2 matrix) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public void setTransformOrdered(Matrix2 matrix, int order) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    /**
     * Resets the clip to the full recorder area and writes it as a region. savedStateDepth is
     * taken before pushState, so SelectObject gets the same number as the push record just
     * written.
     */
    @Override
    public void beginLayer() {
        clipRegions = new List<Rectangle2>();
        clipRegions.add(new Rectangle2(0, 0, recorder.getWidth32(), recorder.getHeight20()));
        recorder.addRecordEntry(new PointRefRecord(new RegionShape(toRectangles(clipRegions.toArray(new Rectangle2[0])))));
        savedStateDepth = stateDepth;
        pushState();
        recorder.addRecordEntry(new SelectObject(savedStateDepth));
    }

    /**
     * Each record is written before the matching change to the local transform. With a translation
     * of (30, -20) and unit scale, it writes (-30, 20), then scale (1, 1), and the transform ends
     * as the identity. The translation is truncated to int.
     */
    @Override
    public void endLayer() {
        recorder.addRecordEntry(new WindowExtRecord((int) -transform.getTranslateX(),
                (int) -transform.getTranslateY()));
        transform.translate((int) -transform.getTranslateX(), (int) -transform.getTranslateY());
        recorder.addRecordEntry(new ScalePairRecord(1.0F / (float) transform.getScaleX(),
                1.0F / (float) transform.getScaleY()));
        transform.scale(1.0F / (float) transform.getScaleX(), 1.0F / (float) transform.getScaleY());
    }

    /**
     * Always throws; rotation is not recorded.
     */
    @Override
    public void setOpacityMode(float angle, int order) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    /**
     * Forwards its two arguments to scaleBy with order 0, so it writes a ScalePairRecord and
     * scales the local transform by them.
     */
    @Override
    public void translateBy(float scaleX, float scaleY) {
        scaleBy(scaleX, scaleY, 0);
    }

    /**
     * Order 1 throws before anything is written. Any other order records the pair and then scales
     * the local transform, which AffineTransform applies after the current mapping.
     */
    @Override
    public void scaleBy(float scaleX, float scaleY, int order) {
        if (order == 1) {
            throw new NotImplementedException();
        }
        recorder.addRecordEntry(new ScalePairRecord(scaleX, scaleY));
        transform.scale(scaleX, scaleY);
    }

    /**
     * Truncates the float rectangle toward zero before it is used as the clip.
     */
    @Override
    public void setPathFill(RectangleF2 rectangle) {
        setImageFill(new Rectangle2((int) rectangle.getX(), (int) rectangle.getY(), (int) rectangle.getWidth(),
                (int) rectangle.getHeight()));
    }

    /**
     * Replaces the whole clip with this one rectangle. It then writes the region, the push and the
     * SelectObject in the same order as beginLayer.
     */
    @Override
    public void setImageFill(Rectangle2 rectangle) {
        clipRegions = new List<Rectangle2>();
        clipRegions.add(rectangle);
        recorder.addRecordEntry(new PointRefRecord(new RegionShape(toRectangles(clipRegions.toArray(new Rectangle2[0])))));
        savedStateDepth = stateDepth;
        pushState();
        recorder.addRecordEntry(new SelectObject(savedStateDepth));
    }

    @Override
    public void addShape(ClipRegion region) {
        // Always throws; arbitrary shapes cannot be used as clips.
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle) instead");
    }

    /**
     * Combines the rectangle with the current clip list. 0 replaces it, 1 intersects each
     * rectangle with it, 2 appends it, 3 keeps the areas covered by exactly one side, 4 removes it
     * from the clip, and 5 keeps the part of it outside the clip. The result is then written as a
     * region with a push and a SelectObject.
     */
    @Override
    public void setImageFillMode(Rectangle2 rectangle, int combineMode) {
        switch (combineMode) {
            case 0:
                clipRegions.clear();
                clipRegions.addItem(rectangle);
                break;
            case 1: {
                List<Rectangle2> newRegions = new List<Rectangle2>();
                for (Rectangle2 item : clipRegions) {
                    // Changes each stored rectangle in place before it goes into the new list.
                    item.intersect(rectangle);
                    newRegions.addItem(item);
                }
                clipRegions = newRegions;
                break;
            }
            case 2:
                // Appends without merging, so the list can hold overlapping rectangles.
                clipRegions.addItem(rectangle);
                break;
            case 3: {
                // The first list is the clip minus the rectangle. The second is the rectangle
                // minus every clip rectangle, cut away one at a time. Their union is the symmetric
                // difference.
                List<Rectangle2> disjointRegions = subtractRegion(rectangle, clipRegions);
                List<Rectangle2> disjointRegions2 = new List<Rectangle2>();
                disjointRegions2.addItem(rectangle);
                for (Rectangle2 item : clipRegions) {
                    disjointRegions2 = subtractRegion(item, disjointRegions2);
                }
                clipRegions = disjointRegions;
                clipRegions.addRange(disjointRegions2);
                break;
            }
            case 4:
                // Each clip rectangle is split around its overlap with the rectangle, and only the
                // outside pieces are kept.
                clipRegions = subtractRegion(rectangle, clipRegions);
                break;
            case 5: {
                // Starts from the rectangle alone and subtracts each clip rectangle in turn, so
                // only the part of it that no clip rectangle covers is left.
                List<Rectangle2> newClipRegions2 = new List<Rectangle2>();
                newClipRegions2.addItem(rectangle);
                for (Rectangle2 item : clipRegions) {
                    newClipRegions2 = subtractRegion(item, newClipRegions2);
                }
                clipRegions = newClipRegions2;
                break;
            }
            default:
                // An unknown mode throws before any record is written or the depth changes.
                throw new ArgumentOutOfRangeException("combineMode");
        }
        // After every valid mode the whole list is written again, not just the change.
        recorder.addRecordEntry(new PointRefRecord(new RegionShape(toRectangles(clipRegions.toArray(new Rectangle2[0])))));
        savedStateDepth = stateDepth;
        pushState();
        recorder.addRecordEntry(new SelectObject(savedStateDepth));
    }

    @Override
    public void setPathFillMode(RectangleF2 rectangle, int combineMode) {
        // Truncates the float rectangle toward zero and keeps the same combine mode.
        setImageFillMode(new Rectangle2((int) rectangle.getX(), (int) rectangle.getY(), (int) rectangle.getWidth(),
                (int) rectangle.getHeight()), combineMode);
    }

    @Override
    public void setShapeMode(ClipRegion region, int combineMode) {
        // Always throws, and so does setStyleMode. Only rectangle clips can be combined.
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle, int) instead.");
    }

    @Override
    public void setStyleMode(GraphicsPath2 path, int combineMode) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle, int) instead.");
    }

    /**
     * Forwards to lineTo with order 0.
     */
    @Override
    public void moveTo(float dx, float dy) {
        lineTo(dx, dy, 0);
    }

    /**
     * Order 1 throws before anything is written. Otherwise it writes a WindowExtRecord with the
     * offsets truncated to int and translates the local transform by the same ints.
     */
    @Override
    public void lineTo(float dx, float dy, int order) {
        if (order == 1) {
            throw new NotImplementedException();
        }
        recorder.addRecordEntry(new WindowExtRecord((int) dx, (int) dy));
        transform.translate((int) dx, (int) dy);
    }

    /**
     * Copies each clip rectangle into a new ClipRegion, so later clip calls do not change the
     * returned value.
     */
    @Override
    public ClipRegion getShape() {
        ClipRegion clipRegion = new ClipRegion();
        for (Rectangle2 item : clipRegions) {
            clipRegion.addRect(item);
        }
        return clipRegion;
    }

    /**
     * Returns the bounding box of all the clip rectangles. (0,0,10,10) and (20,5,10,10) give
     * (0,0,30,15). It needs at least one rectangle.
     */
    @Override
    public RectangleF2 getPath() {
        RectangleF2 bounds = RectangleF2.fromBounds(clipRegions.get_Item(0));
        for (int i = 1; i < clipRegions.size(); i++) {
            bounds = RectangleF2.union(bounds, RectangleF2.fromBounds(clipRegions.get_Item(i)));
        }
        return bounds;
    }

    @Override
    public int getWidth() {
        return compositingMode;
    }

    /**
     * The value is checked before the field changes, so a rejected call leaves both the field and
     * the recorder unchanged. The record holds 13 for mode 1 and 15 for mode 0.
     */
    @Override
    public void setWidth(int mode) {
        if ((mode < 0) || (mode > 1)) {
            throw new ArgumentException("invalid compositing mode");
        }
        compositingMode = mode;

        // raster operation code written for the selected compositing mode
        int drawMode = (compositingMode == 1) ? 13 : 15;
        recorder.addRecordEntry(new ShortValueRecordC((short) drawMode));
    }

    /**
     * Always returns 0, and the setter below ignores its argument.
     */
    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public void setHeight(int compositingQuality) {
    }

    /**
     * Returns the recorder's horizontal resolution. getScale returns the vertical one.
     */
    @Override
    public float getOpacity() {
        return recorder.getHorizontalResolution();
    }

    @Override
    public float getScale() {
        return recorder.getVerticalResolution();
    }

    /**
     * Always throws, and so does setFlags.
     */
    @Override
    public int getFlags() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setFlags(int interpolationMode) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    /**
     * Always returns 0, and the setter below ignores its argument.
     */
    @Override
    public float getThickness() {
        return 0.0F;
    }

    @Override
    public void setThickness(float pageScale) {
    }

    /**
     * The unit returned here is the target for unit conversion in drawPathMasked and the source
     * unit given in drawImageRect.
     */
    @Override
    public int getOriginX() {
        return pageUnit;
    }

    /**
     * Only 0 is refused. Any other value, including a negative one, is stored without a check.
     */
    @Override
    public void setOriginX(int unit) {
        if (unit == 0) {
            throw new ArgumentException("Bad argument", "value");
        }
        pageUnit = unit;
    }

    /**
     * Always throws, like the other accessors below that throw NotSupportedException.
     */
    @Override
    public int getOriginY() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setOriginY(int pixelOffsetMode) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public Vector2 getPointSet() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setPointSet(Vector2 origin) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public int getCount() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setCount(int smoothingMode) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public int getMode() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setMode(int textContrast) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    /**
     * Always returns 0, and the setter below ignores its argument.
     */
    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public void setIndex(int textRenderingHint) {
    }

    /**
     * Built from the local transform, which holds only the scale and translate steps recorded so
     * far.
     */
    @Override
    public Matrix2 getTransform10() {
        return Matrix2.wrap(transform);
    }

    /**
     * Always throws; the transform cannot be set directly.
     */
    @Override
    public void setTransform14(Matrix2 matrix) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    /**
     * Returns the same bounding union as getPath and needs at least one rectangle in the list.
     */
    @Override
    public RectangleF2 getClipPath() {
        RectangleF2 region = RectangleF2.fromBounds(clipRegions.get_Item(0));
        for (int i = 1; i < clipRegions.size(); i++) {
            region = RectangleF2.union(region, RectangleF2.fromBounds(clipRegions.get_Item(i)));
        }
        return region;
    }

    /**
     * Always returns null, because records go to the recorder and not to a Graphics2D.
     */
    @Override
    public Graphics2D getGraphics5() {
        return null;
    }

    /**
     * Always throws.
     */
    @Override
    public Shape getClipShape() {
        throw new NotImplementedException();
    }

    /**
     * Writes the colour record, then a push, the Arc2 with its bounding rectangle and two end
     * points, then the matching pop. The angles arrive already truncated to ints.
     */
    private void emitArc(ColorRecord colorRecord, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        recorder.addRecordEntry(colorRecord);
        pushState();
        Rectangle r = new Rectangle(x, y, width, height);
        Point[] p = computeArcPoints(x, y, width, height, startAngle, sweepAngle);
        recorder.addRecordEntry(new Arc2(r, p[0], p[1]));
        popState();
    }

    /**
     * Writes the same four records as emitArc, with the ellipse bounds in place of the arc.
     */
    private void emitEllipse(ColorRecord colorRecord, int x, int y, int width, int height) {
        recorder.addRecordEntry(colorRecord);
        pushState();
        recorder.addRecordEntry(new Ellipse2(new Rectangle(x, y, width, height)));
        popState();
    }

    /**
     * The nested emitEllipse adds its own colour record and push and pop pair inside this style
     * pair. emitBrush then pushes once more, so after the call stateDepth is one higher than
     * before.
     */
    private void emitEllipseWrapped(StyleRecord styleRecord, int x, int y, int width, int height) {
        recorder.addRecordEntry(styleRecord);
        pushState();
        applyColor(styleRecord.getColor());
        emitEllipse(styleRecord.toColorRecord(), x, y, width, height);
        resetColor();
        popState();
        emitBrush();
    }

    /**
     * A deep clone is flattened with tolerance 25, so the caller's path is not changed. Records
     * are written only when flatten returns true. All points, from every subpath, go into one
     * Polyline after truncation to ints.
     */
    private void emitPath(ColorRecord colorRecord, GraphicsPath2 path) {
        GraphicsPath2 gp = (GraphicsPath2) path.deepClone();
        if (gp.getPathData().flatten(null, 25.f)) {
            recorder.addRecordEntry(colorRecord);
            pushState();
            PointF2[] p = gp.getPoints();
            Point[] points = new Point[p.length];

            for (int i = 0; i < p.length; i++) {
                points[i] = new Point((int) p[i].getX(), (int) p[i].getY());
            }
            recorder.addRecordEntry(new Polyline(points));
            popState();
        }
    }

    /**
     * Wraps emitPath in the same style, colour and brush records that emitEllipseWrapped places
     * around emitEllipse.
     */
    private void emitPathWrapped(StyleRecord styleRecord, GraphicsPath2 path) {
        ((GraphicsPath2) path.deepClone()).closeSubpaths();
        recorder.addRecordEntry(styleRecord);
        pushState();
        applyColor(styleRecord.getColor());
        emitPath(styleRecord.toColorRecord(), path);
        resetColor();
        popState();
        emitBrush();
    }

    /**
     * The bounding rectangle is truncated, but the end points come from the float values. A
     * 10.6-wide box keeps its exact centre and radius for the end points while being recorded as
     * 10 wide.
     */
    private void emitPie(ColorRecord colorRecord, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        recorder.addRecordEntry(colorRecord);
        pushState();
        Rectangle r = new Rectangle((int) x, (int) y, (int) width, (int) height);
        Point[] p = computeArcPoints(x, y, width, height, startAngle, sweepAngle);
        recorder.addRecordEntry(new Pie(r, p[0], p[1]));
        popState();
    }

    /**
     * Uses the same wrapping as emitEllipseWrapped, around emitPie.
     */
    private void emitPieWrapped(StyleRecord styleRecord, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        recorder.addRecordEntry(styleRecord);
        pushState();
        applyColor(styleRecord.getColor());
        emitPie(styleRecord.toColorRecord(), x, y, width, height, startAngle, sweepAngle);
        resetColor();
        popState();
        emitBrush();
    }

    /**
     * Writes the colour record, a push, one Polygon with all the points, and the matching pop.
     */
    private void emitPolygon(ColorRecord colorRecord, Point[] points) {
        recorder.addRecordEntry(colorRecord);
        pushState();
        recorder.addRecordEntry(new Polygon(points));
        popState();
    }

    /**
     * Uses the same wrapping as emitEllipseWrapped, around emitPolygon.
     */
    private void emitPolygonWrapped(StyleRecord styleRecord, Point[] points) {
        recorder.addRecordEntry(styleRecord);
        pushState();
        applyColor(styleRecord.getColor());
        emitPolygon(styleRecord.toColorRecord(), points);
        resetColor();
        popState();
        emitBrush();
    }

    private void emitPolygonWrapped(StyleRecord styleRecord, Point[] points, int fillMode) {
        // Fill mode 0 writes the value 1 and fill mode 1 writes 2. Any other fill mode writes no
        // record, so the previous setting stays in force.
        if (fillMode == 0) {
            recorder.addRecordEntry(new ShortValueRecordD((short) 1));
        } else if (fillMode == 1) {
            recorder.addRecordEntry(new ShortValueRecordD((short) 2));
        }
        emitPolygonWrapped(styleRecord, points);
        emitBrush();
    }

    /**
     * Needs at least two points, and a shorter array throws before anything is written. Three
     * points give one WindowExtRecord for the first point and two LineTo2 records.
     */
    private void emitLines(ColorRecord colorRecord, Point[] points) {
        if (points.length < 2) {
            throw new ArgumentException("Need more points");
        }
        recorder.addRecordEntry(colorRecord);
        pushState();

        recorder.addRecordEntry(new WindowExtRecord(points[0].x, points[0].y));
        for (int i = 1; i < points.length; i++) {
            recorder.addRecordEntry(new LineTo2(points[i].x, points[i].y));
        }

        popState();
    }

    /**
     * An empty array still writes the colour record and the push and pop pair, with no shape
     * between them.
     */
    private void emitRectangles(ColorRecord colorRecord, Rectangle[] rectangles) {
        recorder.addRecordEntry(colorRecord);
        pushState();
        for (int i = 0; i < rectangles.length; i++) {
            recorder.addRecordEntry(new RectangleShape2(rectangles[i]));
        }
        popState();
    }

    /**
     * Uses the same wrapping as emitEllipseWrapped, around emitRectangles.
     */
    private void emitRectanglesWrapped(StyleRecord styleRecord, Rectangle[] rectangles) {
        recorder.addRecordEntry(styleRecord);
        pushState();
        applyColor(styleRecord.getColor());
        emitRectangles(styleRecord.toColorRecord(), rectangles);
        resetColor();
        popState();
        emitBrush();
    }

    private Rectangle[] toRectangles(Rectangle2[] r) {
        Rectangle points[] = new Rectangle[r.length];
        for (int i = 0; i < r.length; i++) {
            // Each rectangle is converted with toAwtRectangle, with no rounding done here.
            points[i] = r[i].toAwtRectangle();
        }
        return points;
    }

    private Rectangle[] toRectangles(RectangleF2[] r) {
        Rectangle points[] = new Rectangle[r.length];
        for (int i = 0; i < r.length; i++) {
            // Each float component is truncated toward zero.
            points[i] = new Rectangle((int) r[i].getX(), (int) r[i].getY(), (int) r[i].getWidth(),
                    (int) r[i].getHeight());
        }
        return points;
    }

    // end points of the arc on the circle inscribed in the bounding box
    private Point[] computeArcPoints(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        // The centre of the bounding box. The radius is the smaller half-side, so in a non-square
        // box the points lie on a circle and not on the ellipse.
        float xArc = x + width / 2.f;
        double yArc = y + height / 2.f;
        double ray = Math.min(width / 2.f, height / 2.f);
        double xLow;
        double yLow;
        double xHigh;
        double yHigh;
        float angleLow;
        float angleHigh;
        // The first point always goes to the larger of start and start + sweep. A start of 0 with
        // a sweep of 90 gives 90 first and 0 second, and a sweep of -90 gives 0 first and -90
        // second.
        if (sweepAngle < 0) {
            angleLow = startAngle;
            angleHigh = startAngle + sweepAngle;
        } else {
            angleLow = startAngle + sweepAngle;
            angleHigh = startAngle;
        }
        // Degrees are converted to radians. The y coordinate uses sine, so positive angles move
        // toward larger y. For the box (0,0,100,50), start 0 and sweep 90, the centre is (50,25),
        // the radius 25, and the points are (50,50) and (75,25).
        xLow = xArc + ray * java.lang.Math.cos(angleLow * java.lang.Math.PI / 180d);
        yLow = yArc + ray * java.lang.Math.sin(angleLow * java.lang.Math.PI / 180d);
        xHigh = xArc + ray * java.lang.Math.cos(angleHigh * java.lang.Math.PI / 180d);
        yHigh = yArc + ray * java.lang.Math.sin(angleHigh * java.lang.Math.PI / 180d);
        // Coordinates are truncated toward zero, not rounded.
        Point p0 = new Point((int) xLow, (int) yLow);
        Point p1 = new Point((int) xHigh, (int) yHigh);
        return new Point[]{p0, p1};
    }

    private Point[] toPoints(Vector2[] p) {
        // Each coordinate is truncated toward zero. An empty array gives an empty result.
        Point[] points = new Point[p.length];
        for (int i = 0; i < p.length; i++) {
            points[i] = new Point((int) p[i].getX(), (int) p[i].getY());
        }
        return points;
    }

    private Point[] toPointsF(PointF2[] p) {
        // Each coordinate is truncated toward zero. An empty array gives an empty result.
        Point[] points = new Point[p.length];
        for (int i = 0; i < p.length; i++) {
            points[i] = new Point((int) p[i].getX(), (int) p[i].getY());
        }
        return points;
    }

    private void pushState() {
        // Writes the current depth and then increments it. A push at depth 3 writes 3 and leaves
        // 4, and the following popState writes 3 again, so each pair carries the same number.
        recorder.addRecordEntry(new IntRecord(stateDepth++));
    }

    private void popState() {
        // Decrements first and then writes, which matches the number written by the preceding
        // pushState.
        recorder.addRecordEntry(new IntValueRecord(--stateDepth));
    }

    private void applyColor(Color c) {
        // A null colour writes nothing and keeps fillColor. resetColor still runs afterwards in
        // every Wrapped helper.
        if (c != null) {
            recorder.addRecordEntry(new ShortValueRecordA((short) 2));
            recorder.addRecordEntry(new PenColorRecord(c));
            fillColor = c;
        }
    }

    private void resetColor() {
        // Runs unconditionally, so the record with value 1 is written even when applyColor wrote
        // nothing.
        recorder.addRecordEntry(new ShortValueRecordA((short) 1));
        fillColor = Color.WHITE;
    }

    private void emitBrush() {
        // The brush record uses fillColor, which resetColor has just set back to white in each
        // Wrapped helper. The push has no matching pop here.
        recorder.addRecordEntry(new StyleRecord(new BrushRecord(fillColor)));
        pushState();
    }

    private Color2 resolveColor(TransformablePaint brush) {
        // Any other brush type, or null, falls through both instanceof checks and returns the
        // empty colour.
        Color2 color = Color2.getEmpty();
        if (brush instanceof BitmapSurface) {
            color = ((BitmapSurface) brush).getColor();
        } else if (brush instanceof SymbolPaint) {
            color = ((SymbolPaint) brush).getPrimary();
        }
        return color;
    }

    // splits every region around its intersection with the given one and keeps the parts outside it
    private List<Rectangle2> subtractRegion(Rectangle2 region, List<Rectangle2> regions) {
        List<Rectangle2> newDisjointRegions = new List<Rectangle2>();
        for (Rectangle2 disjointRegion : regions) {
            // The intersection is taken on a copy, so the input rectangles stay unchanged.
            Rectangle2 intersect = disjointRegion.copy();
            intersect.intersect(region);
            if (!intersect.isEmpty()) {
                // The eight pieces form the ring around the overlap: three above, two beside and
                // three below. Removing (25,25,50,50) from (0,0,100,100) gives eight 25- or
                // 50-wide pieces that together cover the frame.
                Rectangle2 regionParts[] = new Rectangle2[8];
                regionParts[0] = new Rectangle2(disjointRegion.getLeft(), disjointRegion.getTop(), intersect.getLeft() - disjointRegion.getLeft(),
                        intersect.getTop() - disjointRegion.getTop());
                regionParts[1] = new Rectangle2(intersect.getLeft(), disjointRegion.getTop(), intersect.getWidth(), intersect.getTop() - disjointRegion.getTop());
                regionParts[2] = new Rectangle2(intersect.getRight(), disjointRegion.getTop(), disjointRegion.getRight() - intersect.getRight(),
                        intersect.getTop() - disjointRegion.getTop());
                regionParts[3] = new Rectangle2(disjointRegion.getLeft(), intersect.getTop(), intersect.getLeft() - disjointRegion.getLeft(),
                        intersect.getHeight());
                regionParts[4] = new Rectangle2(intersect.getRight(), intersect.getTop(), disjointRegion.getRight() - intersect.getRight(),
                        intersect.getHeight());
                regionParts[5] = new Rectangle2(disjointRegion.getLeft(), intersect.getBottom(), intersect.getLeft() - disjointRegion.getLeft(),
                        disjointRegion.getBottom() - intersect.getBottom());
                regionParts[6] = new Rectangle2(intersect.getLeft(), intersect.getBottom(), intersect.getWidth(),
                        disjointRegion.getBottom() - intersect.getBottom());
                regionParts[7] = new Rectangle2(intersect.getRight(), intersect.getBottom(),
                        disjointRegion.getRight() - intersect.getRight(), disjointRegion.getBottom() - intersect.getBottom());

                for (int j = 0; j < regionParts.length; j++) {
                    // Pieces with zero or negative width or height are dropped. An overlap
                    // touching an edge removes that side's pieces.
                    if ((regionParts[j].getWidth() > 0) && (regionParts[j].getHeight() > 0)) {
                        addRegionIfNotContained(newDisjointRegions, regionParts[j]);
                    }
                }
            } else {
                // A rectangle that does not overlap is kept whole.
                addRegionIfNotContained(newDisjointRegions, disjointRegion);
            }
        }

        return newDisjointRegions;
    }

    private static void addRegionIfNotContained(List<Rectangle2> disjointRegions, Rectangle2 region) {
        // A rectangle is skipped when an existing entry contains it. Existing entries that the new
        // one contains are not removed, and each call scans the whole list.
        boolean contains = false;
        for (Rectangle2 disjointRegion : disjointRegions) {
            if (disjointRegion.contains(region)) {
                contains = true;
                break;
            }
        }
        if (!contains) {
            disjointRegions.addItem(region);
        }
    }
}
