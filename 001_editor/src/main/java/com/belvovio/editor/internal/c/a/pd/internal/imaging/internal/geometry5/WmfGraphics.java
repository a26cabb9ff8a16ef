/*
 * Implements the GraphicsContext2 drawing surface on top of a Metafile recorder, so drawing calls
 * become records appended to that recorder rather than painted pixels. The public overloads
 * convert their float, IntPoint and Rectangle2 arguments to integer AWT points and rectangles,
 * mostly by truncation, and pass them to a small set of private emit helpers. A pen-drawn shape is
 * written as a pen record, then saveState, then the shape records, then restoreState; the
 * stateDepth counter numbers the object slots these records refer to. Fill helpers wrap the same
 * sequence in a brush record and color records. The clip is kept locally as a list of rectangles
 * and rebuilt by rectangle subtraction, and each change also writes a region record. Translations
 * and scales are both recorded and mirrored in a local AffineTransform.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.extended.DualRectModeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.TextRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.ChordRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.EllipseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.LineToRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.PieRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.PolygonOp;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.PolylineOp;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.RectangleRecord;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects.StackOp;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.DibRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.ImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.PenHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.Metafile;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects.BrushRecord;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects.ObjectSelectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.objects.FontRecord;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects.PenRecord;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects.RegionRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.SelectObjectRecord;
import com.belvovio.editor.internal.core.common.pd.internal.imaging.internal.state.PixelSource;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.LineWidthOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.LineJoinOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.MoveToPointOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.LineCapOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.TargetBoundsOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.FlatnessOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.ColorOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.OffsetTargetOp;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.FillStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.LogFont;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.RectRegion;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.rendering.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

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

/**
 * Package-private. The caller supplies the recorder, and its width and height are read here and
 * again by clear and resetClip, so the recorder's size sets both the initial clip and the reset
 * clip.
 */
class WmfGraphics extends GraphicsContext2 {
    /**
     * Receives every record this class produces. Methods only append to it, and dispose closes it.
     */
    private final Metafile recorder;
    /**
     * Holds only 0 or 1, because setCompositingMode rejects anything else. getCompositingMode
     * returns it unchanged.
     */
    private int compositingMode = 0;
    /**
     * Mirrors the offsets and scales already written as OffsetTargetOp and TargetBoundsOp records.
     * resetTransform reads it to build the inverse records, so it must change only together with
     * those records or the inverse will be wrong.
     */
    private final AffineTransform transform = new AffineTransform();
    /**
     * The unit that drawImage converts source rectangles into. setPageUnit refuses 0 and accepts
     * every other value.
     */
    private int pageUnit = 2;
    /**
     * Holds the current clip as a union of rectangles, starting with one rectangle that covers the
     * whole metafile. isVisible, getClip and both bounds getters read it; setClip and resetClip
     * replace or rebuild it.
     */
    private ObjectList<Rectangle2> clipRegions = new ObjectList<>();
    /**
     * Index of the next object slot. saveState hands it out and increments it, and restoreState
     * decrements it and reuses that index, so a balanced pair returns it to its previous value.
     */
    private int stateDepth = 0;
    /**
     * Slot index captured just before the saveState that follows each clip change, then passed to
     * StackOp. It stays -1 until the first clip change.
     */
    private int savedStateDepth = -1;
    /**
     * Color most recently given to setColor. resetColor sets it back to white, and emitBrush
     * builds its fill style from whatever value it holds at that moment.
     */
    private Color brushColor = Color.WHITE;

    /**
     * The initial clip is the recorder's full extent. For example, a 640 x 480 metafile starts
     * with the single clip rectangle (0, 0, 640, 480).
     */
    public WmfGraphics(Metafile recorder) {
        this.recorder = recorder;
        this.clipRegions.add(new Rectangle2(0, 0, recorder.getWidth(), recorder.getHeight()));
    }

    @Override
    public void dispose() {
        // Closing the recorder is the only cleanup this class performs.
        this.recorder.close();
    }

    @Override
    public void clear(Color2 color) {
        // Fills one unit past each edge through the normal solid-brush fill path, so clear writes
        // the same brush, color and rectangle records as fillRectangle. For a 200 x 100 metafile
        // the rectangle is (-1, -1, 201, 101), reaching from -1 to 200 on x and from -1 to 100 on
        // y.
        this.fillRectangle(new SolidBrush2(color), -1, -1, this.recorder.getWidth() + 1, this.recorder.getHeight() + 1);
    }

