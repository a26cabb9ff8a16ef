/*
 * Turns drawing calls into metafile records appended to the Metafile given to the constructor,
 * instead of painting pixels. Pen shapes go through private routines that add a pen record, then a
 * push, the shape record and a restore; brush variants wrap those routines in background-colour
 * records and end with an extra brush record. The saveDepth counter numbers every push and
 * restore, and clip changes and brush draws push without restoring, so it only grows over time.
 * The clip is kept locally as a list of rectangles, changed by rectangle set operations and
 * recorded again as a region after each change. Translation and scale are recorded as viewport
 * records and mirrored into an AffineTransform. Overloads the record format cannot express throw,
 * are empty, or return fixed values.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Palette;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.drawing3.GraphicsState;
import com.belvovio.editor.internal.drawing3.GraphicsContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.common.api.imaging.internal.drawing3.PatternBrush;
import com.belvovio.editor.internal.c.a.i.internal.graphics.Border2;
import com.belvovio.editor.internal.c.a.i.internal.graphics.LogFont;
import com.belvovio.editor.internal.c.a.i.internal.graphics.RectRegion;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.ArcRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.EllipseRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.MoveToRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.PieRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.PolygonRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.PolylineRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.RectRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawingrecords.IntValueRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.TextOutRecord;
import com.belvovio.editor.internal.shared.render.imaging.internal.records.ArcTo;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.state.ScaleViewportExtRecord;
import com.belvovio.editor.internal.shared.render.imaging.internal.records.SetBkColor;
import com.belvovio.editor.internal.shared.render.imaging.internal.records.SetBkModeRecord;
import com.belvovio.editor.internal.shared.render.imaging.internal.records.SetColor2;
import com.belvovio.editor.internal.shared.render.imaging.internal.records.SetMapMode;
import com.belvovio.editor.internal.shared.render.imaging.internal.records.SetPolyFill;
import com.belvovio.editor.internal.shared.render.imaging.internal.records.SetRopRecord;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.state.OffsetViewportOrgRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawingrecords.BrushRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawingrecords.DeleteObjectRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawingrecords.FontRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawingrecords.PenRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawingrecords.PaletteRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawingrecords.SelectObjectRecord;
import com.belvovio.editor.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.bmp.TextRecord;
import com.belvovio.editor.internal.c.a.i.internal.records.shapes.ClipBoundsRecord;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.internal.render.ColorMatrixHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;

/**
 * Implements Rasterizer so callers written against that type can record into a metafile. Several
 * getters return constants such as 0, false or null instead of tracked state, and several setters
 * are empty.
 */
class WmfGraphics extends Rasterizer {
    /**
     * Receives every record. Its width and height size the initial clip and the area that fill
     * covers, and its DPI values are reported as the resolution.
     */
    private final Metafile recorder;
    /**
     * Holds only 0 or 1, because setStateCount rejects anything else. It starts at 0 and is
     * returned by getStateCount.
     */
    private int compositingMode = 0;
    /**
     * Mirrors the viewport records. translate and scale apply the same change here, resetMatrix
     * reads it to build the records that undo them, and getTransform4 returns a copy of it.
     */
    private final AffineTransform transform = new AffineTransform();
    /**
     * Holds the page unit, starting at 2. getPageUnit returns it, setPageUnit replaces it, and the
     * image overloads convert source rectangles into this unit.
     */
    private int interpolationMode = 2;

    /**
     * The current clip is the union of these rectangles. It starts as the whole canvas; reset and
     * applyTransform(Rectangle2) replace the list, and intersectClip edits it by combine mode.
     */
    private List<Rectangle2> clipRegions = new List<Rectangle2>();

    /**
     * Numbers the push and restore records. pushState records the value and then increments it;
     * restoreState decrements it and then records it, so a matched pair writes the same number
     * twice.
     */
    private int saveDepth = 0;
    /**
     * Value of saveDepth just before the last clip push; it is the index given to
     * SelectObjectRecord (the clip-region select).
     */
    private int savedDepth = -1;

    /**
     * Background colour of the brush being drawn. setFillColor stores a non-null colour here,
     * resetFillColor puts white back, and recordFillColor builds a brush record from whatever is
     * stored.
     */
    private Color fillColor = Color.WHITE; // set to white initially.

    public WmfGraphics(Metafile recorder) {
        this.recorder = recorder;

        // The clip starts as one rectangle at 0,0 covering the recorder's full width and height,
        // so every canvas point is visible at first.
        clipRegions.add(new Rectangle2(0, 0, recorder.getWidth11(), recorder.getHeight7()));
    }

    @Override
    public void dispose() {
        recorder.getSupportedFormats();
    }

    @Override
    public void fill(Color2 color) {
        // Paints the colour as a solid brush over a rectangle that starts at -1,-1 and is one unit
        // larger than the recorder, e.g. 101 by 101 for a 100 by 100 canvas. The call ends in a
        // RectRecord through fillRectangleWithBrush.
        fillRectangleWithBrush(new SolidBrush2(color), -1, -1, recorder.getWidth11() + 1, recorder.getHeight7() + 1);
    }

