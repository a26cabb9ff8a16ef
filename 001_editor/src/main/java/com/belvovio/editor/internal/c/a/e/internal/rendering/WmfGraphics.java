/*
 * Turns drawing, clipping and transform calls into record objects and appends them, in call order,
 * to the canvas given to the constructor; nothing is rasterised here. Shape stroke calls build a
 * PenRecord and fill calls build a BrushRecord, and a private write helper appends that record and
 * then the shape records between pushState and popState. saveDepth is the shared counter for those
 * brackets. Clip changes and fills push once more without popping, so the counter grows across
 * calls. The clip is kept as a list of rectangles that setClip combines in memory and then records
 * whole, and the transform tracks only translation and scale. Rotation, arbitrary matrices and
 * several quality settings throw instead of recording.
 */
package com.belvovio.editor.internal.c.a.e.internal.rendering;

import com.belvovio.editor.internal.c.a.i.internal.render.ColorMatrixHelper;
import com.belvovio.editor.internal.wmf.records.DibStretchRecord;
import com.belvovio.editor.internal.c.a.e.internal.drawing.ColorPair;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsState;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.PaintSourceHolder;
import com.belvovio.editor.internal.c.a.e.internal.imaging.ImageFrameSet;
import com.belvovio.editor.internal.fonts.model.LogFont;
import com.belvovio.editor.internal.fonts.model.PaintSpec;
import com.belvovio.editor.internal.fonts.model.WmfRegion2;
import com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects.BrushRecord;
import com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects.FontRecord;
import com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects.PenRecord;
import com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects.SetObjectRecord;
import com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects.TextColorRecord;
import com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects.TextRecord;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.graphics.style.BmpImage2;
import com.belvovio.editor.internal.wmfdraw.Arc2;
import com.belvovio.editor.internal.wmfdraw.Chord;
import com.belvovio.editor.internal.wmfdraw.Ellipse2;
import com.belvovio.editor.internal.wmfdraw.ImageFill;
import com.belvovio.editor.internal.wmfdraw.PointArrayRecord;
import com.belvovio.editor.internal.wmfdraw.PolyPointRecord;
import com.belvovio.editor.internal.wmfdraw.PolygonRecord;
import com.belvovio.editor.internal.wmfdraw.RectangleRecord;
import com.belvovio.editor.internal.wmfdraw.SetOrigin;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.FontFlagsRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.ScaledRectRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetBackgroundColorRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetRelAbsRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetTextColorRecord;
import com.belvovio.editor.internal.c.a.e.internal.wmfrecord.SetWindowOrgRecord;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

class WmfGraphics extends Graphics2 {

    /**
     * Every record is appended here. Its width and height set the initial and reset clip, and its
     * dpiX and dpiY answer the resolution getters.
     */
    private com.belvovio.editor.internal.c.a.e.internal.imaging.TextEncoding recordCanvas;
    /**
     * Holds the smoothing mode despite its name: setSmoothing stores 0 or 1 here and
     * getSmoothingMode returns it.
     */
    private int compositingMode = 0;
    /**
     * Mirrors the translation and scale recorded so far and is updated by translate, scale and
     * resetTransform; getTransform exposes it wrapped in a Matrix2.
     */
    private AffineTransform transform = new AffineTransform();
    /**
     * Holds the page unit despite its name. It starts at 2, setPageUnit rejects 0, and
     * drawImageRegion compares the source unit against it.
     */
    private int strokeMode = 2;
    /**
     * The current clip as rectangles in recording coordinates. It starts as the full canvas, and
     * after a union the rectangles may overlap.
     */
    private List<Rectangle2> clipRegions = new List<>();
    /**
     * Depth counter for the bracket records: pushState records the current value and then
     * increments it, and popState decrements it and then records.
     */
    private int saveDepth = 0;
    /**
     * The depth at which the latest clip was recorded. Each clip change sets it to saveDepth just
     * before pushing, so the ImageFill record carries the level that push opens.
     */
    private int clipStateIndex = -1;
    /**
     * Background colour chosen by setColor during a fill. resetColor sets it back to white before
     * addFillBrush reads it.
     */
    private Color color = Color.WHITE;

    /**
     * The initial clip rectangle spans from (0, 0) to the canvas size; unlike resetClip, no clip
     * record is written here.
     */
    public WmfGraphics(com.belvovio.editor.internal.c.a.e.internal.imaging.TextEncoding recordCanvas){
        this.recordCanvas = recordCanvas;
        clipRegions.add(new Rectangle2(0, 0, recordCanvas.width(), recordCanvas.height()));
    }

    @Override
    public void dispose() {
    }

    /**
     * Ignores the clip and transform when choosing the area: the rectangle starts one unit above
     * and left of the origin and reaches the canvas's right and bottom edges, so a 200 by 100
     * canvas records a fill of (-1, -1, 201, 101).
     */
    @Override
    public void clear(Color32 color) {
        fillRectInt(new SolidBrush2(color), -1, -1, recordCanvas.width() + 1, recordCanvas.height() + 1);
    }

    /**
     * Despite its name, this forwards the rectangle and angles to drawArc, so the result is a
     * Chord record.
     */
    @Override
    public void drawRectF(Pen2 pen, RectangleF2 layoutRectangle, float startAngle, float sweepAngle) {
        drawArc(pen, layoutRectangle.getX(), layoutRectangle.getY(), layoutRectangle.getWidth(), layoutRectangle.getHeight(), startAngle, sweepAngle);
    }

    /**
     * Position, size and both angles are truncated to int before writing, so a sweep of 89.9
     * degrees is recorded as 89.
     */
    @Override
    public void drawArc(Pen2 pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        PenRecord penRecord = new PenRecord(pen);
        writeArc(penRecord, (int) x, (int) y, (int) width, (int) height, (int) startAngle, (int) sweepAngle);
    }