    @Override
    public void drawArc(Pen2 pen, Rectangle2 rectangle, float startAngle, float sweepAngle) {
        this.drawArc(pen, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void drawArc(Pen2 pen, RectangleF2 rectangle, float startAngle, float sweepAngle) {
        this.drawArc(pen, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void drawArc(Pen2 pen, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        // An arc is recorded as a chord record over the bounding box. Its two end points come from
        // computeArcPoints and are written inside one pen bracket.
        this.emitArc(new PenRecord(pen), x, y, width, height, startAngle, sweepAngle);
    }

    @Override
    public void drawArc(Pen2 pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        // Every argument is truncated toward zero, including the angles, so a 45.9 degree sweep is
        // recorded as 45 and a box starting at 10.8 starts at 10.
        this.emitArc(new PenRecord(pen), (int) x, (int) y, (int) width, (int) height, (int) startAngle, (int) sweepAngle);
    }

    @Override
    public void drawBezier(Pen2 pen, PointF2 pt1, PointF2 pt2, PointF2 pt3, PointF2 pt4) {
        // Curves have no record of their own here. The Bezier is built into a path, and emitPath
        // flattens that path into a polyline record.
        GraphicsPath2 gp = new GraphicsPath2();
        gp.addBezier(pt1, pt2, pt3, pt4);

        drawPath(pen, gp);
    }

    @Override
    public void drawBezier(Pen2 pen, IntPoint pt1, IntPoint pt2, IntPoint pt3, IntPoint pt4) {
        GraphicsPath2 gp = new GraphicsPath2();
        gp.addBezier(pt1, pt2, pt3, pt4);

        drawPath(pen, gp);
    }

    @Override
    public void drawBezier(Pen2 pen, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        GraphicsPath2 gp = new GraphicsPath2();
        gp.addBezier(x1, y1, x2, y2, x3, y3, x4, y4);

        drawPath(pen, gp);
    }

    @Override
    public void drawBeziers(Pen2 pen, IntPoint[] points) {
        // Each group of Bezier points goes through the same path flattening as a single Bezier, so
        // the whole chain is written as one polyline.
        GraphicsPath2 gp = new GraphicsPath2();
        gp.addCurves(points);

        drawPath(pen, gp);
    }

    @Override
    public void drawBeziers(Pen2 pen, PointF2[] points) {
        GraphicsPath2 gp = new GraphicsPath2();
        gp.addCurves(points);

        drawPath(pen, gp);
    }

    @Override
    public void drawClosedCurve(Pen2 pen, PointF2[] points) {
        // Uses the same defaults as the other curve overloads: tension 0.5 and fill mode 0.
        drawClosedCurve(pen, points, 0.5f, 0);
    }

    @Override
    public void drawClosedCurve(Pen2 pen, IntPoint[] points) {
        drawClosedCurve(pen, points, 0.5f, 0);
    }

    @Override
    public void drawClosedCurve(Pen2 pen, IntPoint[] points, float tension, int fillMode) {
        // The fill mode is given to the path only. Because drawPath outlines the result, the fill
        // mode has no effect on what is recorded beyond what the path itself keeps.
        GraphicsPath2 gp = new GraphicsPath2(fillMode);
        gp.addClosedCurve(points, tension);

        drawPath(pen, gp);
    }

    @Override
    public void drawClosedCurve(Pen2 pen, PointF2[] points, float tension, int fillMode) {
        GraphicsPath2 gp = new GraphicsPath2(fillMode);
        gp.addClosedCurve(points, tension);

        drawPath(pen, gp);
    }

    @Override
    public void drawCurve(Pen2 pen, IntPoint[] points) {
        drawCurve(pen, points, 0.5f);
    }

    @Override
    public void drawCurve(Pen2 pen, PointF2[] points) {
        drawCurve(pen, points, 0.5f);
    }

    @Override
    public void drawCurve(Pen2 pen, PointF2[] points, float tension) {
        // The null check comes first because points.length is read in the next step to work out
        // the segment count.
        if (points == null) {
            throw new ArgumentNullException("Value 'points' cannot be null");
        }

        // A curve through n points has n - 1 segments starting at index 0. For example, 5 points
        // give offset 0 and 4 segments.
        drawCurve(pen, points, 0, points.length - 1, tension);
    }

    @Override
    public void drawCurve(Pen2 pen, IntPoint[] points, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value 'points' cannot be null");
        }

        drawCurve(pen, points, 0, points.length - 1, tension);
    }

    @Override
    public void drawCurve(Pen2 pen, PointF2[] points, int offset, int numberOfSegments) {
        // Supplies the default tension of 0.5 used by the other curve overloads.
        drawCurve(pen, points, offset, numberOfSegments, 0.5f);
    }

    @Override
    public void drawCurve(Pen2 pen, IntPoint[] points, int offset, int numberOfSegments, float tension) {
        GraphicsPath2 gp = new GraphicsPath2();
        // Only the segments from offset on are added to the path, and then they go through the
        // same flattening as every other curve.
        gp.addCurve(points, offset, numberOfSegments, tension);
        drawPath(pen, gp);
    }

    @Override
    public void drawCurve(Pen2 pen, PointF2[] points, int offset, int numberOfSegments, float tension) {
        GraphicsPath2 gp = new GraphicsPath2();
        gp.addCurve(points, offset, numberOfSegments, tension);
        drawPath(pen, gp);
    }

    @Override
    public void drawEllipse(Pen2 pen, Rectangle2 rect) {
        this.drawEllipse(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawEllipse(Pen2 pen, RectangleF2 rect) {
        this.drawEllipse(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawEllipse(Pen2 pen, int x, int y, int width, int height) {
        // The pen record and the ellipse record are written inside one slot opened by saveState
        // and closed by restoreState in emitEllipse.
        this.emitEllipse(new PenRecord(pen), x, y, width, height);
    }

    @Override
    public void drawEllipse(Pen2 pen, float x, float y, float width, float height) {
        // Float coordinates are truncated rather than rounded, so 10.9 becomes 10 and -0.5 becomes
        // 0.
        this.drawEllipse(pen, (int) x, (int) y, (int) width, (int) height);
    }

    @Override
    public void drawIcon(Icon icon, Rectangle2 targetRect) {
        // Checked before getImageData is called on the icon, so a null icon fails here with a
        // clear message instead of a null pointer.
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        // The icon's image data takes the regular scaled drawImage path, so the icon is stretched
        // to the target rectangle. A copy of that rectangle is passed on.
        drawImage(icon.getImageData(), targetRect.copy());
    }

    @Override
    public void drawIcon(Icon icon, int x, int y) {
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        drawImage(icon.getImageData(), x, y);
    }

    @Override
    public void drawIconUnstretched(Icon icon, Rectangle2 targetRect) {
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        // drawImageAt maps the whole icon image onto the position and size of the target
        // rectangle.
        drawImageAt(icon.getImageData(), targetRect.copy());
    }

    @Override
    public void drawImage(Image2 image, IntPoint offset) {
        drawImage(image, offset.getX(), offset.getY());
    }

    @Override
    public void drawImage(Image2 image, PointF2 offset) {
        drawImage(image, offset.getX(), offset.getY());
    }

    @Override
    public void drawImage(Image2 image, IntPoint[] destPoints) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(Image2 image, PointF2[] destPoints) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(Image2 image, Rectangle2 destRect) {
        drawImage(image, destRect.getX(), destRect.getY(), destRect.getWidth(), destRect.getHeight());
    }

    @Override
    public void drawImage(Image2 image, RectangleF2 destRect) {
        drawImage(image, destRect.getX(), destRect.getY(), destRect.getWidth(), destRect.getHeight());
    }

    @Override
    public void drawImage(Image2 image, int x, int y) {
        // Uses the image's own pixel width and height as the destination size, so the image is
        // drawn at its natural size.
        drawImage(image, x, y, image.getWidth(), image.getHeight());
    }

    @Override
    public void drawImage(Image2 image, float x, float y) {
        drawImage(image, (int) x, (int) y);
    }

    @Override
    public void drawImage(Image2 image, Rectangle2 destRect, Rectangle2 srcRect, int srcUnit) {
        // Both integer rectangles are widened to float so that all rectangle-based image drawing
        // shares the one conversion and clamping path below.
        drawImage(image, RectangleF2.fromRectangle(destRect), RectangleF2.fromRectangle(srcRect), srcUnit);
    }

    @Override
    public void drawImage(Image2 image, RectangleF2 destRect, RectangleF2 srcRect, int srcUnit) {
        RectangleF2 scaledRect;
        // The source rectangle is converted only when its unit differs from the page unit; when
        // the units are equal, srcRect is used unchanged.
        if (srcUnit != this.getPageUnit()) {
            scaledRect = UnitConverter.convertUnits(srcUnit, this.getPageUnit(), srcRect);
        } else {
            scaledRect = srcRect;
        }

        // These are rounded, unlike the truncating casts used elsewhere in this class: 2.5 becomes
        // 3 and 2.4 becomes 2.
        int x = Math.round(scaledRect.getX());
        int y = Math.round(scaledRect.getY());
        int width = Math.round(scaledRect.getWidth());
        int height = Math.round(scaledRect.getHeight());

        // Clamping keeps the source from running past the right or bottom edge of the bitmap. For
        // example, x = 80 with width = 50 on a 100 pixel wide image leaves width = 20.
        if (x + width > image.getWidth()) {
            width = image.getWidth() - x;
        }

        if (y + height > image.getHeight()) {
            height = image.getHeight() - y;
        }

        // bitmap rows are stored bottom-up, so the source top is measured from the bottom edge
        int top = image.getHeight() - (y + height);

        // For an image height of 100 with y = 10 and height = 30, top is 100 - 40 = 60. The
        // destination keeps the caller's size truncated to int, so the record scales the source
        // region into it. The bitmap comes from the image's current page and must be a
        // BufferedImage, or the cast throws ClassCastException.
        DualRectModeRecord record = new DualRectModeRecord(
                new BitmapImage((BufferedImage) image.getCurrentPage().getImage(), true, null),
                new Rectangle(x, top, width, height),
                new Rectangle((int) destRect.getX(), (int) destRect.getY(), (int) destRect.getWidth(), (int) destRect.getHeight()));

        this.recorder.addRecord(record);
    }

    @Override
    public void drawImage(Image2 image, IntPoint[] destPoints, Rectangle2 srcRect, int srcUnit) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(Image2 image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(Image2 image, IntPoint[] destPoints, Rectangle2 srcRect, int srcUnit, ImageOptions imageAttributes) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(Image2 image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit, ImageOptions imageAttributes) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(Image2 image, int destX, int destY, int destWidth, int destHeight) {
        // The source is the whole image, given in the page unit, so the unit conversion in the
        // rectangle overload is skipped.
        drawImage(image,
                new Rectangle2(destX, destY, destWidth, destHeight),
                new Rectangle2(0, 0, image.getWidth(), image.getHeight()),
                this.getPageUnit());
    }

    @Override
    public void drawImage(Image2 image, float destX, float destY, float destWidth, float destHeight) {
        drawImage(image, (int) destX, (int) destY, (int) destWidth, (int) destHeight);
    }

    @Override
    public void drawImage(Image2 image, int destX, int destY, Rectangle2 srcRect, int srcUnit) {
        drawImage(image, destX, destY, RectangleF2.fromRectangle(srcRect), srcUnit);
    }

    @Override
    public void drawImage(Image2 image, float destX, float destY, RectangleF2 srcRect, int srcUnit) {
        // The destination size is the source size expressed in page units, so the image is drawn
        // at its natural size at (destX, destY). The unconverted srcRect is passed on because the
        // callee converts it itself.
        RectangleF2 scaledRect = UnitConverter.convertUnits(srcUnit, this.pageUnit, srcRect);
        RectangleF2 destRect = new RectangleF2(destX, destY, scaledRect.getWidth(), scaledRect.getHeight());

        drawImage(image, destRect, srcRect, srcUnit);
    }

    @Override
    public void drawImage(Image2 image, Rectangle2 destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit) {
        drawImage(image, destRect, (float) srcX, (float) srcY, (float) srcWidth, (float) srcHeight, srcUnit);
    }

    @Override
    public void drawImage(Image2 image, Rectangle2 destRect, float srcX, float srcY, float srcWidth, float srcHeight, int srcUnit) {
        // The integer destination is widened to float, and the four source values form a float
        // rectangle, so the call ends in the same rounding and clamping path as the other
        // source-rectangle overloads.
        drawImage(image, RectangleF2.fromRectangle(destRect), new RectangleF2(srcX, srcY, srcWidth, srcHeight), srcUnit);
    }

    @Override
    public void drawImage(Image2 image, Rectangle2 destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit, ImageOptions imageAttributes) {
       throw new NotImplementedException();
    }

    @Override
    public void drawImage(Image2 image, Rectangle2 destRect, float srcX, float srcY, float srcWidth, float srcHeight, int srcUnit, ImageOptions imageAttributes) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(Image2 image, IntPoint[] destPoints, Rectangle2 srcRect, int srcUnit, ImageOptions imageAttributes, GraphicsContext2.PageDrawOperation callback) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(Image2 image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit, ImageOptions imageAttributes, GraphicsContext2.PageDrawOperation callback) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(Image2 image, IntPoint[] destPoints, Rectangle2 srcRect, int srcUnit, ImageOptions imageAttributes, GraphicsContext2.PageDrawOperation callback, int callbackData) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(Image2 image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit, ImageOptions imageAttributes, GraphicsContext2.PageDrawOperation callback, int callbackData) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(Image2 image, Rectangle2 destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit, ImageOptions imageAttributes, GraphicsContext2.PageDrawOperation callback) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(Image2 image, Rectangle2 destRect, float srcX, float srcY, float srcWidth, float srcHeight, int srcUnit, ImageOptions imageAttributes, GraphicsContext2.PageDrawOperation callback) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(Image2 image, Rectangle2 destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit, ImageOptions imageAttributes, GraphicsContext2.PageDrawOperation callback, Int64Holder callbackData) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(Image2 image, Rectangle2 destRect, float srcX, float srcY, float srcWidth, float srcHeight, int srcUnit, ImageOptions imageAttributes, GraphicsContext2.PageDrawOperation callback, Int64Holder callbackData) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImageUnscaled(Image2 image, IntPoint offset) {
        this.drawImageUnscaled(image, offset.getX(), offset.getY());
    }

    @Override
    public void drawImageAt(Image2 image, Rectangle2 destRect) {
        // Calls the four-argument drawImageUnscaled, which places the whole image into the
        // position and size of the rectangle.
        this.drawImageUnscaled(image, destRect.getX(), destRect.getY(), destRect.getWidth(), destRect.getHeight());
    }

    @Override
    public void drawImageUnscaled(Image2 image, int x, int y) {
        this.drawImageUnscaled(image, x, y, image.getWidth(), image.getHeight());
    }

    @Override
    public void drawImageUnscaled(Image2 image, int x, int y, int width, int height) {
        // The source rectangle is always the full image at (0, 0), so a width or height that
        // differs from the image's stretches it. With the full height, the bottom-up top used by
        // the other image methods would also be 0.
        DualRectModeRecord record = new DualRectModeRecord(
                new BitmapImage((BufferedImage) image.getCurrentPage().getImage(), true, null),
                new Rectangle(0, 0, image.getWidth(), image.getHeight()),
                new Rectangle(x, y, width, height));

        this.recorder.addRecord(record);
    }

    @Override
    public void drawImageCropped(Image2 image, Rectangle2 destRect) {
        // Takes the corner of the image at source (0, 0), sized like destRect and clamped to the
        // image, and draws it into destRect. For example, a 100 x 80 image with a 60 x 20 destRect
        // gives source width 60, height 20 and top 80 - 20 = 60. A 60 x 120 destRect clamps the
        // height to 80, which gives top 0.
        int x = 0;
        int y = 0;
        int width = destRect.getWidth();
        int height = destRect.getHeight();

        if (x + width > image.getWidth()) {
            width = image.getWidth() - x;
        }

        if (y + height > image.getHeight()) {
            height = image.getHeight() - y;
        }

        int top = image.getHeight() - (y + height);

        DualRectModeRecord record = new DualRectModeRecord(
                new BitmapImage((BufferedImage) image.getCurrentPage().getImage(), true, null),
                new Rectangle(x, top, width, height),
                new Rectangle(destRect.getX(), destRect.getY(), destRect.getWidth(), destRect.getHeight()));

        this.recorder.addRecord(record);
    }

    @Override
    public void drawLine(Pen2 pen, PointF2 pt1, PointF2 pt2) {
        this.drawLine(pen, pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY());
    }

    @Override
    public void drawLine(Pen2 pen, IntPoint pt1, IntPoint pt2) {
        this.drawLine(pen, pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY());
    }

    @Override
    public void drawLine(Pen2 pen, int x1, int y1, int x2, int y2) {
        // A line is a two-point polyline, so it is recorded as one move followed by one line-to.
        Point[] points = new Point[]{new Point(x1, y1), new Point(x2, y2)};
        this.emitLines(new PenRecord(pen), points);
    }

    @Override
    public void drawLine(Pen2 pen, float x1, float y1, float x2, float y2) {
        this.drawLine(pen, (int) x1, (int) y1, (int) x2, (int) y2);
    }

    @Override
    public void drawPolyline(Pen2 pen, PointF2[] points) {
        // If fewer than two points are given, emitLines throws ArgumentException before anything
        // is recorded.
        this.emitLines(new PenRecord(pen), this.toPoints(points));
    }

    @Override
    public void drawPolyline(Pen2 pen, IntPoint[] points) {
        this.emitLines(new PenRecord(pen), this.toPoints(points));
    }

    @Override
    public void drawPath(Pen2 pen, GraphicsPath2 gp) {
        // Every path-based pen call ends here. Curves, Beziers and closed curves all reach the
        // recorder only as the flattened polyline that emitPath writes.
        this.emitPath(new PenRecord(pen), gp);
    }

    @Override
    public void drawPie(Pen2 pen, Rectangle2 rect, float startAngle, float sweepAngle) {
        this.drawPie(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void drawPie(Pen2 pen, RectangleF2 rect, float startAngle, float sweepAngle) {
        this.drawPie(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void drawPie(Pen2 pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        // A pie uses the same end-point computation as an arc. The end points are computed from
        // the float values, and only the bounding box is truncated.
        this.emitPie(new PenRecord(pen), x, y, width, height, startAngle, sweepAngle);
    }

    @Override
    public void drawPie(Pen2 pen, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        this.drawPie(pen, (float) x, (float) y, (float) width, (float) height, (float) startAngle, (float) sweepAngle);
    }

    @Override
    public void drawPolygon(Pen2 pen, IntPoint[] points) {
        // The points are truncated to int and written as a single polygon record inside one pen
        // bracket.
        this.emitPolygon(new PenRecord(pen), this.toPoints(points));
    }

    @Override
    public void drawPolygon(Pen2 pen, PointF2[] points) {
        this.emitPolygon(new PenRecord(pen), this.toPoints(points));
    }

    @Override
    public void drawRectangle(Pen2 pen, RectangleF2 rect) {
        this.drawRectangle(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawRectangle(Pen2 pen, Rectangle2 rect) {
        this.drawRectangle(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawRectangle(Pen2 pen, float x, float y, float width, float height) {
        this.drawRectangle(pen, (int) x, (int) y, (int) width, (int) height);
    }

    @Override
    public void drawRectangle(Pen2 pen, int x, int y, int width, int height) {
        // A single rectangle is sent as a one-element batch, so it follows the same recording
        // steps as drawRectangles.
        this.emitRectangles(new PenRecord(pen), new Rectangle[]{new Rectangle(x, y, width, height)});
    }

    @Override
    public void drawRectangles(Pen2 pen, RectangleF2[] rects) {
        // All rectangles are written inside one pen bracket, so the pen is recorded once no matter
        // how many rectangles there are. An empty array records only the bracket.
        this.emitRectangles(new PenRecord(pen), this.toRectangles(rects));
    }

    @Override
    public void drawRectangles(Pen2 pen, Rectangle2[] rects) {
        this.emitRectangles(new PenRecord(pen), this.toRectangles(rects));
    }

    @Override
    public void drawString(String s, FontDescriptor font, Brush2 brush, RectangleF2 layoutRect) {
        this.drawString(s, font, brush, layoutRect, null);
    }

    @Override
    public void drawString(String s, FontDescriptor font, Brush2 brush, PointF2 point) {
        this.drawString(s, font, brush, point, null);
    }

    @Override
    public void drawString(String s, FontDescriptor font, Brush2 brush, PointF2 point, StringFormat2 format) {
        // The font record is written before saveState, so the slot opened next refers to the font.
        // The color record and the optional format record follow inside that slot.
        LogFont lf = new LogFont(font.getNativeFont());
        FontRecord record = new FontRecord(lf);
        this.recorder.addRecord(record);

        this.saveState();

        // The text color comes from the brush. Only solid and hatch brushes give a color. Any
        // other brush gives Color2.getEmpty().
        this.recorder.addRecord(new ColorOp(this.getBrushColor(brush).toArgb()));
        // A FlatnessOp record is written only when a format is given.
        if (format != null) {
            this.recorder.addRecord(new FlatnessOp(format));
        }
        // The text is anchored at the point truncated to int and is encoded with the default text
        // encoding. restoreState then closes the font slot.
        this.recorder.addRecord(new DibRecord(new TextRecord(s, TextEncoding.fromEncoding(TextEncoding.getDefault()), new Point((int) point.getX(), (int) point.getY()))));

        this.restoreState();
    }

    @Override
    public void drawString(String s, FontDescriptor font, Brush2 brush, RectangleF2 layoutRect, StringFormat2 format) {
        // Follows the same record order as the point overload, but the text record carries the
        // layout rectangle, truncated to int, instead of an anchor point.
        LogFont lf = new LogFont(font.getNativeFont());
        FontRecord record = new FontRecord(lf);
        this.recorder.addRecord(record);

        this.saveState();

        this.recorder.addRecord(new ColorOp(this.getBrushColor(brush).toArgb()));
        if (format != null) {
            this.recorder.addRecord(new FlatnessOp(format));
        }
        this.recorder.addRecord(
                new DibRecord(
                        new TextRecord(
                                s,
                                TextEncoding.fromEncoding(TextEncoding.getDefault()),
                                new Rectangle(
                                        (int) layoutRect.getX(),
                                        (int) layoutRect.getY(),
                                        (int) layoutRect.getWidth(),
                                        (int) layoutRect.getHeight()))));

        this.restoreState();
    }

    @Override
    public void drawString(String s, FontDescriptor font, Brush2 brush, float x, float y) {
        this.drawString(s, font, brush, x, y, null);
    }

    @Override
    public void drawString(String s, FontDescriptor font, Brush2 brush, float x, float y, StringFormat2 format) {
        // Every point-based string overload ends in the PointF2 version, so they all record the
        // same font, color and text sequence.
        this.drawString(s, font, brush, new PointF2(x, y), format);
    }

    @Override
    public void endContainer(PenHolder container) {
    }

    @Override
    public PenHolder beginContainer() {
        return null;
    }

    @Override
    public PenHolder beginContainer(Rectangle2 destRect, Rectangle2 srcRect, int srcUnit) {
        return null;
    }

    @Override
    public PenHolder beginContainer(RectangleF2 destRect, RectangleF2 srcRect, int srcUnit) {
        return null;
    }

    @Override
    public ImageRenderer save() {
        return null;
    }

    @Override
    public void restore(ImageRenderer state) {
    }

    @Override
    public void addMetafileComment(byte[] data) {
    }

    @Override
    public void excludeClip(Rectangle2 rect) {
        // Mode 4 removes the rectangle from every stored clip rectangle, splitting each one with
        // subtractRect, and then writes the new region.
        this.setClip(rect, 4);
    }

    @Override
    public void excludeClip(Region2 region) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public void fillClosedCurve(Brush2 brush, PointF2[] points) {
        // Fill mode 0 and tension 0.5 are the defaults that the shorter overloads supply.
        this.fillClosedCurve(brush, points, 0);
    }

    @Override
    public void fillClosedCurve(Brush2 brush, IntPoint[] points) {
        this.fillClosedCurve(brush, points, 0);
    }

    @Override
    public void fillClosedCurve(Brush2 brush, PointF2[] points, int fillMode) {
        this.fillClosedCurve(brush, points, fillMode, 0.5f);
    }

    @Override
    public void fillClosedCurve(Brush2 brush, IntPoint[] points, int fillMode) {
        this.fillClosedCurve(brush, points, fillMode, 0.5f);
    }

    @Override
    public void fillClosedCurve(Brush2 brush, PointF2[] points, int fillMode, float tension) {
        // The fill mode is set on the path, which then goes through fillPath and is flattened to a
        // polyline, the same way a drawn curve is.
        GraphicsPath2 gp = new GraphicsPath2(fillMode);
        gp.addClosedCurve(points, tension);
        this.fillPath(brush, gp);
    }

    @Override
    public void fillClosedCurve(Brush2 brush, IntPoint[] points, int fillMode, float tension) {
        GraphicsPath2 gp = new GraphicsPath2(fillMode);
        gp.addClosedCurve(points, tension);
        this.fillPath(brush, gp);
    }

    @Override
    public void fillEllipse(Brush2 brush, Rectangle2 rect) {
        this.fillEllipse(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillEllipse(Brush2 brush, RectangleF2 rect) {
        this.fillEllipse(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillEllipse(Brush2 brush, float x, float y, float width, float height) {
        this.fillEllipse(brush, (int) x, (int) y, (int) width, (int) height);
    }

    @Override
    public void fillEllipse(Brush2 brush, int x, int y, int width, int height) {
        // BrushRecord.fromSource converts the brush once. emitBrushEllipse then takes both the
        // outline pen and the background color from that one record.
        this.emitBrushEllipse(BrushRecord.fromSource(brush), x, y, width, height);
    }

    @Override
    public void fillPath(Brush2 brush, GraphicsPath2 gp) {
        // All path and curve fills end here, so filled curves are flattened exactly as drawn
        // curves are.
        this.emitBrushPath(BrushRecord.fromSource(brush), gp);
    }

    @Override
    public void fillPie(Brush2 brush, Rectangle2 rect, float startAngle, float sweepAngle) {
        this.fillPie(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void fillPie(Brush2 brush, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        this.fillPie(brush, (float) x, (float) y, (float) width, (float) height, (float) startAngle, (float) sweepAngle);
    }

    @Override
    public void fillPie(Brush2 brush, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        // The angles are kept as float so that computeArcPoints places the pie's end points from
        // unrounded values.
        this.emitBrushPie(BrushRecord.fromSource(brush), x, y, width, height, startAngle, sweepAngle);
    }

    @Override
    public void fillPolygon(Brush2 brush, PointF2[] points) {
        this.emitBrushPolygon(BrushRecord.fromSource(brush), this.toPoints(points));
    }

    @Override
    public void fillPolygon(Brush2 brush, IntPoint[] points) {
        this.emitBrushPolygon(BrushRecord.fromSource(brush), this.toPoints(points));
    }

    @Override
    public void fillPolygon(Brush2 brush, IntPoint[] points, int fillMode) {
        // Only fill modes 0 and 1 write a mode record before the fill. Any other value fills
        // without a mode record.
        this.emitBrushPolygon(BrushRecord.fromSource(brush), this.toPoints(points), fillMode);
    }

    @Override
    public void fillPolygon(Brush2 brush, PointF2[] points, int fillMode) {
        this.emitBrushPolygon(BrushRecord.fromSource(brush), this.toPoints(points), fillMode);
    }

    @Override
    public void fillRectangle(Brush2 brush, RectangleF2 rect) {
        this.fillRectangle(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillRectangle(Brush2 brush, Rectangle2 rect) {
        this.fillRectangle(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillRectangle(Brush2 brush, int x, int y, int width, int height) {
        // Every rectangle fill, including clear, reaches emitBrushRectangles as an array of AWT
        // rectangles.
        this.emitBrushRectangles(BrushRecord.fromSource(brush), new Rectangle[]{new Rectangle(x, y, width, height)});
    }

    @Override
    public void fillRectangle(Brush2 brush, float x, float y, float width, float height) {
        fillRectangle(brush, (int) x, (int) y, (int) width, (int) height);
    }

    @Override
    public void fillRectangles(Brush2 brush, Rectangle2[] rects) {
        this.emitBrushRectangles(BrushRecord.fromSource(brush), this.toRectangles(rects));
    }

    @Override
    public void fillRectangles(Brush2 brush, RectangleF2[] rects) {
        this.emitBrushRectangles(BrushRecord.fromSource(brush), this.toRectangles(rects));
    }

    @Override
    public void fillRegion(Brush2 brush, Region2 region) {
    }

    @Override
    public void flush() {
    }

    @Override
    public void flush(int intention) {
    }

    @Override
    public Color2 getNearestColor(Color2 color) {
        throw new NotImplementedException();
    }

    @Override
    public void intersectClip(Region2 region) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public void intersectClip(RectangleF2 rect) {
        // Mode 1 intersects each stored clip rectangle with rect in place and then writes the
        // resulting region.
        this.setClip(rect, 1);
    }

    @Override
    public void intersectClip(Rectangle2 rect) {
        this.setClip(rect, 1);
    }

    @Override
    public boolean isVisible(IntPoint point) {
        return this.isVisible(point.getX(), point.getY());
    }

    @Override
    public boolean isVisible(RectangleF2 rect) {
        return this.isVisible(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public boolean isVisible(PointF2 point) {
        return this.isVisible(point.getX(), point.getY());
    }

    @Override
    public boolean isVisible(Rectangle2 rect) {
        return this.isVisible(RectangleF2.fromRectangle(rect));
    }

    @Override
    public boolean isVisible(float x, float y) {
        return this.isVisible((int) x, (int) y);
    }

    @Override
    public boolean isVisible(int x, int y) {
        // A point is visible when any clip rectangle contains it. When the clip list is empty, for
        // example after an exclude that covers everything, the result is false.
        for (Rectangle2 rect : this.clipRegions) {
            if (rect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isVisible(float x, float y, float width, float height) {
        throw new NotImplementedException();
    }

    @Override
    public boolean isVisible(int x, int y, int width, int height) {
        return this.isVisible((float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public Region2[] measureCharacterRanges(String text, FontDescriptor font, RectangleF2 layoutRect, StringFormat2 format) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public SizeF2 measureString(String text, FontDescriptor font) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public SizeF2 measureString(String text, FontDescriptor font, SizeF2 layoutArea) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public SizeF2 measureString(String text, FontDescriptor font, int width) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public SizeF2 measureString(String text, FontDescriptor font, SizeF2 layoutArea, StringFormat2 stringFormat) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public SizeF2 measureString(String text, FontDescriptor font, int width, StringFormat2 format) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public SizeF2 measureString(String text, FontDescriptor font, PointF2 origin, StringFormat2 format) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public SizeF2 measureString(String text, FontDescriptor font, SizeF2 layoutArea, StringFormat2 format, int[] charactersFitted, int[] linesFilled) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public void multiplyTransform(Matrix2 matrix) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public void multiplyTransform(Matrix2 matrix, int order) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    @Override
    public void resetClip() {
        // Replaces the current clip with a new list holding the full metafile rectangle, then
        // writes the same region and slot records as setClip.
        this.clipRegions = new ObjectList<>();
        this.clipRegions.add(new Rectangle2(0, 0, this.recorder.getWidth(), this.recorder.getHeight()));
        this.recorder.addRecord(new RegionRecord(new RectRegion(this.toRectangles(this.clipRegions.toArray(new Rectangle2[0])))));
        // The depth is captured before saveState increments stateDepth, so StackOp gets the index
        // of the slot just opened. With stateDepth 3 the records are SelectObjectRecord(3) and
        // then StackOp(3), and stateDepth ends at 4.
        this.savedStateDepth = this.stateDepth;
        this.saveState();
        this.recorder.addRecord(new StackOp(this.savedStateDepth));
    }

    @Override
    public void resetTransform() {
        // The translation is undone first, using the offsets truncated to int, and the reciprocal
        // scales are recorded afterwards. With only a translation of (10, 20) recorded, this
        // writes OffsetTargetOp(-10, -20) and TargetBoundsOp(1, 1).
        this.recorder.addRecord(new OffsetTargetOp((int) -this.transform.getTranslateX(), (int) -this.transform.getTranslateY()));
        this.transform.translate((int) -this.transform.getTranslateX(), (int) -this.transform.getTranslateY());
        // With scales 2 and 4 the reciprocals are 0.5 and 0.25, which brings the mirrored scale
        // back to 1. A scale of zero makes the float division give infinity.
        this.recorder.addRecord(new TargetBoundsOp(1.0F / (float) this.transform.getScaleX(), 1.0F / (float) this.transform.getScaleY()));
        this.transform.scale(1.0F / (float) this.transform.getScaleX(), 1.0F / (float) this.transform.getScaleY());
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
    public void scaleTransform(float scaleX, float scaleY) {
        scaleTransform(scaleX, scaleY, 0);
    }

    @Override
    public void scaleTransform(float scaleX, float scaleY, int order) {
        // Only order 0 is handled, and it is the default from the two-argument overload. Order 1
        // throws NotImplementedException, and any other value is treated like 0.
        if (order == 1) {
            throw new NotImplementedException();
        }

        // The record is written before the mirror is updated, and both receive the scale factors
        // unchanged.
        recorder.addRecord(new TargetBoundsOp(scaleX, scaleY));
        transform.scale(scaleX, scaleY);
    }

    @Override
    public void setClip(RectangleF2 rect) {
        // Truncation can shrink the clip: (0.5, 0.5, 10.9, 10.9) becomes (0, 0, 10, 10).
        this.setClip(new Rectangle2((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight()));
    }

    @Override
    public void setClip(GraphicsPath2 path) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle) instead");
    }

    @Override
    public void setClip(Rectangle2 rect) {
        // The caller's rectangle object itself is stored, not a copy. Because mode 1 of the
        // two-argument setClip intersects stored rectangles in place, it can later change that
        // object.
        this.clipRegions = new ObjectList<>();
        this.clipRegions.add(rect);
        this.recorder.addRecord(new RegionRecord(new RectRegion(this.toRectangles(this.clipRegions.toArray(new Rectangle2[0])))));
        this.savedStateDepth = this.stateDepth;
        this.saveState();
        this.recorder.addRecord(new StackOp(this.savedStateDepth));
    }

    @Override
    public void setClip(GraphicsContext2 graphics) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle) instead");
    }

    @Override
    public void setClip(Region2 region) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle) instead");
    }

    @Override
    public void setClip(GraphicsContext2 graphics, int combineMode) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle, int) instead.");
    }

    @Override
    public void setClip(Rectangle2 rect, int combineMode) {
        // The modes are: 0 replaces the clip with rect, 1 intersects, 2 unions by appending, 3
        // keeps what lies in exactly one of the two, 4 removes rect, and 5 keeps the part of rect
        // outside the current clip.
        switch (combineMode) {
            case 0:
                clipRegions.clear();
                clipRegions.addItem(rect);
                break;

            case 1: {
                ObjectList<Rectangle2> newRegions = new ObjectList<Rectangle2>();
                for (Rectangle2 region : clipRegions) {
                    // intersect changes the stored rectangle object itself, so the new list holds
                    // the same objects as the old one.
                    region.intersect(rect);
                    newRegions.addItem(region);
                }

                clipRegions = newRegions;
                break;
            }

            case 2:
                // The rectangle is appended as it is, so union rectangles may overlap. isVisible
                // and the bounds getters still work on overlapping rectangles.
                clipRegions.addItem(rect);
                break;

            case 3: {
                // The symmetric difference is built from two subtractions: the clip minus rect,
                // plus rect minus each clip rectangle in turn. For example, clip (0, 0, 10, 10)
                // with rect (5, 0, 10, 10) leaves (0, 0, 5, 10) and (10, 0, 5, 10).
                ObjectList<Rectangle2> newRegions = subtractRect(rect, clipRegions);
                ObjectList<Rectangle2> otherRegions = new ObjectList<Rectangle2>();
                otherRegions.addItem(rect);
                for (Rectangle2 region : clipRegions) {
                    otherRegions = subtractRect(region, otherRegions);
                }

                clipRegions = newRegions;
                clipRegions.addRange(otherRegions);
                break;
            }

            case 4:
                // subtractRect returns a new list, and it drops every stored rectangle that rect
                // covers completely.
                clipRegions = subtractRect(rect, clipRegions);
                break;

            case 5: {
                // Starts from rect alone and cuts out each existing clip rectangle, so the result
                // never extends outside rect.
                ObjectList<Rectangle2> newRegions = new ObjectList<Rectangle2>();
                newRegions.addItem(rect);
                for (Rectangle2 region : clipRegions) {
                    newRegions = subtractRect(region, newRegions);
                }

                clipRegions = newRegions;
                break;
            }

            default:

                // Thrown before any record is written, so an invalid mode leaves both the clip
                // list and the recorder unchanged.
                throw new ArgumentOutOfRangeException("combineMode");
        }

        // Every valid mode ends the same way: the whole rectangle list is written as one region
        // record, then a slot is opened and its index is recorded in StackOp.
        recorder.addRecord(new RegionRecord(new RectRegion(toRectangles(clipRegions.toArray(new Rectangle2[0])))));
        savedStateDepth = stateDepth;
        saveState();
        recorder.addRecord(new StackOp(savedStateDepth));
    }

    @Override
    public void setClip(RectangleF2 rect, int combineMode) {
        setClip(new Rectangle2((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight()), combineMode);
    }

    @Override
    public void setClip(Region2 region, int combineMode) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle, int) instead.");
    }

    @Override
    public void setClip(GraphicsPath2 path, int combineMode) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle, int) instead.");
    }

    @Override
    public void transformPoints(int destSpace, int srcSpace, PointF2[] points) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void transformPoints(int destSpace, int srcSpace, IntPoint[] points) {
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
    public void translateTransform(float offsetX, float offsetY) {
        translateTransform(offsetX, offsetY, 0);
    }

    @Override
    public void translateTransform(float offsetX, float offsetY, int matrixOrder) {
        if (matrixOrder == 1) {
            throw new NotImplementedException();
        }

        // Offsets are truncated toward zero before they reach both the record and the mirror, so
        // the two agree: 3.9 becomes 3 and -3.9 becomes -3. Only matrixOrder 1 is rejected.
        recorder.addRecord(new OffsetTargetOp((int) offsetX, (int) offsetY));
        transform.translate((int) offsetX, (int) offsetY);
    }

    @Override
    public Region2 getClip() {
        // Builds a new region as the union of one region per stored rectangle, so overlapping
        // rectangles merge in the result.
        Region2 region = new Region2();
        for (Rectangle2 rect : clipRegions) {
            region.union(new Region2(rect));
        }

        return region;
    }

    @Override
    public RectangleF2 getClipBounds() {
        // Returns the bounding box of all clip rectangles, grown one union at a time starting from
        // item 0. The list must hold at least one rectangle, and the subtraction-based modes 3, 4
        // and 5 of setClip can leave it empty.
        RectangleF2 bounds = RectangleF2.fromRectangle(clipRegions.get_Item(0));
        for (int i = 1; i < clipRegions.size(); i++) {
            bounds = RectangleF2.union(bounds, RectangleF2.fromRectangle(clipRegions.get_Item(i)));
        }

        return bounds;
    }

    @Override
    public int getCompositingMode() {
        return this.compositingMode;
    }

    @Override
    public void setCompositingMode(int value) {
        // Only 0 and 1 are accepted. The value is stored, and a record carrying 13 for mode 1 or
        // 15 for mode 0 is written.
        if (value >= 0 && value <= 1) {
            this.compositingMode = value;
            int rop = this.compositingMode == 1 ? 13 : 15;
            this.recorder.addRecord(new LineJoinOp((short) rop));
        } else {
            throw new ArgumentException("invalid compositing mode");
        }
    }

    @Override
    public int getCompositingQuality() {
        return 0;
    }

    @Override
    public void setCompositingQuality(int value) {
    }

    @Override
    public float getDpiX() {
        // The resolution is read from the recorder on every call, so these getters always match
        // the recorder.
        return this.recorder.getHorizontalResolution();
    }

    @Override
    public float getDpiY() {
        return this.recorder.getVerticalResolution();
    }

    @Override
    public int getInterpolationMode() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setInterpolationMode(int value) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public boolean isClipEmpty() {
        return false;
    }

    @Override
    public boolean isVisibleClipEmpty() {
        return false;
    }

    @Override
    public float getPageScale() {
        return 0.0F;
    }

    @Override
    public void setPageScale(float value) {
    }

    @Override
    public int getPageUnit() {
        return this.pageUnit;
    }

    @Override
    public void setPageUnit(int value) {
        // Only 0 is rejected. Any other value, including a negative one, is stored and then used
        // by the drawImage unit conversion.
        if (value == 0) {
            throw new ArgumentException("Bad argument", "value");
        }
        this.pageUnit = value;
    }

    @Override
    public int getPixelOffsetMode() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setPixelOffsetMode(int value) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public IntPoint getRenderingOrigin() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setRenderingOrigin(IntPoint value) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public int getRenderMode() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setRenderMode(int value) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public int getSmoothingMode() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setSmoothingMode(int value) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public int getAntialiasMode() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setAntialiasMode(int value) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public int getTextContrast() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public void setTextContrast(int value) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public int getTextAntialiasMode() {
        return 0;
    }

    @Override
    public void setTextAntialiasMode(int value) {
    }

    @Override
    public Matrix2 getTransform() {
        return Matrix2.wrap(this.transform);
    }

    @Override
    public void setTransform(Matrix2 matrix) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    @Override
    public RectangleF2 getVisibleClipBounds() {
        // Uses the same computation as getClipBounds and does not narrow the visible bounds any
        // further, so it has the same rule that the list must not be empty.
        RectangleF2 bounds = RectangleF2.fromRectangle(clipRegions.get_Item(0));
        for (int i = 1; i < clipRegions.size(); i++) {
            bounds = RectangleF2.union(bounds, RectangleF2.fromRectangle(clipRegions.get_Item(i)));
        }

        return bounds;
    }

    @Override
    public void enumerateMetafile(Metafile metafile, PointF2[] destPoints, GraphicsContext2.ContextDrawOperation callback) {
    }

    @Override
    public void enumerateMetafile(Metafile metafile, IntPoint[] destPoints, GraphicsContext2.ContextDrawOperation callback) {
    }

    @Override
    public void enumerateMetafile(Metafile metafile, IntPoint destPoint, GraphicsContext2.ContextDrawOperation callback) {
    }

    @Override
    public void enumerateMetafile(Metafile metafile, PointF2 destPoint, GraphicsContext2.ContextDrawOperation callback) {
    }

    @Override
    public void enumerateMetafile(Metafile metafile, Rectangle2 destRect, GraphicsContext2.ContextDrawOperation callback) {
    }

    @Override
    public void enumerateMetafile(Metafile metafile, RectangleF2 destRect, GraphicsContext2.ContextDrawOperation callback) {
    }

    @Override
    public void enumerateMetafile(Metafile metafile, IntPoint destPoint, Rectangle2 srcRect, int srcUnit, GraphicsContext2.ContextDrawOperation callback) {
    }

    @Override
    public void enumerateMetafile(Metafile metafile, PointF2 destPoint, RectangleF2 srcRect, int srcUnit, GraphicsContext2.ContextDrawOperation callback) {
    }

    @Override
    public void enumerateMetafile(Metafile metafile, IntPoint[] destPoints, Rectangle2 srcRect, int srcUnit, GraphicsContext2.ContextDrawOperation callback) {
    }

    @Override
    public void enumerateMetafile(Metafile metafile, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit, GraphicsContext2.ContextDrawOperation callback) {
    }

    @Override
    public void enumerateMetafile(Metafile metafile, Rectangle2 destRect, Rectangle2 srcRect, int srcUnit, GraphicsContext2.ContextDrawOperation callback) {
    }

    @Override
    public void enumerateMetafile(Metafile metafile, RectangleF2 destRect, RectangleF2 srcRect, int srcUnit, GraphicsContext2.ContextDrawOperation callback) {
    }

    @Override
    public Graphics2D getGraphics2D() {
        return null;
    }

    @Override
    public void drawImage(Image2 image, Matrix2 matrix) {
        throw new NotSupportedException();
    }

    @Override
    public Shape getClipShape() {
        throw new NotImplementedException();
    }

    @Override
    public void drawPath3(Pen2 pen, GraphicsPath2 path) {
    }

    /**
     * Writes the pen, opens a slot, writes a chord record for the bounding box and the two
     * computed end points, then closes the slot. stateDepth ends where it started.
     */
    private void emitArc(PenRecord pen, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        this.recorder.addRecord(pen);
        this.saveState();

        Rectangle rect = new Rectangle(x, y, width, height);
        Point[] points = computeArcPoints(x, y, width, height, startAngle, sweepAngle);
        this.recorder.addRecord(new ChordRecord(rect, points[0], points[1]));
        this.restoreState();
    }

    private void emitEllipse(PenRecord pen, int x, int y, int width, int height) {
        this.recorder.addRecord(pen);
        this.saveState();
        this.recorder.addRecord(new EllipseRecord(new Rectangle(x, y, width, height)));
        this.restoreState();
    }

    /**
     * This fill sequence is shared by all the brush helpers: the brush record, an open slot, the
     * background color (skipped when it is null), the shape outlined with the brush's own pen, a
     * color reset, the slot closed, and then a fill-style brush selected into a new slot.
     */
    private void emitBrushEllipse(BrushRecord brush, int x, int y, int width, int height) {
        recorder.addRecord(brush);
        saveState();
        this.setColor(brush.getBackgroundColor());
        this.emitEllipse(brush.toPen(), x, y, width, height);
        this.resetColor();
        this.restoreState();
        this.emitBrush();
    }

    private void emitPath(PenRecord pen, GraphicsPath2 gp) {
        // The path is deep-cloned before flattening, so the caller's path keeps its curves. When
        // flatten returns false, nothing at all is recorded, not even the pen.
        GraphicsPath2 copy = (GraphicsPath2) gp.deepClone();
        if (copy.getPathData().flatten(null, 25.0F)) {
            this.recorder.addRecord(pen);
            this.saveState();

            PointF2[] pathPoints = copy.getPoints();
            Point[] points = new Point[pathPoints.length];
            // Flattened coordinates are truncated toward zero, so (3.7, -2.7) is recorded as (3,
            // -2).
            for (int i = 0; i < pathPoints.length; i++) {
                points[i] = new Point((int) pathPoints[i].getX(), (int) pathPoints[i].getY());
            }

            this.recorder.addRecord(new PolylineOp(points));
            this.restoreState();
        }
    }

    private void emitBrushPath(BrushRecord brush, GraphicsPath2 gp) {
        ((GraphicsPath2) gp.deepClone()).closeAllFigures();
        recorder.addRecord(brush);
        saveState();
        setColor(brush.getBackgroundColor());
        emitPath(brush.toPen(), gp);
        resetColor();
        restoreState();
        emitBrush();
    }

    /**
     * Uses the same record order as emitArc but writes a pie record. The float box is truncated,
     * while the end points are computed from the unrounded floats.
     */
    private void emitPie(PenRecord pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        this.recorder.addRecord(pen);
        this.saveState();

        Rectangle rect = new Rectangle((int) x, (int) y, (int) width, (int) height);
        Point[] points = computeArcPoints(x, y, width, height, startAngle, sweepAngle);
        this.recorder.addRecord(new PieRecord(rect, points[0], points[1]));
        this.restoreState();
    }

    private void emitBrushPie(BrushRecord brush, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        recorder.addRecord(brush);
        saveState();
        setColor(brush.getBackgroundColor());
        emitPie(brush.toPen(), x, y, width, height, startAngle, sweepAngle);
        resetColor();
        restoreState();
        emitBrush();
    }

    /**
     * The points are written in one polygon record inside a single pen bracket, so stateDepth ends
     * where it started.
     */
    private void emitPolygon(PenRecord pen, Point[] points) {
        this.recorder.addRecord(pen);
        this.saveState();
        this.recorder.addRecord(new PolygonOp(points));
        this.restoreState();
    }

    private void emitBrushPolygon(BrushRecord brush, Point[] points) {
        recorder.addRecord(brush);
        saveState();
        setColor(brush.getBackgroundColor());
        emitPolygon(brush.toPen(), points);
        resetColor();
        restoreState();
        emitBrush();
    }

    private void emitBrushPolygon(BrushRecord brush, Point[] points, int fillMode) {
        // Mode 0 writes the value 1 and mode 1 writes the value 2, in both cases before the brush
        // and polygon records.
        if (fillMode == 0) {
            recorder.addRecord(new LineCapOp((short) 1));
        } else if (fillMode == 1) {
            recorder.addRecord(new LineCapOp((short) 2));
        }

        this.emitBrushPolygon(brush, points);
        this.emitBrush();
    }

    private void emitLines(PenRecord pen, Point[] points) {
        // The check runs before anything is written, so a rejected call leaves the recorder
        // untouched.
        if (points.length < 2) {
            throw new ArgumentException("Need more points");
        }

        this.recorder.addRecord(pen);
        this.saveState();

        // The first point only moves; each later point adds one line-to, so n points give n - 1
        // segments. For example, (0, 0), (10, 5) gives MoveTo(0, 0) and then LineTo(10, 5).
        this.recorder.addRecord(new MoveToPointOp(points[0].x, points[0].y));
        for (int i = 1; i < points.length; i++) {
            this.recorder.addRecord(new LineToRecord(points[i].x, points[i].y));
        }

        this.restoreState();
    }

    private void emitRectangles(PenRecord pen, Rectangle[] rects) {
        this.recorder.addRecord(pen);
        this.saveState();

        // Each rectangle gets its own record, but all of them share the one pen slot opened above.
        for (Rectangle rect : rects) {
            this.recorder.addRecord(new RectangleRecord(rect));
        }

        this.restoreState();
    }

    private void emitBrushRectangles(BrushRecord brush, Rectangle[] rects) {
        recorder.addRecord(brush);
        saveState();
        setColor(brush.getBackgroundColor());
        emitRectangles(brush.toPen(), rects);
        resetColor();
        restoreState();
        emitBrush();
    }

    private Rectangle[] toRectangles(Rectangle2[] rects) {
        Rectangle[] result = new Rectangle[rects.length];
        for (int i = 0; i < rects.length; i++) {
            // Each rectangle is converted by Rectangle2's own AWT conversion.
            result[i] = rects[i].toAwtRectangle();
        }

        return result;
    }

    private Rectangle[] toRectangles(RectangleF2[] rects) {
        Rectangle[] result = new Rectangle[rects.length];
        for (int i = 0; i < rects.length; i++) {
            // Each field is truncated on its own, so (0.6, 0.6, 0.6, 0.6) becomes the empty
            // rectangle (0, 0, 0, 0).
            result[i] = new Rectangle((int) rects[i].getX(), (int) rects[i].getY(), (int) rects[i].getWidth(), (int) rects[i].getHeight());
        }

        return result;
    }

    private Point[] computeArcPoints(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        float cx = x + width / 2.0f;
        double cy = y + height / 2.0f;
        // The radius is the smaller half-axis, so on a box that is not square the points lie on
        // the inscribed circle, not on the edge of the ellipse.
        double r = Math.min(width / 2.0f, height / 2.0f);

        float s1Angle;
        float s2Angle;

        // Whatever the sign of the sweep, the first point always has the larger of the two angles
        // and the second point the smaller.
        if (sweepAngle < 0) {
            s1Angle = startAngle;
            s2Angle = startAngle + sweepAngle;
        } else {
            s1Angle = startAngle + sweepAngle;
            s2Angle = startAngle;
        }

        // For box (0, 0, 100, 50) with start 0 and sweep 90, the center is (50, 25) and r is 25.
        // The first point, at 90 degrees, is (50, 50), and the second, at 0 degrees, is (75, 25).
        Point p1 = new Point((int) (cx + r * Math.cos(s1Angle * Math.PI / 180.0)), (int) (cy + r * Math.sin(s1Angle * Math.PI / 180.0)));
        Point p2 = new Point((int) (cx + r * Math.cos(s2Angle * Math.PI / 180.0)), (int) (cy + r * Math.sin(s2Angle * Math.PI / 180.0)));
        return new Point[]{p1, p2};
    }

    private Point[] toPoints(IntPoint[] points) {
        Point[] result = new Point[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = new Point(points[i].getX(), points[i].getY());
        }

        return result;
    }

    private Point[] toPoints(PointF2[] points) {
        Point[] result = new Point[points.length];
        for (int i = 0; i < points.length; i++) {
            // Truncation toward zero can merge nearby points: (1.2, 1.9) and (1.8, 1.1) both
            // become (1, 1).
            result[i] = new Point((int) points[i].getX(), (int) points[i].getY());
        }

        return result;
    }

    // selects the most recently created object into the next object slot
    private void saveState() {
        this.recorder.addRecord(new SelectObjectRecord(this.stateDepth++));
    }

    // deletes the object in the last used slot
    private void restoreState() {
        this.recorder.addRecord(new ObjectSelectRecord(--this.stateDepth));
    }

    /**
     * A null color is ignored entirely: no records are written and brushColor keeps its value.
     * Otherwise a mode record with the value 2 comes before the color record.
     */
    private void setColor(Color color) {
        if (color != null) {
            this.recorder.addRecord(new LineWidthOp((short) 2));
            this.recorder.addRecord(new PixelSource(color));
            this.brushColor = color;
        }
    }

    private void resetColor() {
        // Writes the value 1 counterpart of setColor's mode record. It always runs, even when
        // setColor skipped a null color.
        this.recorder.addRecord(new LineWidthOp((short) 1));
        this.brushColor = Color.WHITE;
    }

    private void emitBrush() {
        // Opens a slot with no matching restoreState in this class, so each fill helper leaves
        // stateDepth one higher than it was before the call.
        this.recorder.addRecord(new BrushRecord(new FillStyle(this.brushColor)));
        this.saveState();
    }

    private Color2 getBrushColor(Brush2 brush) {
        // A hatch brush gives its fore color, not its background color.
        Color2 color = Color2.getEmpty();
        if (brush instanceof SolidBrush2) {
            color = ((SolidBrush2) brush).getColor();
        } else if (brush instanceof HatchBrush2) {
            color = ((HatchBrush2) brush).getForeColor();
        }

        return color;
    }

    // removes rect from every region by splitting it into up to eight pieces around the overlap
    private ObjectList<Rectangle2> subtractRect(Rectangle2 rect, ObjectList<Rectangle2> additional) {
        ObjectList<Rectangle2> newRegions = new ObjectList<Rectangle2>();
        for (Rectangle2 region : additional) {
            // Works on a copy so that intersect leaves the rectangle held in the list unchanged.
            Rectangle2 copy = region.copy();
            copy.intersect(rect);

            if (!copy.isEmpty()) {
                Rectangle2[] pieces = new Rectangle2[8];
                // For region (0, 0, 100, 100) and rect (25, 25, 50, 50), the overlap is (25, 25,
                // 50, 50) and the eight pieces start at (0, 0, 25, 25) and (25, 0, 50, 25).
                // Together they cover 10000 - 2500 = 7500 units of area.
                pieces[0] = new Rectangle2(region.getLeft(), region.getTop(), copy.getLeft() - region.getLeft(), copy.getTop() - region.getTop());
                pieces[1] = new Rectangle2(copy.getLeft(), region.getTop(), copy.getWidth(), copy.getTop() - region.getTop());
                pieces[2] = new Rectangle2(copy.getRight(), region.getTop(), region.getRight() - copy.getRight(), copy.getTop() - region.getTop());

                pieces[3] = new Rectangle2(region.getLeft(), copy.getTop(), copy.getLeft() - region.getLeft(), copy.getHeight());
                pieces[4] = new Rectangle2(copy.getRight(), copy.getTop(), region.getRight() - copy.getRight(), copy.getHeight());

                pieces[5] = new Rectangle2(region.getLeft(), copy.getBottom(), copy.getLeft() - region.getLeft(), region.getBottom() - copy.getBottom());
                pieces[6] = new Rectangle2(copy.getLeft(), copy.getBottom(), copy.getWidth(), region.getBottom() - copy.getBottom());
                pieces[7] = new Rectangle2(copy.getRight(), copy.getBottom(), region.getRight() - copy.getRight(), region.getBottom() - copy.getBottom());

                for (Rectangle2 piece : pieces) {
                    // A size of zero or less marks a side where the overlap touches the region's
                    // edge, and those pieces are dropped. With rect (-10, 25, 50, 50) on the
                    // region above, the three pieces on the left side vanish and five remain.
                    if (piece.getWidth() > 0 && piece.getHeight() > 0) {
                        addRegion(newRegions, piece);
                    }
                }
            } else {
                // A region that does not touch rect is kept whole, after the same containment
                // check applied to split pieces.
                addRegion(newRegions, region);
            }
        }

        return newRegions;
    }

    /**
     * Skips rect when an already collected rectangle contains it. It never removes collected
     * rectangles that rect would contain, so the result can still overlap.
     */
    private static void addRegion(ObjectList<Rectangle2> regions, Rectangle2 rect) {
        boolean alreadyContains = false;
        for (Rectangle2 item : regions) {
            if (item.contains(rect)) {
                alreadyContains = true;
                break;
            }
        }

        if (!alreadyContains) {
            regions.addItem(rect);
        }
    }
}