    @Override
    public void drawRectangleAt(Pen2 pen, Rectangle2 rectangle, float radiusLeft, float radiusRight) {
        // radiusLeft and radiusRight are passed on as the start and sweep angles, so this records
        // a PieRecord through drawTriangle, not a rectangle.
        drawTriangle(pen, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), radiusLeft, radiusRight);
    }

    @Override
    public void drawRectangleAt(Pen2 pen, RectangleF2 rectangle, float radiusLeft, float radiusRight) {
        drawTriangle(pen, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), radiusLeft, radiusRight);
    }

    @Override
    public void drawTriangle(Pen2 pen, int left, int top, int width, int height, int startAngle, int sweepAngle) {
        // Records a PieRecord inside the box given by left, top, width and height. Its two end
        // points come from arcEndpoints using the start and sweep angles.
        drawRect(new PenRecord(pen), left, top, width, height, startAngle, sweepAngle);
    }

    @Override
    public void drawTriangle(Pen2 pen, float left, float top, float width, float height, float startAngle, float sweepAngle) {
        // Every float argument is truncated toward zero before recording, e.g. 10.9 becomes 10 and
        // -0.5 becomes 0.
        drawRect(new PenRecord(pen), (int) left, (int) top, (int) width, (int) height, (int) startAngle, (int) sweepAngle);
    }

    @Override
    public void drawQuad(Pen2 pen, PointF2 p1, PointF2 p2, PointF2 p3, PointF2 p4) {
        GraphicsPath2 gp = new GraphicsPath2();
        // Builds a cubic Bezier from the four points. drawPath flattens it into straight segments
        // and records the result as one polyline.
        gp.addBezier(p1, p2, p3, p4);
        drawPath(pen, gp);
    }

    @Override
    public void drawQuad(Pen2 pen, IntPoint p1, IntPoint p2, IntPoint p3, IntPoint p4) {
        GraphicsPath2 gp = new GraphicsPath2();
        gp.addBezier(p1, p2, p3, p4);
        drawPath(pen, gp);
    }

    @Override
    public void drawQuad(Pen2 pen, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addBezier(x1, y1, x2, y2, x3, y3, x4, y4);
        drawPath(pen, path);
    }

    @Override
    public void drawBezier(Pen2 pen, IntPoint[] points) {
        GraphicsPath2 gp = new GraphicsPath2();
        // The whole array is added as curve data by addCurves, and the path is then flattened and
        // recorded by drawPath like every other curve form.
        gp.addCurves(points);
        drawPath(pen, gp);
    }

    @Override
    public void drawBezier(Pen2 pen, PointF2[] points) {
        GraphicsPath2 gp = new GraphicsPath2();
        gp.addCurves(points);
        drawPath(pen, gp);
    }

    @Override
    public void drawCurve(Pen2 pen, PointF2[] points) {
        // Uses a default tension of 0.5 and passes 0 as the GraphicsPath2 constructor argument.
        drawCurve(pen, points, 0.5f, 0);
    }

    @Override
    public void drawCurve(Pen2 pen, IntPoint[] points) {
        drawCurve(pen, points, 0.5f, 0);
    }

    @Override
    public void drawCurve(Pen2 pen, IntPoint[] points, float tension, int offset) {
        // offset is passed to the GraphicsPath2 constructor and is not used as an index into
        // points; tension controls how addCurve bends the curve through the points.
        GraphicsPath2 gp = new GraphicsPath2(offset);
        gp.addCurve(points, tension);
        drawPath(pen, gp);
    }

    @Override
    public void drawCurve(Pen2 pen, PointF2[] points, float tension, int offset) {
        GraphicsPath2 gp = new GraphicsPath2(offset);
        gp.addCurve(points, tension);
        drawPath(pen, gp);
    }

    @Override
    public void drawClosedCurve(Pen2 pen, IntPoint[] points) {
        drawClosedCurve(pen, points, 0.5f);
    }

    @Override
    public void drawClosedCurve(Pen2 pen, PointF2[] points) {
        drawClosedCurve(pen, points, 0.5f);
    }

    @Override
    public void drawClosedCurve(Pen2 pen, PointF2[] points, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value 'points' cannot be null");
        }
        // Covers the array from index 0 with length points.length - 1, e.g. five points give
        // offset 0 and length 4. The curve is then recorded through drawPath as an open polyline,
        // like the open forms.
        drawCurveSegment(pen, points, 0, points.length - 1, tension);
    }

    @Override
    public void drawClosedCurve(Pen2 pen, IntPoint[] points, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value 'points' cannot be null");
        }
        drawCurveSegment(pen, points, 0, points.length - 1, tension);
    }

    @Override
    public void drawCurveSegment(Pen2 pen, PointF2[] points, int offset, int length) {
        drawCurveSegment(pen, points, offset, length, 0.5f);
    }

    @Override
    public void drawCurveSegment(Pen2 pen, IntPoint[] points, int offset, int length, float tension) {
        GraphicsPath2 gp = new GraphicsPath2();
        // Only the points selected by offset and length are added to the path, using the given
        // tension.
        gp.addCurve(points, offset, length, tension);
        drawPath(pen, gp);
    }

    @Override
    public void drawCurveSegment(Pen2 pen, PointF2[] points, int offset, int length, float tension) {
        GraphicsPath2 gp = new GraphicsPath2();
        gp.addCurve(points, offset, length, tension);
        drawPath(pen, gp);
    }

    @Override
    public void drawRectangle(Pen2 pen, Rectangle2 rect) {
        drawRectangle(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawRectangle(Pen2 pen, RectangleF2 rect) {
        drawRectangle(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawRectangle(Pen2 pen, int x, int y, int width, int height) {
        // Records an EllipseRecord bounded by the rectangle, wrapped in the pen record and one
        // push/restore pair.
        drawRect(new PenRecord(pen), x, y, width, height);
    }

    @Override
    public void drawRectangle(Pen2 pen, float x, float y, float width, float height) {
        // Float coordinates are truncated toward zero, so 2.9 becomes 2 and the width and height
        // may each lose up to one unit.
        drawRectangle(pen, (int) x, (int) y, (int) width, (int) height);
    }

    @Override
    public void drawIcon(IconFile icon, Rectangle2 targetRect) {
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        // The target rectangle is copied before it is forwarded to drawImage, which flips the
        // source rectangle vertically.
        drawImage(icon.getData(), targetRect.copy());
    }

    @Override
    public void drawIcon(IconFile icon, int x, int y) {
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        drawImage(icon.getData(), x, y);
    }

    @Override
    public void drawIcon2(IconFile icon, Rectangle2 targetRect) {
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        // Unlike drawIcon, this goes through drawImageAt, which records the whole image with an
        // unflipped source rectangle.
        drawImageAt(icon.getData(), targetRect.copy());
    }

    @Override
    public void drawImage(BaseImage image, IntPoint point) {
        drawImage(image, point.getX(), point.getY());
    }

    @Override
    public void drawImage(BaseImage image, PointF2 point) {
        drawImage(image, point.getX(), point.getY());
    }

    @Override
    public void drawImage(BaseImage image, IntPoint[] destPoints) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(BaseImage image, PointF2[] destPoints) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(BaseImage image, Rectangle2 destRect) {
        drawImage(image, destRect.getX(), destRect.getY(), destRect.getWidth(), destRect.getHeight());
    }

    @Override
    public void drawImage(BaseImage image, RectangleF2 destRect) {
        drawImage(image, destRect.getX(), destRect.getY(), destRect.getWidth(), destRect.getHeight());
    }

    @Override
    public void drawImage(BaseImage image, int x, int y) {
        // The destination size is the image's own width and height, so the image is recorded at
        // its natural size.
        drawImage(image, x, y, image.getWidth11(), image.getHeight7());
    }

    @Override
    public void drawImage(BaseImage image, float x, float y) {
        drawImage(image, (int) x, (int) y);
    }

    @Override
    public void drawImage(BaseImage image, Rectangle2 destRect, Rectangle2 srcRect, int srcUnit) {
        drawImage(image, RectangleF2.fromRectangle(destRect), RectangleF2.fromRectangle(srcRect), srcUnit);
    }

    @Override
    public void drawImage(BaseImage image, RectangleF2 destRect, RectangleF2 srcRect, int srcUnit) {
        // convert source coordinates to the current unit
        RectangleF2 convertedSrc = srcRect;
        // Source coordinates are converted only when srcUnit differs from the page unit; otherwise
        // srcRect is used as given.
        if (srcUnit != getPageUnit()) {
            convertedSrc = ColorMatrixHelper.convertUnits(srcUnit, getPageUnit(), srcRect);
        }

        // Each value is rounded to the nearest integer, e.g. 2.5 becomes 3 and 2.4 becomes 2,
        // before the clamping below.
        int srcX = Math.round(convertedSrc.getX());
        int srcY = Math.round(convertedSrc.getY());
        int srcW = Math.round(convertedSrc.getWidth());
        int srcH = Math.round(convertedSrc.getHeight());

        // correct src range
        if (srcX + srcW > image.getWidth11()) {
            // Width and height are trimmed so they stop at the image's right and bottom edges,
            // e.g. srcX 40 with srcW 20 on a 50-wide image leaves srcW 10.
            srcW = image.getWidth11() - srcX;
        }

        if (srcY + srcH > image.getHeight7()) {
            srcH = image.getHeight7() - srcY;
        }

        // The recorded source Y is measured from the bottom of the image: with image height 100,
        // srcY 10 and srcH 30 the record gets 100 - 40 = 60.
        int flippedY = image.getHeight7() - (srcY + srcH);
        // The current frame's image is cast to BufferedImage for the bitmap, and the destination
        // rectangle is truncated to ints while the source rectangle was rounded.
        ClipBoundsRecord record = new ClipBoundsRecord(new BmpImage2((BufferedImage) image.getCurrentFrame().getImage(), true, null), new Rectangle(srcX, flippedY, srcW, srcH),
                new Rectangle((int) destRect.getX(), (int) destRect.getY(), (int) destRect.getWidth(), (int) destRect.getHeight()));

        recorder.addRecord(record);
    }

    @Override
    public void drawImage(BaseImage image, IntPoint[] destPoints, Rectangle2 srcRect, int srcUnit) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(BaseImage image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(BaseImage image, IntPoint[] destPoints, Rectangle2 srcRect, int srcUnit, Palette imageAttrs) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(BaseImage image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit, Palette imageAttrs) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(BaseImage image, int x, int y, int width, int height) {
        // The source covers the whole image and is stated in the page unit, so drawImage skips
        // unit conversion and only applies the vertical flip.
        drawImage(image, new Rectangle2(x, y, width, height), new Rectangle2(0, 0, image.getWidth11(), image.getHeight7()), getPageUnit());
    }

    @Override
    public void drawImage(BaseImage image, float x, float y, float width, float height) {
        drawImage(image, (int) x, (int) y, (int) width, (int) height);
    }

    @Override
    public void drawImage(BaseImage image, int x, int y, Rectangle2 srcRect, int unit) {
        drawImage(image, x, y, RectangleF2.fromRectangle(srcRect), unit);
    }

    @Override
    public void drawImage(BaseImage image, float x, float y, RectangleF2 srcRect, int unit) {
        // Converts srcRect from unit into the page unit held in interpolationMode to get the
        // destination width and height, while the destination origin stays at x, y.
        RectangleF2 destRect = ColorMatrixHelper.convertUnits(unit, interpolationMode, srcRect);
        drawImage(image, new RectangleF2(x, y, destRect.getWidth(), destRect.getHeight()), srcRect, unit);
    }

    @Override
    public void drawImage(BaseImage image, Rectangle2 destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit) {
        drawImage(image, destRect, (float) srcX, (float) srcY, (float) srcWidth, (float) srcHeight, srcUnit);
    }

    @Override
    public void drawImage(BaseImage image, Rectangle2 destRect, float srcX, float srcY, float srcWidth, float srcHeight, int srcUnit) {
        drawImage(image, RectangleF2.fromRectangle(destRect), new RectangleF2(srcX, srcY, srcWidth, srcHeight), srcUnit);
    }

    @Override
    public void drawImage(BaseImage image, Rectangle2 destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit, Palette imageAttrs) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(BaseImage image, Rectangle2 destRect, float srcX, float srcY, float srcWidth, float srcHeight, int srcUnit, Palette imageAttrs) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(BaseImage image, IntPoint[] destPoints, Rectangle2 srcRect, int srcUnit, Palette imageAttrs, Rasterizer.FilterDelegate callback) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(BaseImage image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit, Palette imageAttrs, Rasterizer.FilterDelegate callback) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(BaseImage image, IntPoint[] destPoints, Rectangle2 srcRect, int srcUnit, Palette imageAttrs, Rasterizer.FilterDelegate callback, int callbackData) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(BaseImage image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit, Palette imageAttrs, Rasterizer.FilterDelegate callback, int callbackData) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(BaseImage image, Rectangle2 destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit, Palette imageAttrs, Rasterizer.FilterDelegate callback) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(BaseImage image, Rectangle2 destRect, float srcX, float srcY, float srcWidth, float srcHeight, int srcUnit, Palette imageAttrs, Rasterizer.FilterDelegate callback) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(BaseImage image, Rectangle2 destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit, Palette imageAttrs, Rasterizer.FilterDelegate callback, LongHandle callbackData) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(BaseImage image, Rectangle2 destRect, float srcX, float srcY, float srcWidth, float srcHeight, int srcUnit, Palette imageAttrs, Rasterizer.FilterDelegate callback, LongHandle callbackData) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImageAt(BaseImage image, IntPoint point) {
        drawImageAt(image, point.getX(), point.getY());
    }

    @Override
    public void drawImageAt(BaseImage image, Rectangle2 rect) {
        drawImageAt(image, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawImageAt(BaseImage image, int x, int y) {
        drawImageAt(image, x, y, image.getWidth11(), image.getHeight7());
    }

    @Override
    public void drawImageAt(BaseImage image, int x, int y, int width, int height) {
        // Records the whole image scaled into the destination. The source rectangle starts at 0,0,
        // covers the image and, unlike drawImage, is not flipped vertically.
        ClipBoundsRecord record = new ClipBoundsRecord(new BmpImage2((BufferedImage) image.getCurrentFrame().getImage(), true, null),
                new Rectangle(0, 0, image.getWidth11(), image.getHeight7()), new Rectangle(x, y, width, height));

        recorder.addRecord(record);
    }

    @Override
    public void drawImagePart(BaseImage image, Rectangle2 rect) {
        // The source starts at the image origin and takes rect's width and height, trimmed to the
        // image below. The destination keeps rect's untrimmed size.
        int srcX = 0;
        int srcY = 0;
        int srcW = rect.getWidth();
        int srcH = rect.getHeight();

        // correct src range
        if (srcX + srcW > image.getWidth11()) {
            srcW = image.getWidth11() - srcX;
        }

        if (srcY + srcH > image.getHeight7()) {
            srcH = image.getHeight7() - srcY;
        }

        // Same bottom-up source Y as drawImage: a 40-high image with srcH 30 gives flippedY 10.
        int flippedY = image.getHeight7() - (srcY + srcH);
        ClipBoundsRecord record = new ClipBoundsRecord(new BmpImage2((BufferedImage) image.getCurrentFrame().getImage(), true, null), new Rectangle(srcX, flippedY, srcW, srcH),
                new Rectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));

        recorder.addRecord(record);
    }

    @Override
    public void drawLine(Pen2 pen, PointF2 p1, PointF2 p2) {
        drawLine(pen, p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    @Override
    public void drawLine(Pen2 pen, IntPoint p1, IntPoint p2) {
        drawLine(pen, p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    @Override
    public void drawLine(Pen2 pen, int x1, int y1, int x2, int y2) {
        // The line is passed to drawPolyline as a two-point array, so it yields the pen record, a
        // push, two point records and a restore.
        Point[] points = new Point[] { new Point(x1, y1), new Point(x2, y2) };
        drawPolyline(new PenRecord(pen), points);
    }

    @Override
    public void drawLine(Pen2 pen, float x1, float y1, float x2, float y2) {
        drawLine(pen, (int) x1, (int) y1, (int) x2, (int) y2);
    }

    @Override
    public void drawPolygon(Pen2 pen, PointF2[] points) {
        // The outline is recorded as an open polyline through the points. The first point is not
        // repeated at the end, so the last edge back to the start is not part of the record.
        drawPolyline(new PenRecord(pen), toPointsFloat(points));
    }

    @Override
    public void drawPolygon(Pen2 pen, IntPoint[] points) {
        drawPolyline(new PenRecord(pen), toPoints(points));
    }

    @Override
    public void drawPath(Pen2 pen, GraphicsPath2 path) {
        // Wraps the pen in a PenRecord. The private drawPath flattens a deep clone of the path and
        // records nothing if that clone is not visible.
        drawPath(new PenRecord(pen), path);
    }

    @Override
    public void fillTriangle(Pen2 pen, Rectangle2 rect, float startAngle, float sweepAngle) {
        fillTriangle(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void fillTriangle(Pen2 pen, RectangleF2 rect, float startAngle, float sweepAngle) {
        fillTriangle(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void fillTriangle(Pen2 pen, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        fillTriangle(pen, (float) x, (float) y, (float) width, (float) height, (float) startAngle, (float) sweepAngle);
    }

    @Override
    public void fillTriangle(Pen2 pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        // Records an ArcRecord with the pen, not a filled shape. The end points come from
        // arcEndpoints and the bounding box is truncated to ints.
        drawArc(new PenRecord(pen), x, y, width, height, startAngle, sweepAngle);
    }

    @Override
    public void fillPolygon(Pen2 pen, IntPoint[] points) {
        // Records a PolygonRecord with the pen between a push and a restore, after converting the
        // points to AWT points.
        drawPolygon(new PenRecord(pen), toPoints(points));
    }

    @Override
    public void fillPolygon(Pen2 pen, PointF2[] points) {
        drawPolygon(new PenRecord(pen), toPointsFloat(points));
    }

    @Override
    public void fillRectangle(Pen2 pen, RectangleF2 rect) {
        fillRectangle(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillRectangle(Pen2 pen, Rectangle2 rect) {
        fillRectangle(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillRectangle(Pen2 pen, float x, float y, float width, float height) {
        fillRectangle(pen, (int) x, (int) y, (int) width, (int) height);
    }

    @Override
    public void fillRectangle(Pen2 pen, int x, int y, int width, int height) {
        // A single rectangle is passed as a one-element array to drawRectangles, which records a
        // RectRecord.
        drawRectangles(new PenRecord(pen), new Rectangle[] { new Rectangle(x, y, width, height) });
    }

    @Override
    public void fillRectangles(Pen2 pen, RectangleF2[] rects) {
        drawRectangles(new PenRecord(pen), toRectanglesFloat(rects));
    }

    @Override
    public void fillRectangles(Pen2 pen, Rectangle2[] rects) {
        drawRectangles(new PenRecord(pen), toRectangles(rects));
    }

    @Override
    public void drawString(String s, Font2 font, Brush2 brush, RectangleF2 layoutRect) {
        drawString(s, font, brush, layoutRect, null);
    }

    @Override
    public void drawString(String s, Font2 font, Brush2 brush, PointF2 point) {
        drawString(s, font, brush, point, null);
    }

    @Override
    public void drawString(String s, Font2 font, Brush2 brush, PointF2 point, StringFormat2 format) {
        // The font record is added before pushState, so it sits outside the push/restore pair that
        // wraps the colour, map mode and text records.
        LogFont lf = new LogFont(font.getNativeFont());

        FontRecord fontRecord = new FontRecord(lf);
        recorder.addRecord(fontRecord);

        pushState();

        // text colour comes from the brush
        recorder.addRecord(new SetColor2(Color2.toColor(fillColorOf(brush))));

        if (format != null) {
            // A map-mode record built from the format is written only when a format is given; with
            // null the text is recorded without one.
            recorder.addRecord(new SetMapMode(format));
        }

        // The text is encoded with the default charset and placed at the point, truncated to ints.
        TextOutRecord textRecord = new TextOutRecord(new TextRecord(s, TextEncodings.getDefault().getCharset(), new Point((int) point.getX(), (int) point.getY())));
        recorder.addRecord(textRecord);
        restoreState();
    }

    @Override
    public void drawString(String s, Font2 font, Brush2 brush, RectangleF2 rect, StringFormat2 format) {
        LogFont lf = new LogFont(font.getNativeFont());

        FontRecord fontRecord = new FontRecord(lf);
        recorder.addRecord(fontRecord);

        pushState();

        // text colour comes from the brush
        recorder.addRecord(new SetColor2(Color2.toColor(fillColorOf(brush))));

        if (format != null) {
            recorder.addRecord(new SetMapMode(format));
        }

        // Same sequence as the point overload, but the text record carries the layout rectangle
        // truncated to ints instead of a start point.
        TextOutRecord textRecord = new TextOutRecord(new TextRecord(s, TextEncodings.getDefault().getCharset(),
                new Rectangle((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight())));
        recorder.addRecord(textRecord);
        restoreState();
    }

    @Override
    public void drawString(String s, Font2 font, Brush2 brush, float x, float y) {
        drawString(s, font, brush, x, y, null);
    }

    @Override
    public void drawString(String s, Font2 font, Brush2 brush, float x, float y, StringFormat2 format) {
        drawString(s, font, brush, new PointF2(x, y), format);
    }

    @Override
    public void restoreState(GraphicsContainer state) {

    }

    /**
     * Container and state saving are not tracked. These return null, and the matching restore and
     * end calls do nothing.
     */
    @Override
    public GraphicsContainer saveState() {
        return null;
    }

    @Override
    public GraphicsContainer beginContainer(Rectangle2 dstrect, Rectangle2 srcrect, int unit) {
        return null;
    }

    @Override
    public GraphicsContainer beginContainer(RectangleF2 dstrect, RectangleF2 srcrect, int unit) {
        return null;
    }

    @Override
    public GraphicsState beginState() {
        return null;
    }

    @Override
    public void endState(GraphicsState state) {

    }

    @Override
    public void setRawBytes(byte[] data) {
    }

    @Override
    public void intersectClip(Rectangle2 rect) {
        // Without a mode, this Rectangle2 overload uses mode 4 (exclude), while the RectangleF2
        // overload and intersectClip2 use mode 1 (intersect).
        intersectClip(rect, 4);
    }

    @Override
    public void intersectClip(Region2 region) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public void drawCurveWithBrush(Brush2 brush, PointF2[] points) {
        drawCurveWithBrush(brush, points, 0);
    }

    @Override
    public void drawCurveWithBrush(Brush2 brush, IntPoint[] points) {
        drawCurveWithBrush(brush, points, 0);
    }

    @Override
    public void drawCurveWithBrush(Brush2 brush, PointF2[] points, int fillMode) {
        drawCurveWithBrush(brush, points, fillMode, 0.5f);
    }

    @Override
    public void drawCurveWithBrush(Brush2 brush, IntPoint[] points, int fillMode) {
        drawCurveWithBrush(brush, points, fillMode, 0.5f);
    }

    @Override
    public void drawCurveWithBrush(Brush2 brush, PointF2[] points, int fillMode, float tensionPoint) {
        // fillMode is passed to the GraphicsPath2 constructor, and the curve is then recorded
        // through drawPathWithBrush.
        GraphicsPath2 gp = new GraphicsPath2(fillMode);
        gp.addCurve(points, tensionPoint);
        drawPathWithBrush(brush, gp);
    }

    @Override
    public void drawCurveWithBrush(Brush2 brush, IntPoint[] points, int fillMode, float tensionPoint) {
        GraphicsPath2 gp = new GraphicsPath2(fillMode);
        gp.addCurve(points, tensionPoint);
        drawPathWithBrush(brush, gp);
    }

    @Override
    public void fillPolygonWithBrush(Brush2 brush, IntPoint[] points) {
        // Records the brush, then the polygon drawn with the brush's pen inside the
        // background-colour records, then a trailing brush record built from fillColor.
        drawPolygon(BrushRecord.fromStyle(brush), toPoints(points));
    }

    @Override
    public void fillPolygonWithBrush(Brush2 brush, PointF2[] points) {
        drawPolygon(BrushRecord.fromStyle(brush), toPointsFloat(points));
    }

    @Override
    public void fillPolygonWithBrush(Brush2 brush, IntPoint[] points, int fillMode) {
        // With a fill mode, a SetPolyFill record comes first: mode 0 writes 1, mode 1 writes 2,
        // and any other mode writes no SetPolyFill record.
        drawPolygon(BrushRecord.fromStyle(brush), toPoints(points), fillMode);
    }

    @Override
    public void fillPolygonWithBrush(Brush2 brush, PointF2[] points, int fillMode) {
        drawPolygon(BrushRecord.fromStyle(brush), toPointsFloat(points), fillMode);
    }

    @Override
    public void drawRectangleWithBrush(Brush2 brush, Rectangle2 rect) {
        // Forwards to drawEllipseWithBrush, so the shape recorded for this rectangle is an
        // EllipseRecord bounded by it.
        drawEllipseWithBrush(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawRectangleWithBrush(Brush2 brush, RectangleF2 rect) {
        drawEllipseWithBrush(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawEllipseWithBrush(Brush2 brush, float x, float y, float width, float height) {
        drawEllipseWithBrush(brush, (int) x, (int) y, (int) width, (int) height);
    }

    @Override
    public void drawEllipseWithBrush(Brush2 brush, int x, int y, int width, int height) {
        // Brush form of drawRect: a brush record, the background colour, an ellipse drawn with the
        // brush's pen, a colour reset, and then a trailing brush record.
        drawRect(BrushRecord.fromStyle(brush), x, y, width, height);
    }

    @Override
    public void drawPathWithBrush(Brush2 brush, GraphicsPath2 path) {
        drawPath(BrushRecord.fromStyle(brush), path);
    }

    @Override
    public void drawTriangleWithBrush(Brush2 brush, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        drawTriangleWithBrush(brush, (float) x, (float) y, (float) width, (float) height, (float) startAngle, (float) sweepAngle);
    }

    @Override
    public void drawTriangleWithBrush(Brush2 brush, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        // Records an ArcRecord with the brush's pen, wrapped in the background-colour records like
        // the other brush routines.
        drawArc(BrushRecord.fromStyle(brush), x, y, width, height, startAngle, sweepAngle);
    }

    @Override
    public void drawTriangleWithBrush(Brush2 brush, Rectangle2 rect, float startAngle, float sweepAngle) {
        drawTriangleWithBrush(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void fillRectangleWithBrush(Brush2 brush, RectangleF2 rect) {
        fillRectangleWithBrush(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillRectangleWithBrush(Brush2 brush, Rectangle2 rect) {
        fillRectangleWithBrush(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillRectangleWithBrush(Brush2 brush, int x, int y, int width, int height) {
        // A single rectangle goes to the brush form of drawRectangles, which records one
        // RectRecord inside the brush sequence.
        drawRectangles(BrushRecord.fromStyle(brush), new Rectangle[] { new Rectangle(x, y, width, height) });
    }

    @Override
    public void fillRectangleWithBrush(Brush2 brush, float x, float y, float width, float height) {
        fillRectangleWithBrush(brush, (int) x, (int) y, (int) width, (int) height);
    }

    @Override
    public void drawRectanglesWithBrush(Brush2 brush, Rectangle2[] rects) {
        drawRectangles(BrushRecord.fromStyle(brush), toRectangles(rects));
    }

    @Override
    public void drawRectanglesWithBrush(Brush2 brush, RectangleF2[] rects) {
        drawRectangles(BrushRecord.fromStyle(brush), toRectanglesFloat(rects));
    }

    @Override
    public void fillRegion(Brush2 brush, Region2 region) {
    }

    @Override
    public void flush2() {
    }

    @Override
    public void flush3(int aa_mode) {
    }

    @Override
    public Color2 filterColor(Color2 color) {
        throw new NotImplementedException();
    }

    @Override
    public void clipToRegion(Region2 region) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public void intersectClip(RectangleF2 rect) {
        intersectClip(rect, 1);
    }

    @Override
    public void intersectClip2(Rectangle2 rect) {
        intersectClip(rect, 1);
    }

    @Override
    public boolean isVisible(IntPoint point) {
        return isVisible(point.getX(), point.getY());
    }

    @Override
    public boolean isRectVisible(RectangleF2 rect) {
        return isRectVisible(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public boolean isVisible(PointF2 point) {
        return isVisible(point.getX(), point.getY());
    }

    @Override
    public boolean isRectVisible(Rectangle2 rect) {
        return isRectVisible(RectangleF2.fromRectangle(rect));
    }

    @Override
    public boolean isVisible(float x, float y) {
        // The coordinates are truncated to ints before the containment test, so 3.9 is tested as
        // 3.
        return isVisible((int) x, (int) y);
    }

    @Override
    public boolean isVisible(int x, int y) {
        // A point is visible when any clip rectangle contains it. An empty clip list makes every
        // point invisible.
        for (Rectangle2 region : clipRegions) {
            if (region.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isRectVisible(float x, float y, float width, float height) {
        throw new NotImplementedException();
    }

    @Override
    public boolean isRectVisible(int x, int y, int width, int height) {
        return isRectVisible((float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public Region2[] measureCharacterRanges(String text, Font2 font, RectangleF2 layoutRect, StringFormat2 format) {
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
    public SizeF2 measureString(String text, Font2 font, SizeF2 layoutArea, StringFormat2 format, int[] charactersFitted,
            int[] linesFilled) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public void applyTransform(Matrix2 matrix) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public void applyTransform(Matrix2 matrix, int order) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public void reset() {
        // Puts the clip back to the whole canvas, then records the region, push and select
        // sequence that intersectClip uses. saveDepth ends one higher than before.
        clipRegions = new List<Rectangle2>();
        clipRegions.add(new Rectangle2(0, 0, recorder.getWidth11(), recorder.getHeight7()));

        RectRegion region = new RectRegion(
                toRectangles(clipRegions.toArray(new Rectangle2[0])));
        PaletteRecord regionRecord = new PaletteRecord(region);
        recorder.addRecord(regionRecord);

        savedDepth = saveDepth;
        pushState();

        SelectObjectRecord selectRecord = new SelectObjectRecord(savedDepth);
        recorder.addRecord(selectRecord);
    }

    @Override
    public void resetMatrix() {
        // Undoes translation first and then scale. It records an origin offset by the negated
        // translation and a scale by the reciprocal of each factor, e.g. 2.0 becomes 0.5, and
        // applies the same change to transform.
        recorder.addRecord(new OffsetViewportOrgRecord((int) -transform.getTranslateX(), (int) -transform.getTranslateY()));
        transform.translate((int) -transform.getTranslateX(), (int) -transform.getTranslateY());
        recorder.addRecord(new ScaleViewportExtRecord(1.0F / (float) transform.getScaleX(),
                1.0F / (float) transform.getScaleY()));
        transform.scale(1.0F / (float) transform.getScaleX(), 1.0F / (float) transform.getScaleY());
    }

    @Override
    public void rotate(float angle) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public void rotate(float angle, int order) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public void scale(float sx, float sy) {
        scale(sx, sy, 0);
    }

    @Override
    public void scale(float sx, float sy, int order) {
        // Order 1 is rejected. Any other order records the scale and appends it to transform, so
        // later resetMatrix calls can compute the reciprocal.
        if (order == 1) {
            throw new NotImplementedException();
        }

        recorder.addRecord(new ScaleViewportExtRecord(sx, sy));
        transform.scale(sx, sy);
    }

    @Override
    public void applyTransform(RectangleF2 rect) {
        applyTransform(new Rectangle2((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight()));
    }

    @Override
    public void applyTransform(GraphicsPath2 path) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle) instead");
    }

    @Override
    public void applyTransform(Rectangle2 rect) {
        // Replaces the clip with rect alone and then records the same region, push and select
        // sequence as reset and intersectClip.
        clipRegions = new List<Rectangle2>();
        clipRegions.add(rect);

        RectRegion region = new RectRegion(
                toRectangles(clipRegions.toArray(new Rectangle2[0])));
        PaletteRecord regionRecord = new PaletteRecord(region);
        recorder.addRecord(regionRecord);

        savedDepth = saveDepth;
        pushState();

        SelectObjectRecord selectRecord = new SelectObjectRecord(savedDepth);
        recorder.addRecord(selectRecord);
    }

    @Override
    public void applyTransform(Rasterizer graphics) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle) instead");
    }

    @Override
    public void applyTransform(Region2 region) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle) instead");
    }

    @Override
    public void applyTransform(Rasterizer region, int combineMode) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle, int) instead.");
    }

    @Override
    public void intersectClip(Rectangle2 rect, int combineMode) {
        // Edits clipRegions according to combineMode 0 to 5 and then records the resulting list.
        // Any other mode throws before anything is recorded or changed.
        switch (combineMode) {
            case 0: // replace
                clipRegions.clear();
                clipRegions.addItem(rect);
                break;
            case 1: // intersect
                List<Rectangle2> newRegions = new List<Rectangle2>();
                // Each existing rectangle is intersected in place with rect. Rectangles that end
                // up empty are kept in the new list.
                for (Rectangle2 r : clipRegions) {
                    r.intersect(rect);
                    newRegions.addItem(r);
                }
                clipRegions = newRegions;
                break;
            case 2: // union
                // Union appends rect as given, so it can overlap existing rectangles; addRegion's
                // containment check is not applied here.
                clipRegions.addItem(rect);
                break;
            case 3: { // xor
                // resultList keeps the old clip with rect cut out of it.
                List<Rectangle2> resultList = subtractRegion(rect,
                        clipRegions);

                List<Rectangle2> added = new List<Rectangle2>();
                added.addItem(rect);

                // added shrinks to the parts of rect that no old rectangle covers, so resultList
                // plus added is the symmetric difference of the old clip and rect.
                for (Rectangle2 r : clipRegions) {
                    added = subtractRegion(r, added);
                }

                clipRegions = resultList;
                clipRegions.addRange(added);
            }
                break;
            case 4: { // exclude
                // Each clip rectangle loses its overlap with rect and is split into up to eight
                // pieces by subtractRegion.
                clipRegions = subtractRegion(rect, clipRegions);
            }
                break;
            case 5: { // complement
                List<Rectangle2> newList = new List<Rectangle2>();
                newList.addItem(rect);

                // Starts from rect and removes every old rectangle in turn, leaving rect minus the
                // old clip.
                for (Rectangle2 r : clipRegions) {
                    newList = subtractRegion(r, newList);
                }

                clipRegions = newList;
            }
                break;
            default:
                throw new ArgumentOutOfRangeException("combineMode");
        }

        // The whole rectangle list is recorded as one region after every change, not just the
        // rectangle that changed.
        RectRegion region = new RectRegion(
                toRectangles(clipRegions.toArray(new Rectangle2[0])));
        PaletteRecord regionRecord = new PaletteRecord(region);
        recorder.addRecord(regionRecord);

        // savedDepth is taken before the push, so SelectObjectRecord names the slot that pushState
        // just selected. No restore follows, so saveDepth stays one higher.
        savedDepth = saveDepth;
        pushState();

        SelectObjectRecord selectRecord = new SelectObjectRecord(savedDepth);
        recorder.addRecord(selectRecord);
    }

    @Override
    public void intersectClip(RectangleF2 rect, int combineMode) {
        // The float rectangle is truncated to ints before the combine step, so fractional edges
        // are dropped.
        intersectClip(new Rectangle2((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight()), combineMode);
    }

    @Override
    public void intersectClip(Region2 region, int combineMode) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle, int) instead.");
    }

    @Override
    public void intersectClip(GraphicsPath2 path, int combineMode) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle, int) instead.");
    }

    @Override
    public void applyTransform(int x, int y, PointF2[] points) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void applyTransform(int x, int y, IntPoint[] points) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void translateClip(int radiusLeft, int radiusRight) {
        throw new NotImplementedException();
    }

    @Override
    public void translateClip(float x, float y) {
        throw new NotImplementedException();
    }

    @Override
    public void translate(float x, float y) {
        translate(x, y, 0);
    }

    @Override
    public void translate(float dx, float dy, int order) {
        if (order == 1) {
            throw new NotImplementedException();
        }

        // Offsets are truncated to ints for both the record and transform, e.g. 3.7 and -2.2
        // become 3 and -2, so both lose the same fraction.
        OffsetViewportOrgRecord record = new OffsetViewportOrgRecord((int) dx, (int) dy);
        recorder.addRecord(record);

        transform.translate((int) dx, (int) dy);
    }

    @Override
    public Region2 getClipRegion() {
        // Builds a Region2 as the union of every clip rectangle, including any that overlap or are
        // empty.
        Region2 region = new Region2();

        for (Rectangle2 rect : clipRegions) {
            region.union(RectangleF2.fromRectangle(rect));
        }

        return region;
    }

    @Override
    public RectangleF2 getClipBounds() {
        // The bounds start from the first rectangle and grow by union with each later one, e.g.
        // 0,0,10,10 and 20,0,5,5 give 0,0,25,10.
        RectangleF2 bounds = RectangleF2.fromRectangle(clipRegions.get_Item(0));

        for (int i = 1; i < clipRegions.size(); i++) {
            bounds = RectangleF2.union(bounds, RectangleF2.fromRectangle(clipRegions.get_Item(i)));
        }

        return bounds;
    }

    @Override
    public int getStateCount() {
        // Returns compositingMode, the value last accepted by setStateCount, or 0 if it was never
        // called.
        return compositingMode;
    }

    @Override
    public void setStateCount(int compositingMode) {
        // Only 0 and 1 pass. The mode is recorded right away: 1 writes raster operation 13 and 0
        // writes 15.
        if (!(compositingMode >= 0
                && compositingMode <= 1)) {
            throw new ArgumentException("invalid compositing mode");
        }

        this.compositingMode = compositingMode;

        int item;

        // Add proper record depending on compositing mode
        if (this.compositingMode == 1) {
            item = 13;
        } else {
            item = 15;
        }

        SetRopRecord record = new SetRopRecord((short) item);
        recorder.addRecord(record);
    }

    @Override
    public int getAlphaQuality() {
        return 0;
    }

    @Override
    public void setAlphaQuality(int savedDepth) {
    }

    @Override
    public float getHorizontalResolution() {
        return recorder.getDpiX();
    }

    @Override
    public float getVerticalResolution() {
        return recorder.getDpiY();
    }

    @Override
    public int getInterpolationMode() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setInterpolationMode(int pageUnit) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public boolean isClipEmpty() {
        // Reports a non-empty clip no matter what the rectangle list holds.
        return false;
    }

    @Override
    public boolean isClipOrBoundsEmpty() {
        return false;
    }

    @Override
    public float getPageScale() {
        return 0;
    }

    @Override
    public void setPageScale(float miterLimit) {
    }

    @Override
    public int getPageUnit() {
        return interpolationMode;
    }

    @Override
    public void setPageUnit(int interpolationMode) {
        // Zero is rejected. Any other value becomes the unit that the image overloads convert
        // source rectangles into.
        if (interpolationMode == 0) {
            throw new ArgumentException("Bad argument", "value");
        }

        this.interpolationMode = interpolationMode;
    }

    @Override
    public int getRenderMode() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setRenderMode(int pageUnit) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public IntPoint getOrigin() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setOrigin(IntPoint pt) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public int getSmoothingMode() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setSmoothingMode(int savedDepth) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public int getFontQuality() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setFontQuality(int value) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public int getTextAntialiasMode() {
        return 0;
    }

    @Override
    public void setTextAntialiasMode(int depth) {

    }

    @Override
    public Matrix2 getTransform4() {
        // Wraps a fresh AffineTransform copied from transform, so changes made through the result
        // do not reach this object's transform.
        return Matrix2.wrap(new AffineTransform(transform));
    }

    @Override
    public Matrix2 getMatrix() {
        return getTransform4();
    }

    @Override
    public void setMatrix(Matrix2 transform2) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public RectangleF2 getVisibleClipRect() {
        // Same union of clip rectangles as getClipBounds, starting from the first entry.
        RectangleF2 bounds = RectangleF2.fromRectangle(clipRegions.get_Item(0));

        for (int i = 1; i < clipRegions.size(); i++) {
            bounds = RectangleF2.union(bounds, RectangleF2.fromRectangle(clipRegions.get_Item(i)));
        }
        return bounds;
    }

    @Override
    public void renderElement(Metafile oldMetafile, PointF2[] destPoints, ContextFilterDelegate callback) {
    }

    @Override
    public void renderElement(Metafile oldMetafile, IntPoint[] destPoints, ContextFilterDelegate callback) {
    }

    @Override
    public void renderElement(Metafile oldMetafile, IntPoint destPoint, ContextFilterDelegate callback) {
    }

    @Override
    public void renderElement(Metafile oldMetafile, PointF2 destPoint, ContextFilterDelegate callback) {
    }

    @Override
    public void renderElement(Metafile oldMetafile, Rectangle2 destRect, ContextFilterDelegate callback) {
    }

    @Override
    public void renderElement(Metafile oldMetafile, RectangleF2 destRect, ContextFilterDelegate callback) {
    }

    @Override
    public void renderElement(Metafile oldMetafile, IntPoint destPoint, Rectangle2 srcRect, int srcUnit,
                             ContextFilterDelegate callback) {
    }

    @Override
    public void renderElement(Metafile oldMetafile, PointF2 destPoint, RectangleF2 srcRect, int srcUnit,
                             ContextFilterDelegate callback) {
    }

    @Override
    public void renderElement(Metafile oldMetafile, IntPoint[] destPoints, Rectangle2 srcRect, int srcUnit,
                             ContextFilterDelegate callback) {
    }

    @Override
    public void renderElement(Metafile oldMetafile, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit,
                             ContextFilterDelegate callback) {
    }

    @Override
    public void renderElement(Metafile oldMetafile, Rectangle2 destRect, Rectangle2 srcRect, int srcUnit,
                             ContextFilterDelegate callback) {
    }

    @Override
    public void renderElement(Metafile oldMetafile, RectangleF2 destRect, RectangleF2 srcRect, int srcUnit,
                             ContextFilterDelegate callback) {
    }

    @Override
    public Graphics2D getGraphics2D() {
        return null;
    }

    @Override
    public void drawImage(BaseImage image, Matrix2 matrix) {
        throw new NotSupportedException();
    }

    @Override
    public Shape getClipShape() {
        throw new NotImplementedException();
    }

    @Override
    public void fillPath(Pen2 pen, GraphicsPath2 path) {
    }

    //
    // Private metafile rendering routines
    //

    private void drawRect(PenRecord pen, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        // The pen record comes first and the pie goes between a push and a restore; its end points
        // come from arcEndpoints for the given angles.
        recorder.addRecord(pen);
        pushState();

        Rectangle rect = new Rectangle(x, y, width, height);
        Point[] pts = arcEndpoints(x, y, width, height, startAngle, sweepAngle);

        PieRecord record = new PieRecord(rect, pts[0], pts[1]);
        recorder.addRecord(record);
        restoreState();
    }

    private void drawRect(PenRecord pen, int x, int y, int width, int height) {
        recorder.addRecord(pen);
        pushState();

        EllipseRecord record = new EllipseRecord(new Rectangle(x, y, width, height));
        recorder.addRecord(record);
        restoreState();
    }

    /**
     * Shared brush sequence: record the brush, push, set the background, draw with the brush's
     * pen, reset the background, restore, then record a brush and push again. From depth d the
     * recorded numbers are d, d+1, d+1, d, d, and saveDepth ends at d + 1.
     */
    private void drawRect(BrushRecord brush, int x, int y, int width, int height) {
        recorder.addRecord(brush);
        pushState();

        setFillColor(brush.getBackgroundColor());
        drawRect(brush.toPen(), x, y, width, height);
        resetFillColor();
        restoreState();

        // resetFillColor has just set fillColor to white, so the trailing brush record is built
        // from white.
        recordFillColor();
    }

    private void drawPath(PenRecord pen, GraphicsPath2 path) {
        GraphicsPath2 gp = (GraphicsPath2) path.deepClone();
        // A path that is not visible records nothing, not even the pen.
        if (gp.isVisible()) {
            // Curves are flattened into straight segments so the points can be recorded as one
            // polyline.
            gp.flatten(null, 25.0F);
            recorder.addRecord(pen);
            pushState();

            PointF2[] points = gp.getPoints();
            Point[] drawPoints = new Point[points.length];
            for (int i = 0; i < points.length; i++) {
                // Coordinates are truncated toward zero, and all figures of the path go into a
                // single polyline record.
                drawPoints[i] = new Point((int) points[i].getX(), (int) points[i].getY());
            }

            PolylineRecord record = new PolylineRecord(drawPoints);
            recorder.addRecord(record);
            restoreState();
        }
    }

    private void drawPath(BrushRecord brush, GraphicsPath2 path) {
        GraphicsPath2 cloned = (GraphicsPath2) path.deepClone();
        cloned.closeAllFigures();

        // Follows the same brush sequence as drawRect(BrushRecord, ...), passing path to the pen
        // form of drawPath.
        recorder.addRecord(brush);
        pushState();

        setFillColor(brush.getBackgroundColor());
        drawPath(brush.toPen(), path);
        resetFillColor();
        restoreState();

        recordFillColor();
    }

    private void drawArc(PenRecord pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        recorder.addRecord(pen);
        pushState();

        Rectangle rectangle = new Rectangle((int) x, (int) y, (int) width, (int) height);
        // The bounding rectangle is truncated to ints, while arcEndpoints gets the float values,
        // so the end points can fall up to a unit away from the truncated box.
        Point[] arcPoints = arcEndpoints(x, y, width, height, startAngle, sweepAngle);

        ArcRecord record = new ArcRecord(rectangle, arcPoints[0], arcPoints[1]);
        recorder.addRecord(record);
        restoreState();
    }

    private void drawArc(BrushRecord pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        recorder.addRecord(pen);
        pushState();

        setFillColor(pen.getBackgroundColor());
        drawArc(pen.toPen(), x, y, width, height, startAngle, sweepAngle);
        resetFillColor();
        restoreState();

        recordFillColor();
    }

    private void drawPolygon(PenRecord pen, Point[] points) {
        recorder.addRecord(pen);

        pushState();
        PolygonRecord record = new PolygonRecord(points);
        recorder.addRecord(record);
        restoreState();
    }

    private void drawPolygon(BrushRecord pen, Point[] points) {
        recorder.addRecord(pen);
        pushState();

        setFillColor(pen.getBackgroundColor());
        drawPolygon(pen.toPen(), points);
        resetFillColor();

        restoreState();

        recordFillColor();
    }

    private void drawPolygon(BrushRecord pen, Point[] points, int fillMode) {
        // 0 and 1 map to SetPolyFill values 1 and 2. Other modes leave the previous polygon fill
        // setting in the record stream.
        if (fillMode == 0) {
            recorder.addRecord(new SetPolyFill((short) 1));
        } else if (fillMode == 1) {
            recorder.addRecord(new SetPolyFill((short) 2));
        }

        drawPolygon(pen, points);

        // The brush drawPolygon already ends with its own recordFillColor, so this overload writes
        // two trailing brush records and raises saveDepth by two.
        recordFillColor();
    }

    private void drawPolyline(PenRecord pen, Point[] points) {
        // Fewer than two points throws before anything is recorded, so a failed call leaves
        // saveDepth unchanged.
        if (points.length < 2) {
            throw new ArgumentException("Need more points");
        }

        recorder.addRecord(pen);
        pushState();

        // The first point is recorded with ArcTo as the starting position, and each later point
        // adds one MoveToRecord (the line-to record).
        ArcTo move = new ArcTo(points[0].x, points[0].y);
        recorder.addRecord(move);

        for (int i = 1; i < points.length; i++) {
            MoveToRecord line = new MoveToRecord(points[i].x, points[i].y);
            recorder.addRecord(line);
        }

        restoreState();
    }

    private void drawRectangles(PenRecord pen, Rectangle[] rectangles) {
        recorder.addRecord(pen);
        pushState();

        // All rectangles share one pen and one push/restore pair. An empty array records only the
        // pen, the push and the restore.
        for (Rectangle r : rectangles) {
            RectRecord record = new RectRecord(r);
            recorder.addRecord(record);
        }

        restoreState();
    }

    private void drawRectangles(BrushRecord pen, Rectangle[] rectangles) {
        recorder.addRecord(pen);
        pushState();

        setFillColor(pen.getBackgroundColor());
        drawRectangles(pen.toPen(), rectangles);
        resetFillColor();
        restoreState();

        recordFillColor();
    }

    //
    // Private helper functions
    //

    private Rectangle[] toRectangles(Rectangle2[] rects) {
        // Converts each rectangle with toAwtRectangle and keeps the input order; an empty array
        // gives an empty result.
        Rectangle[] results = new Rectangle[rects.length];

        for (int i = 0; i < rects.length; i++) {
            results[i] = rects[i].toAwtRectangle();
        }

        return results;
    }

    private Rectangle[] toRectanglesFloat(RectangleF2[] rects) {
        Rectangle[] results = new Rectangle[rects.length];

        for (int i = 0; i < rects.length; i++) {
            // Each float field is truncated toward zero, e.g. a width of 4.8 becomes 4.
            results[i] = new Rectangle((int) rects[i].getX(), (int) rects[i].getY(),
                    (int) rects[i].getWidth(), (int) rects[i].getHeight());
        }

        return results;
    }

    private Point[] arcEndpoints(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        // calculate ellipse center
        float px = x + (width / 2.0f);
        double py = y + (height / 2.0f);

        // The radius is the smaller half-axis, so for a box that is not square the end points lie
        // on the inscribed circle, not on the ellipse.
        double radius = Math.min(width / 2.0f, height / 2.0f);

        float a1, a2;
        // Either way a1 ends up as the larger angle and a2 as the smaller, e.g. start 30 and sweep
        // -60 give a1 30 and a2 -30, while start 30 and sweep 60 give a1 90 and a2 30.
        if (sweepAngle < 0) {
            a1 = startAngle;
            a2 = startAngle + sweepAngle;
        } else {
            a1 = startAngle + sweepAngle;
            a2 = startAngle;
        }

        // Angles are converted from degrees to radians, and a positive sine adds to y. For box
        // 0,0,100,50 with start 0 and sweep 90, the centre is 50,25 and the radius 25, so the
        // first point is 50,50 and the second 75,25.
        Point p1 = new Point((int) (px + radius * Math.cos(a1 * Math.PI / 180)),
                (int) (py + radius * Math.sin(a1 * Math.PI / 180)));
        Point p2 = new Point((int) (px + radius * Math.cos(a2 * Math.PI / 180)),
                (int) (py + radius * Math.sin(a2 * Math.PI / 180)));

        return new Point[] { p1, p2 };
    }

   private Point[] toPoints(IntPoint[] points) {
        Point[] drawPoints = new Point[points.length];

        for (int i = 0; i < points.length; i++) {
            drawPoints[i] = new Point(points[i].getX(), points[i].getY());
        }

        return drawPoints;
    }

    private Point[] toPointsFloat(PointF2[] points) {
        Point[] drawPoints = new Point[points.length];

        for (int i = 0; i < points.length; i++) {
            drawPoints[i] = new Point((int) points[i].getX(), (int) points[i].getY());
        }

        return drawPoints;
    }

    private void pushState() {
        // Records the current depth and then increments it, e.g. at depth 3 it writes 3 and leaves
        // 4.
        DeleteObjectRecord record = new DeleteObjectRecord(saveDepth++);
        recorder.addRecord(record);
    }

    private void restoreState() {
        // Decrements first and then records, so after a pushState that wrote 3 this writes 3 again
        // and leaves 3.
        IntValueRecord record = new IntValueRecord(--saveDepth);
        recorder.addRecord(record);
    }

    private void setFillColor(Color color) {
        // A null colour records nothing and leaves fillColor unchanged, though resetFillColor
        // later still writes its mode record.
        if (color != null) {
            // Mode 2 is written together with the colour; resetFillColor later writes mode 1.
            SetBkModeRecord modeRecord = new SetBkModeRecord((short) 2);
            recorder.addRecord(modeRecord);

            SetBkColor colorRecord = new SetBkColor(color);
            recorder.addRecord(colorRecord);

            fillColor = color;
        }
    }

    private void resetFillColor() {
        SetBkModeRecord modeRecord = new SetBkModeRecord((short) 1);
        recorder.addRecord(modeRecord);
        fillColor = Color.WHITE;
    }

    private void recordFillColor() {
        // Builds a brush from fillColor and pushes without a matching restore, so every call
        // leaves saveDepth one higher.
        BrushRecord brushRecord = new BrushRecord(new Border2(fillColor));
        recorder.addRecord(brushRecord);
        pushState();
    }

    private Color2 fillColorOf(Brush2 brush) {
        // Starts from Color2.getEmpty(), which is returned for brush types other than SolidBrush2
        // and PatternBrush. A pattern brush gives its foreground colour.
        Color2 color = Color2.getEmpty();

        if (brush instanceof SolidBrush2) {
            color = ((SolidBrush2) brush).getColor();
        } else if (brush instanceof PatternBrush) {
            color = ((PatternBrush) brush).getForeColor();
        }

        return color;
    }

    private List<Rectangle2> subtractRegion(Rectangle2 s, List<Rectangle2> old) {
        // Returns old with s cut out. Rectangles that miss s are kept whole, and each one that
        // overlaps s is replaced by up to eight pieces around the overlap.
        List<Rectangle2> newList = new List<Rectangle2>();

        for (Rectangle2 r1 : old) {
            Rectangle2 r2 = r1.copy();

            r2.intersect(s);

            if (!r2.isEmpty()) {
                // The pieces form a 3-by-3 grid around the overlap r2 without its centre: three
                // above, two beside and three below. For r1 with edges 0..10 and r2 with edges
                // 4..6 on both axes, the corners are 4 by 4 and the sides 2 by 4 or 4 by 2, 96
                // units in all, which is r1's 100 minus the 2-by-2 overlap.
                Rectangle2[] list = new Rectangle2[8];

                list[0] = new Rectangle2(r1.getLeft(), r1.getTop(),
                        r2.getLeft() - r1.getLeft(), r2.getTop() - r1.getTop());
                list[1] = new Rectangle2(r2.getLeft(), r1.getTop(), r2.getWidth(),
                        r2.getTop() - r1.getTop());
                list[2] = new Rectangle2(r2.getRight(), r1.getTop(),
                        r1.getRight() - r2.getRight(), r2.getTop() - r1.getTop());
                list[3] = new Rectangle2(r1.getLeft(), r2.getTop(),
                        r2.getLeft() - r1.getLeft(), r2.getHeight());
                list[4] = new Rectangle2(r2.getRight(), r2.getTop(),
                        r1.getRight() - r2.getRight(), r2.getHeight());
                list[5] = new Rectangle2(r1.getLeft(), r2.getBottom(),
                        r2.getLeft() - r1.getLeft(), r1.getBottom() - r2.getBottom());
                list[6] = new Rectangle2(r2.getLeft(), r2.getBottom(), r2.getWidth(),
                        r1.getBottom() - r2.getBottom());
                list[7] = new Rectangle2(r2.getRight(), r2.getBottom(),
                        r1.getRight() - r2.getRight(), r1.getBottom() - r2.getBottom());

                for (Rectangle2 r : list) {
                    // Pieces with zero or negative width or height are skipped, e.g. when the
                    // overlap touches an edge of r1.
                    if (r.getWidth() > 0 && r.getHeight() > 0) {
                        addRegion(newList, r);
                    }
                }
            } else {
                // Rectangles that do not overlap s also go through addRegion, so one already
                // contained in an earlier entry is dropped.
                addRegion(newList, r1);
            }
        }

        return newList;
    }

    private static void addRegion(List<Rectangle2> regionsList, Rectangle2 region) {
        // Adds region unless an entry already contains it. A later region that contains earlier
        // entries does not remove them, so the list can still hold nested rectangles.
        boolean notFound = true;

        for (Rectangle2 check : regionsList) {
            if (check.contains(region)) {
                notFound = false;
                break;
            }
        }

        if (notFound) {
            regionsList.addItem(region);
        }
    }
}