    /**
     * The points are appended to a fresh path as given and stroked through drawPath, which
     * flattens them and records them as one point list.
     */
    @Override
    public void drawCurve(Pen2 pen, FloatPoint[] points) {
        GraphicsPath2 path = new GraphicsPath2();
        path.appendPoints(points);
        drawPath(pen, path);
    }

    /**
     * Builds a closed curve with the given tension and fill mode, then strokes it through the same
     * path flattening that drawPath uses.
     */
    @Override
    public void drawCurveSegments(Pen2 pen, FloatPoint[] points, float tension, int fillMode) {
        GraphicsPath2 path = new GraphicsPath2(fillMode);
        path.addClosedCurve(points, tension);
        drawPath(pen, path);
    }

    /**
     * Unlike drawRectInt and drawPolygon, this goes through the curve path instead of
     * writePolyline, with a fixed tension of 0.5.
     */
    @Override
    public void drawPolyline(Pen2 pen, IntPoint[] points) {
        drawCurve(pen, points, 0.5f);
    }

    /**
     * Null points fail here with ArgumentNullException. Otherwise every point is used with
     * points.length - 1 segments, so four points give three segments.
     */
    public void drawCurve(Pen2 pen, IntPoint[] points, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value 'points' cannot be null");
        }
        drawCurve(pen, points, 0, points.length - 1, tension);
    }

    /**
     * offset and numberOfSegments go straight to addCurveSegments, and the resulting path is
     * stroked via drawPath.
     */
    public void drawCurve(Pen2 pen, IntPoint[] points, int offset, int numberOfSegments, float tension) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addCurveSegments(points, offset, numberOfSegments, tension);
        drawPath(pen, path);
    }

    @Override
    public void drawCurveSpan(Pen2 pen, FloatPoint[] points, int offset, int numberOfSegments, float tension) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addCurveSegments(points, offset, numberOfSegments, tension);
        drawPath(pen, path);
    }

    /**
     * Despite its name, this records an Ellipse2 record for the rectangle through drawEllipse.
     */
    @Override
    public void drawRect(Pen2 pen, RectangleF2 layoutRectangle) {
        drawEllipse(pen, layoutRectangle.getX(), layoutRectangle.getY(), layoutRectangle.getWidth(), layoutRectangle.getHeight());
    }

    public void drawEllipse(Pen2 pen, int x, int y, int width, int height) {
        writeEllipse(new PenRecord(pen), x, y, width, height);
    }

    /**
     * Each value is truncated toward zero, so -0.7 becomes 0 and 10.9 becomes 10.
     */
    public void drawEllipse(Pen2 pen, float x, float y, float width, float height) {
        drawEllipse(pen, (int) x, (int) y, (int) width, (int) height);
    }

    /**
     * Draws at natural size: the call chain reaches drawImageRect with the image's own width and
     * height, then drawImageRegion with the whole image as the source.
     */
    @Override
    public void drawImage(SourceImage image, IntPoint destPoint) {
        drawImageAt(image, destPoint.getX(), destPoint.getY());
    }

    @Override
    public void drawImageAt(SourceImage image, int x, int y) {
        drawImageRect(image, x, y, image.width(), image.height());
    }

    /**
     * Converts both integer rectangles to float rectangles and delegates to drawImageRegion.
     */
    public void drawImage(SourceImage image, Rectangle2 destRect, Rectangle2 srcRect, int unit) {
        drawImageRegion(image, RectangleF2.fromRectangle(destRect), RectangleF2.fromRectangle(srcRect), unit);
    }

    /**
     * Records a single DibStretchRecord, with no pen, brush or bracket records around it.
     */
    @Override
    public void drawImageRegion(SourceImage image, RectangleF2 destRect, RectangleF2 srcRect, int unit) {
        // When the units match, the caller's rectangle is used as is; otherwise convertUnits maps
        // it from unit to the page unit.
        RectangleF2 srcRectPixels = srcRect;
        // transform source cords to pixels
        if (unit != getPageUnit()) {
            srcRectPixels = ColorMatrixHelper.convertUnits(unit, getPageUnit(), srcRect);
        }
        // The source is rounded to the nearest value, so x 2.5 becomes 3, while the destination
        // rectangle below is truncated.
        int srcX = Math.round(srcRectPixels.getX());
        int srcY = Math.round(srcRectPixels.getY());
        int srcWidth = Math.round(srcRectPixels.getWidth());
        int srcHeight = Math.round(srcRectPixels.getHeight());
        // Only overflow past the right and bottom is clamped: on an image 100 wide, x 80 with
        // width 40 becomes width 20. A negative x or y is left as it is.
        if (srcX + srcWidth > image.width()) {
            srcWidth = image.width() - srcX;
        }
        if (srcY + srcHeight > image.height()) {
            srcHeight = image.height() - srcY;
        }
        // The source y is measured from the bottom edge: with image height 100, y 10 and height
        // 30, the recorded y is 100 - 40 = 60.
        srcY = image.height() - (srcY + srcHeight);
        // The current frame must be a BufferedImage or the cast throws ClassCastException. The
        // destination rectangle is truncated to int.
        DibStretchRecord record = new DibStretchRecord(new BmpImage2((BufferedImage) image.currentFrame().getImage(), true, null),
                new Rectangle(srcX, srcY, srcWidth, srcHeight), new Rectangle((int) destRect.getX(), (int) destRect.getY(),
                (int) destRect.getWidth(), (int) destRect.getHeight()));
        recordCanvas.addRecord(record);
    }

    @Override
    public void drawImagePoints(SourceImage image, FloatPoint[] destPoints, RectangleF2 srcRect, int unit) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImageFrames(SourceImage image, FloatPoint[] destPoints, RectangleF2 srcRect, int unit, ImageFrameSet attrs) {
        throw new NotImplementedException();
    }

    /**
     * The whole image is the source and its unit is the current page unit, so drawImageRegion
     * skips unit conversion.
     */
    @Override
    public void drawImageRect(SourceImage image, int x, int y, int width, int height) {
        drawImage(image, new Rectangle2(x, y, width, height), new Rectangle2(0, 0, image.width(), image.height()), getPageUnit());
    }

    /**
     * Despite its name, this records a two-point line from (x1, y1) to (x2, y2) through
     * writePolyline.
     */
    @Override
    public void drawRectInt(Pen2 pen, int x1, int y1, int x2, int y2) {
        Point[] points = new Point[]{new Point(x1, y1), new Point(x2, y2)};
        PenRecord penRecord = new PenRecord(pen);
        writePolyline(penRecord, points);
    }

    /**
     * width and height are used as the second endpoint, not added to x and y: (10, 10, 50, 20)
     * draws a line to (50, 20).
     */
    public void drawLine(Pen2 pen, float x, float y, float width, float height) {
        drawRectInt(pen, (int) x, (int) y, (int) width, (int) height);
    }

    /**
     * The points are truncated and written by writePolyline, which adds no closing segment and
     * throws ArgumentException for fewer than two points.
     */
    @Override
    public void drawPolygon(Pen2 pen, FloatPoint[] points) {
        PenRecord penRecord = new PenRecord(pen);
        writePolyline(penRecord, toPoints(points));
    }

    @Override
    public void drawPath(Pen2 pen, GraphicsPath2 path) {
        PenRecord penRecord = new PenRecord(pen);
        writePath(penRecord, path);
    }

    /**
     * Forwards to the six-argument drawPie, which records an Arc2 record rather than a filled
     * shape.
     */
    @Override
    public void drawRectWithOffset(Pen2 pen, RectangleF2 layoutRectangle, float startAngle, float sweepAngle) {
        drawPie(pen, layoutRectangle.getX(), layoutRectangle.getY(), layoutRectangle.getWidth(), layoutRectangle.getHeight(),
                startAngle, sweepAngle);
    }

    /**
     * Unlike drawArc, the angles stay as floats here and only serve to place the two end points.
     */
    public void drawPie(Pen2 pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        PenRecord penRecord = new PenRecord(pen);
        writePie(penRecord, x, y, width, height, startAngle, sweepAngle);
    }

    /**
     * This four-argument overload records a plain rectangle through drawRectangle, with no arc
     * involved.
     */
    @Override
    public void drawPie(Pen2 pen, float x, float y, float width, float height) {
        drawRectangle(pen, (int) x, (int) y, (int) width, (int) height);
    }

    public void drawRectangle(Pen2 pen, int x, int y, int width, int height) {
        Rectangle rect = new Rectangle(x, y, width, height);
        PenRecord penRecord = new PenRecord(pen);
        writeRectangles(penRecord, new Rectangle[]{rect});
    }

    /**
     * Each rectangle is truncated to int, and all of them are written under one pen record and one
     * push and pop pair.
     */
    @Override
    public void drawRects(Pen2 pen, RectangleF2[] layoutRectangles) {
        PenRecord penRecord = new PenRecord(pen);
        writeRectangles(penRecord, toRectanglesFromRects(layoutRectangles));
    }

    /**
     * Delegates with no StringFormat2, so no FontFlagsRecord is written.
     */
    @Override
    public void drawStringInRect(String text, DrawingFont font, PaintBase brush, RectangleF2 layoutRectangle) {
        drawStringInRect(text, font, brush, layoutRectangle, null);
    }

    @Override
    public void drawStringAt(String text, DrawingFont font, PaintBase brush, FloatPoint point) {
        drawString(text, font, brush, point, null);
    }

    /**
     * The font TextRecord is appended before pushState, so it sits outside the saved level that
     * brackets the colour, flags and text records.
     */
    public void drawString(String text, DrawingFont drawingFont, PaintBase paint, FloatPoint floatPoint, StringFormat2 stringFormat) {

        LogFont logFont = new LogFont(drawingFont.getFont());
        TextRecord record = new TextRecord(logFont);
        recordCanvas.addRecord(record);
        // save state
        pushState();
        //create set text color record
        SetTextColorRecord setTextColorRecord = new SetTextColorRecord(Color32.toAwtColorOf(resolveFrame(paint)));
        recordCanvas.addRecord(setTextColorRecord);
        // set font flags
        if (stringFormat != null) {
            recordCanvas.addRecord(new FontFlagsRecord(stringFormat));
        }
        // The text is encoded with the default encoding and anchored at the point, truncated to
        // int.
        com.belvovio.editor.internal.graphics.style.TextRecord txtRecord = new com.belvovio.editor.internal.graphics.style.TextRecord(text, TextEncoding.fromEncoding(TextEncoding.getDefault()),
                new Point((int) floatPoint.getX(), (int) floatPoint.getY()));
        PolygonRecord pr = new PolygonRecord(txtRecord);
        recordCanvas.addRecord(pr);
        // restore state
        popState();
    }

    /**
     * Writes the same record sequence as drawString, but anchors the text record to the truncated
     * layout rectangle instead of a point.
     */
    @Override
    public void drawStringInRect(String text, DrawingFont drawingFont, PaintBase paint, RectangleF2 layoutRectangle, StringFormat2 stringFormat) {

        LogFont logFont = new LogFont(drawingFont.getFont());
        TextRecord record = new TextRecord(logFont);
        recordCanvas.addRecord(record);
        // save state
        pushState();
        //create set text color record
        SetTextColorRecord setTextColorRecord = new SetTextColorRecord(Color32.toAwtColorOf(resolveFrame(paint)));
        recordCanvas.addRecord(setTextColorRecord);
        // set font flags
        if (stringFormat != null) {
            recordCanvas.addRecord(new FontFlagsRecord(stringFormat));
        }
        com.belvovio.editor.internal.graphics.style.TextRecord txtRecord = new com.belvovio.editor.internal.graphics.style.TextRecord(text, TextEncoding.fromEncoding(TextEncoding.getDefault()),
                new Rectangle((int) layoutRectangle.getX(), (int) layoutRectangle.getY(), (int) layoutRectangle.getWidth(), (int) layoutRectangle.getHeight()));
        PolygonRecord pr = new PolygonRecord(txtRecord);
        recordCanvas.addRecord(pr);
        // restore state
        popState();
    }

    /**
     * Container and paint-source calls are accepted but do nothing, and their getters hand callers
     * null.
     */
    @Override
    public void setPaintSource(PaintSourceHolder paintContext) {
    }

    @Override
    public PaintSourceHolder getContainerState() {
        return null;
    }

    @Override
    public PaintSourceHolder createPaintSource(RectangleF2 deviceRect, RectangleF2 worldRect, int viewBoxUnit) {
        return null;
    }

    @Override
    public GraphicsState beginContainer() {
        return null;
    }

    @Override
    public void restoreContainer(GraphicsState gstate) {
    }

    /**
     * Builds a closed curve path and fills it through fillPath, so it is flattened like any other
     * filled path.
     */
    @Override
    public void fillPolygonWithTension(PaintBase paint, FloatPoint[] points, int fillMode, float tension) {
        GraphicsPath2 path = new GraphicsPath2(fillMode);
        path.addClosedCurve(points, tension);
        fillPath(paint, path);
    }

    /**
     * Despite its name, this records a filled ellipse for the rectangle.
     */
    @Override
    public void fillRect(PaintBase paint, RectangleF2 layoutRectangle) {
        fillEllipse(paint, layoutRectangle.getX(), layoutRectangle.getY(), layoutRectangle.getWidth(), layoutRectangle.getHeight());
    }

    public void fillEllipse(PaintBase paint, float x, float y, float width, float height) {
        fillEllipse(paint, (int) x, (int) y, (int) width, (int) height);
    }

    /**
     * The paint is converted with BrushRecord.fromStyle, and the ellipse is then stroked with the
     * brush's pen form inside the fill sequence of writeFilledEllipse.
     */
    public void fillEllipse(PaintBase paint, int x, int y, int width, int height) {
        BrushRecord brushRecord = BrushRecord.fromStyle(paint);
        writeFilledEllipse(brushRecord, x, y, width, height);
    }

    @Override
    public void fillPath(PaintBase paint, GraphicsPath2 path) {
        BrushRecord brushRecord = BrushRecord.fromStyle(paint);
        writeFilledPath(brushRecord, path);
    }

    /**
     * Records a brush and then an Arc2 record through writePie inside the fill sequence; the
     * angles are not truncated before arcPoints.
     */
    @Override
    public void fillArc(PaintBase paint, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        BrushRecord brushRecord = BrushRecord.fromStyle(paint);
        writeFilledPie(brushRecord, x, y, width, height, startAngle, sweepAngle);
    }

    /**
     * Unlike drawPolygon, this records a PointArrayRecord through writePolygon and has no
     * two-point minimum.
     */
    @Override
    public void fillPolygon(PaintBase paint, FloatPoint[] points) {
        BrushRecord brushRecord = BrushRecord.fromStyle(paint);
        writeFilledPolygon(brushRecord, toPoints(points));
    }

    @Override
    public void fillRectI(PaintBase paint, Rectangle2 rect) {
        fillRectInt(paint, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Single-rectangle fills end here, including clear, fillRectI and fillRectangle.
     */
    @Override
    public void fillRectInt(PaintBase paint, int x, int y, int width, int height) {
        BrushRecord brushRecord = BrushRecord.fromStyle(paint);
        Rectangle rect = new Rectangle(x, y, width, height);
        writeFilledRectangles(brushRecord, new Rectangle[]{rect});
    }

    @Override
    public void fillRectangle(PaintBase paint, float x, float y, float width, float height) {
        fillRectInt(paint, (int) x, (int) y, (int) width, (int) height);
    }

    /**
     * Every rectangle shares one brush record and one fill sequence.
     */
    @Override
    public void fillRects(PaintBase brush, RectangleF2[] layoutRectangles) {
        BrushRecord brushRecord = BrushRecord.fromStyle(brush);
        writeFilledRectangles(brushRecord, toRectanglesFromRects(layoutRectangles));
    }

    /**
     * Accepted and ignored: no record is written for a region fill.
     */
    @Override
    public void fillRegion(PaintBase paint, ClipBoundsProvider clipBoundsProvider) {
    }

    /**
     * The transform here is only ever changed by translation and scale, so a general matrix
     * product is refused.
     */
    public void multiplyTransform(Matrix2 matrix) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public void applyMatrix(Matrix2 matrix, int i) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    /**
     * Replaces the clip with one fresh full-canvas rectangle. It then records the clip with the
     * same sequence as setClip: a FontRecord holding the region, then a push that is not popped
     * here, then an ImageFill naming that level.
     */
    @Override
    public void resetClip() {
        clipRegions = new List<>();
        clipRegions.add(new Rectangle2(0, 0, recordCanvas.width(), recordCanvas.height()));
        recordCanvas.addRecord(new FontRecord(new WmfRegion2(toRectangles(clipRegions.toArray(new Rectangle2[0])))));
        clipStateIndex = saveDepth;
        pushState();
        recordCanvas.addRecord(new ImageFill(clipStateIndex));
    }

    /**
     * Records and applies two steps in order: first a window-origin shift by the negated
     * translation truncated to int, then a scale by the reciprocals of the current scale factors.
     * With an x scale of 2, the recorded factor is 0.5 and the tracked scale becomes 2 * 0.5 = 1.
     */
    @Override
    public void resetTransform() {
        recordCanvas.addRecord(new SetWindowOrgRecord((int) -transform.getTranslateX(), (int) -transform.getTranslateY()));
        transform.translate((int) -transform.getTranslateX(), (int) -transform.getTranslateY());
        recordCanvas.addRecord(new ScaledRectRecord(1.0f / (float) transform.getScaleX(), 1.0f / (float) transform.getScaleY()));
        transform.scale(1.0f / (float) transform.getScaleX(), 1.0f / (float) transform.getScaleY());
    }

    @Override
    public void rotate(float v, int i) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    /**
     * Mode 1 is rejected. Any other mode records the factors and concatenates them onto transform,
     * so repeated calls multiply: scaling by 2 and then by 3 leaves a tracked scale of 6.
     */
    @Override
    public void scale(float scaleX, float scaleY, int i) {
        if (i == 1) {
            throw new NotImplementedException();
        }
        ScaledRectRecord record = new ScaledRectRecord(scaleX, scaleY);
        recordCanvas.addRecord(record);
        transform.scale(scaleX, scaleY);
    }

    /**
     * Updates clipRegions in memory according to combineMode and then records the whole resulting
     * list. An unknown mode throws ArgumentOutOfRangeException before any record is written.
     */
    public void setClip(Rectangle2 rect, int combineMode) {
        switch (combineMode) {
            case 0: //Replace
                clipRegions.clear();
                clipRegions.addItem(rect);
                break;
            case 2: //Union
                // Union only appends, so the list may hold overlapping rectangles; nothing merges
                // them.
                clipRegions.addItem(rect);
                break;
            case 1: //Intersect
                List<Rectangle2> intersectedClip = new List<>();
                // Yields one entry per previous rectangle, whatever its intersection with rect
                // turns out to be.
                for (Rectangle2 r : clipRegions) {
                    r.intersect(rect);
                    intersectedClip.addItem(r);
                }
                clipRegions = intersectedClip;
                break;
            case 4: //Exclude
                // Cuts rect out of every clip rectangle; subtractRegion decides how the remainder
                // is split.
                clipRegions = subtractRegion(rect, clipRegions);
                break;
            case 3: //Xor
                // The new clip is the old clip minus rect, followed by the parts of rect that lie
                // in no old clip rectangle; both lists are built from the old clipRegions before
                // it is replaced.
                List<Rectangle2> updatedClip = subtractRegion(rect, clipRegions);
                List<Rectangle2> excluded = new List<>();
                excluded.addItem(rect);
                for (Rectangle2 r : clipRegions) {
                    excluded = subtractRegion(r, excluded);
                }
                clipRegions = updatedClip;
                clipRegions.addRange(excluded);
                break;
            case 5: //Complement
                // Keeps only the parts of rect outside every old clip rectangle, subtracting each
                // old rectangle from rect in turn.
                List<Rectangle2> newClip = new List<>();
                newClip.addItem(rect);
                for (Rectangle2 r : clipRegions) {
                    newClip = subtractRegion(r, newClip);
                }
                clipRegions = newClip;
                break;
            default:
                throw new ArgumentOutOfRangeException("combineMode");
        }
        recordCanvas.addRecord(new FontRecord(new WmfRegion2(toRectangles(clipRegions.toArray(new Rectangle2[0])))));
        clipStateIndex = saveDepth;
        pushState();
        recordCanvas.addRecord(new ImageFill(clipStateIndex));
    }

    /**
     * The float rectangle is truncated to int before it is combined.
     */
    @Override
    public void clipRect(RectangleF2 rect, int combineMode) {
        setClip(new Rectangle2((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight()), combineMode);
    }

    @Override
    public void setClipRegion(ClipBoundsProvider clipRegion, int combineMode) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle, int) instead.");
    }

    @Override
    public void clipPath(GraphicsPath2 graphicsPath, int combineMode) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle, int) instead.");
    }

    @Override
    public void translateClip(float dx, float dy) {
        // Every clip rectangle moves by the offset, truncated to whole units, and the moved list
        // is recorded with the same record sequence as setClip.
        List<Rectangle2> movedClip = new List<>();
        for (Rectangle2 r : clipRegions) {
            movedClip.addItem(new Rectangle2(r.getX() + (int) dx, r.getY() + (int) dy, r.getWidth(), r.getHeight()));
        }
        clipRegions = movedClip;
        recordCanvas.addRecord(new FontRecord(new WmfRegion2(toRectangles(clipRegions.toArray(new Rectangle2[0])))));
        clipStateIndex = saveDepth;
        pushState();
        recordCanvas.addRecord(new ImageFill(clipStateIndex));
    }

    @Override
    public void clipPolygonWithPen(Pen2 pen, FloatPoint[] points) {
        // Here drawPolygon is the polyline draw.
        drawPolygon(pen, points);
    }

    @Override
    public void fillPolygonWithPen(Pen2 pen, FloatPoint[] points) {
        // Here drawCurve draws the points as Bezier curves.
        drawCurve(pen, points);
    }

    /**
     * Uses mode 0, which translateWithMode always accepts.
     */
    @Override
    public void translate(float dx, float dy) {
        translateWithMode(dx, dy, 0);
    }

    /**
     * Mode 1 is rejected. The offset is truncated to int in both the record and the tracked
     * transform, so 2.9 moves both by 2; because translate concatenates, under a scale of 2 the
     * tracked translation grows by twice the offset.
     */
    @Override
    public void translateWithMode(float dx, float dy, int i) {
        if (i == 1) {
            throw new NotImplementedException();
        }
        SetWindowOrgRecord record = new SetWindowOrgRecord((int) dx, (int) dy);
        recordCanvas.addRecord(record);
        transform.translate((int) dx, (int) dy);
    }

    /**
     * Builds a fresh ClipBoundsProvider and unions each clip rectangle into it; with an empty list
     * the provider is returned as constructed.
     */
    @Override
    public ClipBoundsProvider getClipRegion() {
        ClipBoundsProvider clip = new ClipBoundsProvider();
        for (Rectangle2 r : clipRegions) {
            clip.union(r);
        }
        return clip;
    }

    @Override
    public int getSmoothingMode() {
        return compositingMode;
    }

    /**
     * Only 0 and 1 are accepted: 0 records a SetRelAbsRecord with 15 and 1 records one with 13.
     * Any other value throws ArgumentException and leaves the stored mode unchanged.
     */
    @Override
    public void setSmoothing(int value) {
        if ((value >= 0) && (value <= 1)) {
            this.compositingMode = value;
            int mode = 15;
            if (this.compositingMode == 1) {
                mode = 13;
            }
            recordCanvas.addRecord(new SetRelAbsRecord((short) mode));
        } else {
            throw new ArgumentException("invalid compositing mode");
        }
    }

    /**
     * Always 0, independent of setSmoothing; setCompositing throws, so no call changes this value.
     */
    @Override
    public int getCompositingMode() {
        return 0;
    }

    @Override
    public void setRenderQuality(int i) {
    }

    @Override
    public float getResolutionX() {
        return recordCanvas.dpiX();
    }

    @Override
    public float getResolutionY() {
        return recordCanvas.dpiY();
    }

    @Override
    public int getInterpolationMode() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setInterpolationMode(int i) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    /**
     * The page scale is not tracked: the getter returns 0 and the setter ignores its value.
     */
    @Override
    public float getPageScale() {
        return 0;
    }

    @Override
    public void setPageScale(float v) {
    }

    @Override
    public int getPageUnit() {
        return strokeMode;
    }

    /**
     * 0 is rejected. Any other value, negatives included, is stored without writing a record.
     */
    @Override
    public void setPageUnit(int value) {
        if (value == 0) {
            throw new ArgumentException("Bad argument", "value");
        }
        strokeMode = value;
    }

    @Override
    public int getRenderQualityMode() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setCompositing(int i) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public IntPoint getOriginPoint() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setOrigin(IntPoint point) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public int getAntialiasing() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setAntialiasMode(int i) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public int getShapeQuality() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setShapeQuality(int i) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    /**
     * Text quality is not tracked: the getter returns 0 and the setter ignores its value.
     */
    @Override
    public int getTextQuality() {
        return 0;
    }

    @Override
    public void setTextQuality(int i) {
    }

    @Override
    public Matrix2 getTransform() {
        return Matrix2.wrap(transform);
    }

    @Override
    public void setTransform(Matrix2 matrix) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    /**
     * Delegates to setTransform, so it always throws NotSupportedException.
     */
    @Override
    public void setTransformMatrix(Matrix2 matrix) {
        setTransform(matrix);
    }

    @Override
    public Graphics2D getGraphics() {
        return null;
    }

    @Override
    public void drawWithTransform(SourceImage image, Matrix2 matrix) {
        throw new NotSupportedException();
    }

    @Override
    public Shape getClipShape() {
        throw new NotImplementedException();
    }

    /**
     * Stroke helpers share one pattern: the pen record first, then a push, the shape record and a
     * pop, which leaves saveDepth where it started. Here the shape is a Chord over the bounds with
     * the two points from arcPoints.
     */
    private void writeArc(PenRecord penRecord, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        recordCanvas.addRecord(penRecord);
        pushState();
        Rectangle rect = new Rectangle(x, y, width, height);
        Point[] points = arcPoints(x, y, width, height, startAngle, sweepAngle);
        recordCanvas.addRecord(new Chord(rect, points[0], points[1]));
        popState();
    }

    private void writeEllipse(PenRecord penRecord, int x, int y, int width, int height) {
        recordCanvas.addRecord(penRecord);
        pushState();
        recordCanvas.addRecord(new Ellipse2(new Rectangle(x, y, width, height)));
        popState();
    }

    /**
     * All fill helpers share this sequence: brush record, push, background colour, the shape
     * stroked with the brush's pen form, colour reset, pop, then addFillBrush. Each fill leaves
     * saveDepth one higher: starting at 0, the inner push reaches 2 and its pop returns to 1, the
     * outer pop returns to 0, and addFillBrush ends at 1.
     */
    private void writeFilledEllipse(BrushRecord brushRecord, int x, int y, int width, int height) {
        recordCanvas.addRecord(brushRecord);
        pushState();
        setColor(brushRecord.getBackColor());
        writeEllipse(brushRecord.toPen(), x, y, width, height);
        resetColor();
        popState();
        addFillBrush();
    }

    private void writePath(PenRecord penRecord, GraphicsPath2 path) {
        // Flattening is applied to this clone, not to the path passed in.
        GraphicsPath2 clonePath = (GraphicsPath2) path.deepClone();
        // An empty path records nothing at all, not even the pen. 25.0f is the
        // flattening tolerance, and flattened points are truncated to int.
        if (clonePath.isNonEmpty()) {
            clonePath.flatten(null, 25.0f);
            recordCanvas.addRecord(penRecord);
            pushState();
            FloatPoint[] aPointArray = clonePath.getPoints();
            Point[] bPointArray = new Point[aPointArray.length];
            for (int point = 0; point < aPointArray.length; point++) {
                FloatPoint floatPoint = aPointArray[point];
                bPointArray[point] = new Point((int) floatPoint.getX(), (int) floatPoint.getY());
            }
            recordCanvas.addRecord(new PolyPointRecord(bPointArray));
            popState();
        }
    }

    private void writeFilledPath(BrushRecord brushRecord, GraphicsPath2 path) {
        GraphicsPath2 cloned = (GraphicsPath2) path.deepClone();
        cloned.closeFigure();
        recordCanvas.addRecord(brushRecord);
        pushState();
        setColor(brushRecord.getBackColor());
        // writePath records nothing for an empty path, but the brush, colour and bracket records
        // around it are still written.
        writePath(brushRecord.toPen(), path);
        resetColor();
        popState();
        addFillBrush();
    }

    /**
     * Unlike writeArc, the bounds and angles reach arcPoints untruncated, and only the rectangle
     * is cast to int.
     */
    private void writePie(PenRecord penRecord, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        recordCanvas.addRecord(penRecord);
        pushState();
        Rectangle rect = new Rectangle((int) x, (int) y, (int) width, (int) height);
        Point[] points = arcPoints(x, y, width, height, startAngle, sweepAngle);
        recordCanvas.addRecord(new Arc2(rect, points[0], points[1]));
        popState();
    }

    private void writeFilledPie(BrushRecord brushRecord, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        recordCanvas.addRecord(brushRecord);
        pushState();
        setColor(brushRecord.getBackColor());
        writePie(brushRecord.toPen(), x, y, width, height, startAngle, sweepAngle);
        resetColor();
        popState();
        addFillBrush();
    }

    /**
     * Used only by writeFilledPolygon; open strokes go through writePolyline instead.
     */
    private void writePolygon(PenRecord penRecord, Point[] points) {
        recordCanvas.addRecord(penRecord);
        pushState();
        recordCanvas.addRecord(new PointArrayRecord(points));
        popState();
    }

    private void writeFilledPolygon(BrushRecord brushRecord, Point[] points) {
        recordCanvas.addRecord(brushRecord);
        pushState();
        setColor(brushRecord.getBackColor());
        writePolygon(brushRecord.toPen(), points);
        resetColor();
        popState();
        addFillBrush();
    }

    /**
     * Fewer than two points throws before anything is recorded. The first point goes in a
     * SetWindowOrgRecord and each later point in its own SetOrigin record, so three points give
     * one SetWindowOrgRecord and two SetOrigin records.
     */
    private void writePolyline(PenRecord penRecord, Point[] points) {
        if (points.length < 2) {
            throw new ArgumentException("Need more points");
        }
        recordCanvas.addRecord(penRecord);
        pushState();
        recordCanvas.addRecord(new SetWindowOrgRecord(points[0].x, points[0].y));
        for (int i = 1; i < points.length; i++) {
            recordCanvas.addRecord(new SetOrigin(points[i].x, points[i].y));
        }
        popState();
    }

    private void writeRectangles(PenRecord penRecord, Rectangle[] rectangles) {
        recordCanvas.addRecord(penRecord);
        pushState();
        for (int i = 0; i < rectangles.length; i++) {
            recordCanvas.addRecord(new RectangleRecord(rectangles[i]));
        }
        popState();
    }

    private void writeFilledRectangles(BrushRecord brushRecord, Rectangle[] rectangles) {
        recordCanvas.addRecord(brushRecord);
        pushState();
        setColor(brushRecord.getBackColor());
        writeRectangles(brushRecord.toPen(), rectangles);
        resetColor();
        popState();
        addFillBrush();
    }

    /**
     * Converts the clip rectangles for WmfRegion2 through toAwtRectangle, keeping their order.
     */
    private Rectangle[] toRectangles(Rectangle2[] r2) {
        Rectangle[] r = new Rectangle[r2.length];
        for (int i = 0; i < r2.length; i++) {
            r[i] = r2[i].toAwtRectangle();
        }
        return r;
    }

    /**
     * Each component is truncated on its own, so (0.6, 0.6, 9.9, 9.9) becomes (0, 0, 9, 9).
     */
    private Rectangle[] toRectanglesFromRects(RectangleF2[] r2) {
        Rectangle[] r = new Rectangle[r2.length];
        for (int i = 0; i < r2.length; i++) {
            r[i] = new Rectangle((int) r2[i].getX(), (int) r2[i].getY(), (int) r2[i].getWidth(), (int) r2[i].getHeight());
        }
        return r;
    }

    // The first point lies at the end of the sweep, the second at its beginning.
    private Point[] arcPoints(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        // Both points lie on a circle of radius min(width, height) / 2 around the centre, not on
        // the ellipse when width and height differ. With bounds (0, 0, 100, 50), start 0 and sweep
        // 90, the centre is (50, 25) and the radius 25, giving a first point (50, 50) at 90
        // degrees and a second point (75, 25) at 0 degrees.
        float x1 = x + width / 2;
        double y1 = y + height / 2;
        double radius = Math.min(width / 2, height / 2);
        float from = startAngle + sweepAngle;
        float to = startAngle;
        // With a negative sweep, start 0 and sweep -90 give a first point (75, 25) at 0 degrees
        // and a second point (50, 0) at -90 degrees.
        if (sweepAngle < 0) {
            from = startAngle;
            to = startAngle + sweepAngle;
        }
        // Angles are in degrees, and the coordinates are truncated toward zero.
        Point startPoint = new Point((int) (x1 + radius * Math.cos(from * Math.PI / 180)),
                (int) (y1 + radius * Math.sin(from * Math.PI / 180)));
        Point endPoint = new Point((int) (x1 + radius * Math.cos(to * Math.PI / 180)),
                (int) (y1 + radius * Math.sin(to * Math.PI / 180)));
        return new Point[]{startPoint, endPoint};
    }

    /**
     * Truncation is toward zero, so (-1.5, 2.5) becomes (-1, 2).
     */
    private Point[] toPoints(FloatPoint[] floatPoints) {
        Point[] points = new Point[floatPoints.length];
        for (int i = 0; i < floatPoints.length; i++) {
            points[i] = new Point((int) floatPoints[i].getX(), (int) floatPoints[i].getY());
        }
        return points;
    }

    /**
     * Records the depth before incrementing it: from depth 3 it writes a SetObjectRecord with 3
     * and leaves 4.
     */
    private void pushState() {
        SetObjectRecord record = new SetObjectRecord(saveDepth++);
        recordCanvas.addRecord(record);
    }

    /**
     * Decrements first, so it names the same value the matching pushState wrote: from 4 it leaves
     * 3 and writes 3.
     */
    private void popState() {
        TextColorRecord record = new TextColorRecord(--saveDepth);
        recordCanvas.addRecord(record);
    }

    /**
     * A null colour records nothing and keeps the previous colour; otherwise a SetRelAbsRecord
     * with 2 comes before the background colour record.
     */
    private void setColor(Color newColor) {
        if (newColor != null) {
            recordCanvas.addRecord(new SetRelAbsRecord((short) 2));
            recordCanvas.addRecord(new SetBackgroundColorRecord(newColor));
            color = newColor;
        }
    }

    /**
     * Runs without a condition, so the SetRelAbsRecord with 1 is written even when setColor
     * skipped a null colour.
     */
    private void resetColor() {
        recordCanvas.addRecord(new SetRelAbsRecord((short) 1));
        color = Color.WHITE;
    }

    /**
     * Appends a brush of the current colour and pushes with no later pop in this class. At every
     * call site resetColor has just run, so the colour is white.
     */
    private void addFillBrush() {
        BrushRecord backBrush = new BrushRecord(new PaintSpec(color));
        recordCanvas.addRecord(backBrush);
        pushState();
    }

    private Color32 resolveFrame(PaintBase paint) {
        Color32 frame = Color32.EMPTY.duplicate();
        if (paint instanceof SolidBrush2) {
            frame = ((SolidBrush2) paint).getColor();
        } else if (paint instanceof ColorPair) {
            frame = ((ColorPair) paint).getForeColor();
        }
        return frame;
    }

    /**
     * Splits each region around its overlap with toExclude into a 3 by 3 grid and keeps the eight
     * outer cells that have positive width and height, while regions with no overlap are kept
     * whole. Region (0, 0, 10, 10) minus (3, 3, 4, 4) yields eight pieces, such as (0, 0, 3, 3)
     * and (7, 7, 3, 3). If the exclusion covers the left edge, the three left cells get zero width
     * and are dropped.
     */
    private List<Rectangle2> subtractRegion(Rectangle2 toExclude, List<Rectangle2> regions) {
        List<Rectangle2> updatedRegions = new List<>();
        for (Rectangle2 r : regions) {
            Rectangle2 inter = r.copy();
            inter.intersect(toExclude);
            if (!inter.isEmpty()) {
                Rectangle2[] rs = new Rectangle2[]{
                        // up left
                        new Rectangle2(r.getLeft(), r.getTop(), inter.getLeft() - r.getLeft(), inter.getTop() - r.getTop()),
                        // up middle
                        new Rectangle2(inter.getLeft(), r.getTop(), inter.getWidth(), inter.getTop() - r.getTop()),
                        // up right
                        new Rectangle2(inter.getRight(), r.getTop(), r.getRight() - inter.getRight(), inter.getTop() - r.getTop()),
                        // middle left
                        new Rectangle2(r.getLeft(), inter.getTop(), inter.getLeft() - r.getLeft(), inter.getHeight()),
                        // middle right
                        new Rectangle2(inter.getRight(), inter.getTop(), r.getRight() - inter.getRight(), inter.getHeight()),
                        // bottom left
                        new Rectangle2(r.getLeft(), inter.getBottom(), inter.getLeft() - r.getLeft(), r.getBottom() - inter.getBottom()),
                        // bottom middle
                        new Rectangle2(inter.getLeft(), inter.getBottom(), inter.getWidth(), r.getBottom() - inter.getBottom()),
                        // bottom right
                        new Rectangle2(inter.getRight(), inter.getBottom(), r.getRight() - inter.getRight(), r.getBottom() - inter.getBottom())
                };
                // Pieces pass through addNonOverlapping, so a piece that overlaps one kept
                // earlier, for example from another overlapping region, is dropped whole rather
                // than trimmed.
                for (int i = 0; i < rs.length; i++) {
                    if (rs[i].getWidth() > 0 && rs[i].getHeight() > 0) {
                        addNonOverlapping(updatedRegions, rs[i]);
                    }
                }
            } else {
                addNonOverlapping(updatedRegions, r);
            }
        }
        return updatedRegions;
    }

    /**
     * The first rectangle added wins: r is added only if it intersects nothing already in the
     * list, and is otherwise discarded whole.
     */
    private static void addNonOverlapping(List<Rectangle2> list, Rectangle2 r) {
        boolean overlap = false;
        for (Rectangle2 rect : list) {
            if (rect.intersectsWith(r)) {
                overlap = true;
                break;
            }
        }

        if (!overlap) {
            list.addItem(r);
        }
    }
}
