package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.graphics;

import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.Font;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.Pen;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.Region;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.brushes.HatchBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.matrices.MatrixUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.recording.MetafileObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.recording.MetafileRecorder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.BitmapConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.RegionBounds;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.casting.ObjectCaster;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Class supports recording like-a primitives to the specified recorder.
 */
public abstract class MetafileRecorderGraphics2D {
    //region Fields
    private MetafileRecorder recorder;
    /**
     * The factory and default handles are set only by initialize, which must run before any
     * drawing.
     */
    private MetafileObjectFactory objectFactory;
    private int defaultPenHandle;
    private int defaultBrushHandle;
    /**
     * The current world transform.
     */
    private Matrix transform;
    /**
     * The region used to clip.
     */
    private Region clipRegion;
    /**
     * Updated in place with CloneTo; the instance is never replaced.
     */
    private Color backgroundColor = Color.getEmpty();
    /**
     * backgroundMode is the wanted mode; lastBackgroundMode is the one last recorded, and -1 means
     * none yet.
     */
    private int backgroundMode = -1;
    private int lastBackgroundMode = -1;
    /**
     * -1 means nothing selected yet; resetState uses -2 instead. Both are below 0, which the
     * release methods treat as no handle.
     */
    private int currentPenHandle = -1;
    private int currentBrushHandle = -1;
    private int currentFontHandle = -1;
    /**
     * Whenever transformApplied is cleared, clipApplied is cleared too, because the recorded clip
     * depends on the transform.
     */
    private boolean transformApplied = false;
    private boolean clipApplied = false;
    /**
     * Last fill mode recorded by applyPath; -1 forces the first path to record one.
     */
    private int currentFillMode = -1;
    private Object tag;

    //endregion Fields
    //region Properties
    /**
     * Gets clipping region.
     *
     */
    public Region getClip() {
        // A null result means no clip is set.
        return this.clipRegion != null ? this.clipRegion.deepClone() : null;
    }

    /**
     * Sets clipping region.
     *
     */
    public void setClip(Region value) {
        // Recorded right away; clipApplied is also cleared so the next draw records the clip again
        // under the current transform.
        this.recorder.setClipRegion(value);
        this.clipRegion = value.deepClone();
        this.invalidateClip();
    }

    /**
     * Gets the bounding rectangle of the visible clipping region of this Graphics.
     *
     */
    public RectangleF getClipBounds() {
        if (this.clipRegion == null) {
            // With no clip, the rectangle starts at -Float.MAX_VALUE with Float.MAX_VALUE width
            // and height, so its right and bottom edges fall at 0.
            return new RectangleF(-Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE);
        }

        return RegionBounds.getBounds(this.clipRegion);
    }

    /**
     * Gets current background color.
     *
     */
    public Color getBackgroundColor() {
        // Returns the stored instance, which setBackgroundColor and resetState overwrite in place.
        return this.backgroundColor;
    }

    /**
     * Sets current background color.
     *
     */
    public void setBackgroundColor(Color value) {
        // Recorded only when the color changes; the stored value is overwritten either way.
        if (Color.op_Inequality(this.backgroundColor, value)) {
            this.recorder.setBackgroundColorArgb(value.toArgb());
        }

        value.CloneTo(this.backgroundColor);
    }

    /**
     * Gets custom object to attach to this graphics.
     *
     */
    public Object getTag() {
        return this.tag;
    }

    /**
     * Sets custom object to attach to this graphics.
     *
     */
    public void setTag(Object value) {
        this.tag = value;
    }

    /**
     * Gets the recorder instance used to record drawing primitives.
     */
    public MetafileRecorder getRecorder() {
        return this.recorder;
    }

    /**
     * Gets the page size.
     */
    public abstract Size getPageSize();

    /**
     * Only stored here; it reaches the recorder through applyHatchBackground, and only when it
     * differs from the last recorded mode.
     */
    protected int getBackgroundMode() {
        return this.backgroundMode;
    }

    protected void setBackgroundMode(int value) {
        this.backgroundMode = value;
    }

    //endregion Properties
    public void initialize(MetafileRecorder recorder, MetafileObjectFactory objectFactory) {
        // Default pen and brush handles are read from the factory once and reused by every
        // selectDefault call.
        this.recorder = recorder;
        this.objectFactory = objectFactory;
        this.defaultPenHandle = objectFactory.getDefaultPenHandle();
        this.defaultBrushHandle = objectFactory.getDefaultBrushHandle();
    }

    /**
     * Resets current recorder state.
     */
    public void clear() {
        this.resetState();
    }

    /**
     * Draws arc using pen and bounds rectangle.
     *
     * @param pen Pen to draw arc.
     * @param rect Rectangle that defines the arc bounds.
     * @param startAngle Start angle of arc.
     * @param sweepAngle Sweep angle of arc.
     */
    public void drawArc(Pen pen, Rectangle rect, float startAngle, float sweepAngle) {
        // prepareDraw comes first so transform and clip are recorded before the objects and the
        // arc. The arc uses the default brush with the given pen.
        this.prepareDraw();
        this.selectDefaultBrush();
        this.selectPen(pen);
        // The direction must be settled before the arc is recorded.
        this.updateArcDirection(sweepAngle);
        this.recorder.recordArc(rect.Clone(), startAngle, sweepAngle);
    }

    /**
     * Draws cubic Bezier curve using pen and 4 control points.
     *
     * @param pen The pen that specifies color, width and style of the curve.
     * @param pt1 The point that defines a starting point of curve.
     * @param pt2 The point that defines a first control point of curve.
     * @param pt3 The point that defines a second control point of curve.
     * @param pt4 The point that defines an ending point of curve.
     */
    public void drawCubicBezier(Pen pen, Point pt1, Point pt2, Point pt3, Point pt4) {
        this.prepareDraw();
        this.selectDefaultBrush();
        this.selectPen(pen);
        this.recorder.recordBezier(new Point[]
                {
                        pt1, pt2, pt3, pt4
                });
    }

    /**
     * Draws at least one cubic Bezier curve using pen and control points array.
     *
     * @param pen The pen that specifies the color, width and style of curve.
     * @param pts The set of point that define one ore more cubic Bezier curves.
     *            The first point defines a starting point of first curve;
     *            each next three points define a ending point and two control point of next one.
     */
    public void drawPolyCubicBezier(Pen pen, Point[] pts) {
        // Needs 3n+1 points: 4 gives one curve, 7 gives two; an empty array has 0 left over and
        // throws.
        if (pts.length % 3 != 1) {
            throw new ArgumentOutOfRangeException("The number of points in the array should be a multiple of 3 plus 1, such as 4, 7, or 10.");
        }

        this.prepareDraw();
        this.selectDefaultBrush();
        this.selectPen(pen);
        this.recorder.recordBezier(pts);
    }

    /**
     * Fills the interior of an ellipse defined by a bounding rectangle.
     *
     * @param brush The brush that determines attributes of ellipse.
     * @param rect The bounding rectangle of ellipse.
     */
    public void fillEllipse(Brush brush, Rectangle rect) {
        this.prepareDraw();
        this.selectBrush(brush);
        // Fills select the default pen, so no outline is recorded with the given pen.
        this.selectDefaultPen();
        this.recorder.recordEllipse(rect.Clone());
    }

    /**
     * Draws ellipse using pen and bounding rectangle.
     *
     * @param pen The pen that determines outline of the ellipse.
     * @param rect Rectangle that bounds ellipse.
     */
    public void drawEllipse(Pen pen, Rectangle rect) {
        this.prepareDraw();
        this.selectDefaultBrush();
        this.selectPen(pen);
        this.recorder.recordEllipse(rect.Clone());
    }

    /**
     * Draws image to the specified location.
     *
     * @param image Image to draw.
     * @param location Points of location in upper left corner of destination rectangle to draw image.
     */
    public void drawImage(RasterImage image, Point location) {
        // The whole image is drawn at its own size, in unit 2, the only unit accepted below.
        Rectangle srcRect = new Rectangle(0, 0, image.getWidth(), image.getHeight());
        Rectangle destRect = new Rectangle(location.getX(), location.getY(), image.getWidth(), image.getHeight()).Clone();
        this.drawImage(image, destRect, srcRect.Clone(), 2);
    }

    /**
     * Draws image using image and graphics units of measure.
     *
     * @param encodedImage Encoded input image.
     * @param destRect Destination rectangle, the bounds of which specify target location in the drawing plane.
     * @param srcUnit Units that each measured dimension is expressed in.
     */
    public final void drawImage(byte[] encodedImage, Rectangle destRect, int srcUnit) {
        // If the recorder takes the encoded bytes as they are, nothing is decoded; otherwise the
        // bytes are loaded as a raster image.
        if (this.recorder.recordEncodedImage(encodedImage, destRect)) {
            return;
        }

        MemoryStream ms = new MemoryStream(encodedImage);
        try {
            // The cast throws ClassCastException if the decoded image is not a RasterImage; both
            // disposals still run, image first, then stream.
            RasterImage rasterImage = (RasterImage) Image.loadFromStream(ms);
            try {
                // srcUnit is passed on, so any value other than 2 throws only after decoding.
                this.drawImage(rasterImage, destRect, rasterImage.getBounds(), srcUnit);
            }
            finally {
                rasterImage.dispose();
            }
        }
        finally {
            ms.dispose();
        }
    }

    /**
     * Draws image using image and graphics units of measure.
     *
     * @param image Image to draw.
     * @param destRect Destination rectangle, the bounds of which specify target location in the drawing plane.
     * @param srcRect Source rectangle, the bounds of which specify region in the image to draw in the destination rectangle.
     * @param srcUnit Units that each measured dimension is expressed in.
     */
    public void drawImage(RasterImage image, Rectangle destRect, Rectangle srcRect, int srcUnit) {
        // The unit is checked before the null test, so a null image with a wrong unit still
        // throws.
        if (srcUnit != 2) {
            throw new ArgumentOutOfRangeException("srcUnit", "Support only Pixel unit");
        }

        if (image == null) {
            return;
        }

        WmfDeviceIndependentBitmap dib = BitmapConverter.toBitmap(image);
        // When conversion yields null, nothing is recorded and prepareDraw does not run.
        if (dib == null) {
            return;
        }

        // Bitmaps select no pen or brush; only transform and clip are brought up to date.
        this.prepareDraw();
        this.recorder.recordBitmap(dib, srcRect.Clone(), destRect.Clone());
    }

    /**
     * Draws line connecting two points using integer coordinates.
     *
     * @param pen The pen that determines color, width and style of line.
     * @param left X coordinate of first point.
     * @param top Y coordinate of first point.
     * @param right X coordinate of second point.
     * @param bottom Y coordinate of second point.
     */
    public void drawLine(Pen pen, int left, int top, int right, int bottom) {
        this.prepareDraw();
        this.selectDefaultBrush();
        this.selectPen(pen);
        this.recorder.moveTo(left, top);
        this.recorder.lineTo(right, bottom);
    }

    /**
     * Draws line connecting two points using Point objects.
     *
     * @param pen The pen that determines color, width and style of line.
     * @param p1 First point to connect.
     * @param p2 Second point to connect.
     */
    public void drawLine(Pen pen, Point p1, Point p2) {
        this.drawLine(pen, p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    /**
     * Draws a PolyLine primitive using the specified pen and an array of points.
     *
     * @param pen Pen that determines outline of the polyline.
     * @param points An array of the points of polyline.
     */
    public void drawPolyline(Pen pen, Point[] points) {
        this.prepareDraw();
        this.selectDefaultBrush();
        this.selectPen(pen);
        // An empty rectangle is passed as the bounds argument.
        this.recorder.recordPolyline(points, Rectangle.getEmpty());
    }

    /**
     * Draws path entirely using pen.
     *
     * @param pen The pen that determines the color, width and style of the path.
     * @param path The path to draw.
     */
    public void drawPath(Pen pen, GraphicsPath path) {
        this.prepareDraw();
        this.selectDefaultBrush();
        this.selectPen(pen);
        // applyPath records the fill mode, if changed, before the path itself.
        this.applyPath(path);
        this.recorder.strokePath();
    }

    /**
     * Fills the interior of a path using brush.
     *
     * @param pen The pen that determines color, width and style of path border.
     * @param brush The brush that determines filling of the path.
     * @param path Path to fill entirely.
     */
    public void fillPath(Pen pen, Brush brush, GraphicsPath path) {
        this.prepareDraw();
        this.selectBrush(brush);
        // A null pen falls back to the default pen in selectPen.
        this.selectPen(pen);
        this.applyPath(path);
        this.recorder.fillPath();
    }

    /**
     * Draws pie using pen and specified rectangle and start and sweep angles.
     *
     * @param pen The pen use to draw pie.
     * @param rect The rectangle of pie.
     * @param startAngle Start angle.
     * @param sweepAngle Sweep angle.
     */
    public void drawPie(Pen pen, Rectangle rect, float startAngle, float sweepAngle) {
        this.prepareDraw();
        this.selectDefaultBrush();
        this.selectPen(pen);
        this.updateArcDirection(sweepAngle);
        this.recorder.recordPie(rect.Clone(), startAngle, sweepAngle);
    }

    /**
     * Fills pie using brush and specified rectangle and start and sweep angles.
     *
     * @param brush Brush used to fill pie.
     * @param rect The rectangle of pie.
     * @param startAngle Start angle.
     * @param sweepAngle Sweep angle.
     */
    public void fillPie(Brush brush, Rectangle rect, float startAngle, float sweepAngle) {
        this.prepareDraw();
        this.selectBrush(brush);
        this.selectDefaultPen();
        this.updateArcDirection(sweepAngle);
        this.recorder.recordPie(rect.Clone(), startAngle, sweepAngle);
    }

    /**
     * Draws polygon.
     *
     * @param pen The pen used to draw polygon.
     * @param points Points of polygon.
     */
    public void drawPolygon(Pen pen, Point[] points) {
        this.prepareDraw();
        this.selectDefaultBrush();
        this.selectPen(pen);
        this.recorder.recordPolygon(points, Rectangle.getEmpty());
    }

    //region FillMethods
    /**
     * Fills polygon.
     *
     * @param brush The brush used to fill polygon.
     * @param points Points of polygon.
     */
    public void fillPolygon(Brush brush, Point[] points) {
        // Fill mode 0 is passed through objectFactory.toFillMode like any other value.
        this.fillPolygon(brush, points, 0);
    }

    /**
     * Fills polygon.
     *
     * @param brush Brush used to fill polygon.
     * @param points Points of polygon.
     * @param fillMode Fill mode determines the style for filling the common parts in polygon.
     *                 There are two styles: alternate and winding.
     *                 If the fill mode is alternate, GDI fills the area between odd-numbered and even-numbered polygon sides on each scan line.
     *                 If fill mode is winding, GDI fills any region that has a nonzero winding value.
     *                 This value is defined as the number of times a pen used to draw the polygon would go around the region.
     *                 The direction of each edge of the polygon is important.
     */
    public void fillPolygon(Brush brush, Point[] points, int fillMode) {
        this.prepareDraw();
        this.selectBrush(brush);
        this.selectDefaultPen();
        // Unlike applyPath, this records the mode on every call and leaves currentFillMode
        // unchanged.
        this.recorder.setPolyFillMode(this.objectFactory.toFillMode(fillMode));
        this.recorder.recordPolygon(points, Rectangle.getEmpty());
    }

    //endregion FillMethods
    /**
     * Draws rectangle (x, y, width, height) using pen.
     *
     * @param pen The pen used to draw the rectangle.
     * @param x The x-coordinate of the upper-left corner of the rectangle.
     * @param y The y-coordinate of the upper-left corner of the rectangle.
     * @param width The width of the rectangle.
     * @param height The height of the rectangle.
     */
    public void drawRectangle(Pen pen, int x, int y, int width, int height) {
        this.prepareDraw();
        this.selectDefaultBrush();
        this.selectPen(pen);
        this.recorder.recordRectangle(new Rectangle(x, y, width, height));
    }

    /**
     * Draws rectangle rect using pen.
     *
     * @param pen The pen used to draw the rectangle.
     * @param rect Rectangle to draw.
     */
    public void drawRectangle(Pen pen, Rectangle rect) {
        this.prepareDraw();
        this.selectDefaultBrush();
        this.selectPen(pen);
        this.recorder.recordRectangle(rect.Clone());
    }

    /**
     * Fills rectangle using brush.
     *
     * @param brush The brush used to filling rectangle.
     * @param rect Rectangle to fill including boundary.
     */
    public void fillRectangle(Brush brush, Rectangle rect) {
        this.prepareDraw();
        this.selectBrush(brush);
        this.selectDefaultPen();
        this.recorder.recordRectangle(rect);
    }

    /**
     * Draws string.
     *
     * @param str The string to draw.
     * @param font The font of string.
     * @param color Color for filling.
     * @param x The x-coordinate of the left side of rectangle.
     * @param y The y-coordinate of the top side of rectangle.
     */
    public void drawString(String str, Font font, Color color, int x, int y) {
        this.drawString(str, font, color.Clone(), x, y, 0);
    }

    /**
     * Draws string.
     *
     * @param str The string to draw.
     * @param font The font of string.
     * @param color Color for filling.
     * @param x The x-coordinate of the left side of rectangle.
     * @param y The y-coordinate of the top side of rectangle.
     * @param escapement Character inclination in degrees, measured from the horizontal axis.
     */
    public void drawString(String str, Font font, Color color, int x, int y, float escapement) {
        this.prepareDraw();
        // Text color is recorded on every call; pen and brush selections stay as they are.
        this.recorder.setTextColor(color.toArgb());
        // A font object is created and added on every call; setFontHandle selects it only if the
        // returned handle differs from the current one.
        MetaObject fontHandle = this.objectFactory.createObject(font);
        this.setFontHandle(this.recorder.addObject(fontHandle));
        this.recorder.recordString(str, new Point(x, y), escapement);
    }

    /**
     * Updates the clipping region of this Graphics object by
     * excluding the area of the specified rectangle.
     *
     */
    public void excludeClip(Rectangle bounds) {
        // With no clip yet, exclusion starts from a new Region().
        if (this.clipRegion == null) {
            this.clipRegion = new Region();
        }

        this.clipRegion.exclude(bounds.Clone());
        this.invalidateClip();
    }

    /**
     * Updates the clipping region of this Graphics object by
     * excluding the area of the specified region.
     *
     */
    public void excludeClip(Region region) {
        if (this.clipRegion == null) {
            this.clipRegion = new Region();
        }

        this.clipRegion.exclude(region);
        this.invalidateClip();
    }

    /**
     * Updates the clipping region of this Graphics object by
     * replacing it with the intersection of the current clipping region
     * and the rectangle specified by rect.
     *
     */
    public void intersectClip(RectangleF bounds) {
        if (this.clipRegion == null) {
            // With no clip yet, the rectangle becomes the clip.
            this.clipRegion = new Region(bounds.Clone());
        }
        else {
            this.clipRegion.intersect(bounds.Clone());
        }

        this.invalidateClip();
    }

    /**
     * Updates the clipping region of this Graphics object by
     * replacing it with the intersection of the current clipping region
     * and the specified region.
     *
     */
    public void intersectClip(Region clip) {
        if (this.clipRegion == null) {
            // Stores the caller's region itself, so later intersect or exclude calls change that
            // same object.
            this.clipRegion = clip;
        }
        else {
            this.clipRegion.intersect(clip);
        }

        this.invalidateClip();
    }

    /**
     * Sets the clipping region of this Graphics object to an infinite region.
     */
    public void resetClip() {
        // No clip; the next draw records a resetClip.
        this.clipRegion = null;
        this.invalidateClip();
    }

    /**
     * Multiplies the world transformation of this Graphics object
     * by the specified matrix.
     *
     */
    public void multiplyTransform(Matrix matrix) {
        // Order 0 is passed to Matrix.multiply.
        this.multiplyTransform(matrix, 0);
    }

    /**
     * Multiplies the world transformation of this Graphics object
     * and specifies the order (append or prepend) to do the multiplication.
     *
     */
    public void multiplyTransform(Matrix matrix, int order) {
        // A null matrix changes nothing and does not invalidate the recorded transform.
        if (matrix == null) {
            return;
        }

        if (this.transform != null) {
            this.transform.multiply(matrix, order);
        }
        else {
            // Stored through MatrixUtils.copy, as setTransform and getTransform do.
            this.transform = MatrixUtils.copy(matrix);
        }

        this.invalidateTransform();
    }

    /**
     * Translates the origin of this Graphics object.
     *
     */
    public void translateTransform(float dx, float dy) {
        // With no transform yet, a new Matrix() is created and then translated.
        if (this.transform != null) {
            this.transform.translate(dx, dy);
        }
        else {
            this.transform = new Matrix();
            this.transform.translate(dx, dy);
        }

        this.invalidateTransform();
    }

    /**
     * Translates the origin of this Graphics object using the specified matrix order.
     *
     */
    public void translateTransform(float dx, float dy, int order) {
        if (this.transform != null) {
            this.transform.translate(dx, dy, order);
        }
        else {
            this.transform = new Matrix();
            this.transform.translate(dx, dy, order);
        }

        this.invalidateTransform();
    }

    /**
     * Rotates the coordinate system associated with this Graphics object.
     *
     */
    public void rotateTransform(float angle) {
        if (this.transform == null) {
            this.transform = new Matrix();
        }

        this.transform.rotate(angle);
        this.invalidateTransform();
    }

    /**
     * Rotates the coordinate system associated with this Graphics object
     * and using specified matrix order to multiply the rotation transform to the current transform:
     * let result = this.transform x rotation|result = rotation x this.transform
     *
     */
    public void rotateTransform(float angle, PointF center, int order) {
        if (this.transform == null) {
            this.transform = new Matrix();
        }

        this.transform.rotateAt(angle, center.Clone(), order);
        this.invalidateTransform();
    }

    /**
     * Scales the coordinate system associated with this Graphics object.
     *
     */
    public void scaleTransform(float sx, float sy) {
        if (this.transform == null) {
            this.transform = new Matrix();
        }

        this.transform.scale(sx, sy);
        this.invalidateTransform();
    }

    /**
     * Scales the coordinate system associated with this Graphics object
     * using specified matrix order to multiply the scale transform to the current transform:
     * let result = this transform x scale transform|result = scale transform x this transform
     *
     */
    public void scaleTransform(float sx, float sy, int order) {
        if (this.transform == null) {
            this.transform = new Matrix();
        }

        this.transform.scale(sx, sy, order);
        this.invalidateTransform();
    }

    /**
     * Gets the current world transform of this Graphics object as 3x3 matrix which
     * represents two-dimensional linear transform.
     *
     */
    public Matrix getTransform() {
        // Null means no transform has been set since creation, setTransform(null) or clear.
        return this.transform != null ? MatrixUtils.copy(this.transform) : null;
    }

    /**
     * Sets the world transform of this Graphics object as 3x3 matrix which
     * represents two-dimensional linear transform.
     *
     */
    public void setTransform(Matrix value) {
        this.transform = value != null ? MatrixUtils.copy(value) : null;
        this.invalidateTransform();
    }

    /**
     * Called with the sweep angle before an arc or pie is recorded; does nothing by default.
     */
    public void updateArcDirection(float sweepAngle) {
    }

    /**
     * Finalizes recording and close recording object.
     *
     */
    public abstract MetaImage finishRecording();

    /**
     * Records a selection only when the handle differs from the cached one.
     */
    private void setBrushHandle(int value) {
        if (this.currentBrushHandle != value) {
            this.currentBrushHandle = value;
            this.recorder.selectObject(value);
        }
    }

    /**
     * Values of -1 and -2 are sentinels, so only handles of 0 or more are deleted.
     */
    private void releaseHandle(int value) {
        if (value > -1) {
            this.recorder.deleteObject(value);
        }
    }

    /**
     * Each call creates and adds a brush object; a selection is recorded only when the returned
     * handle differs from the current brush.
     */
    private void selectBrush(Brush brush) {
        MetaObject mo = this.objectFactory.createObject(brush);
        int newBrushHandle = this.recorder.addObject(mo);
        if (this.currentBrushHandle != newBrushHandle) {
            this.currentBrushHandle = newBrushHandle;
            this.recorder.selectObject(newBrushHandle);
        }

        this.applyHatchBackground(brush);
    }

    /**
     * Deletes the handle only when it is not the currently selected brush, so the selected brush
     * is never deleted here.
     */
    private void releaseBrush(Brush brush) {
        MetaObject mo = this.objectFactory.createObject(brush);
        int newBrushHandle = this.recorder.addObject(mo);
        if (this.currentBrushHandle != newBrushHandle) {
            this.recorder.deleteObject(newBrushHandle);
        }
    }

    /**
     * Nothing is recorded when the default brush is already selected.
     */
    private void selectDefaultBrush() {
        if (this.currentBrushHandle == this.defaultBrushHandle) {
            return;
        }

        this.currentBrushHandle = this.defaultBrushHandle;
        this.recorder.selectObject(this.defaultBrushHandle);
    }

    private void setPenHandle(int value) {
        if (this.currentPenHandle != value) {
            this.currentPenHandle = value;
            this.recorder.selectObject(value);
        }
    }

    private void releasePenHandle(int value) {
        if (value > -1) {
            this.recorder.deleteObject(value);
        }
    }

    /**
     * A null pen selects the default pen; otherwise the pen's brush may set the hatch background.
     */
    private void selectPen(Pen pen) {
        if (pen != null) {
            MetaObject mo = this.objectFactory.createObject(pen);
            int newPenHandle = this.recorder.addObject(mo);
            if (this.currentPenHandle != newPenHandle) {
                this.currentPenHandle = newPenHandle;
                this.recorder.selectObject(newPenHandle);
            }

            this.applyHatchBackground(pen.getBrush());
        }
        else {
            this.selectDefaultPen();
        }
    }

    private void selectDefaultPen() {
        if (this.currentPenHandle == this.defaultPenHandle) {
            return;
        }

        this.currentPenHandle = this.defaultPenHandle;
        this.recorder.selectObject(this.defaultPenHandle);
    }

    /**
     * The selection is recorded before the cache is updated.
     */
    private void setFontHandle(int value) {
        if (this.currentFontHandle != value) {
            this.recorder.selectObject(value);
            this.currentFontHandle = value;
        }
    }

    private void releaseFontHandle(int value) {
        if (value > -1) {
            this.recorder.deleteObject(value);
        }
    }

    /**
     * Acts only on brushes ObjectCaster yields as HatchBrush; other brushes leave background color
     * and mode untouched.
     */
    private void applyHatchBackground(Brush brush) {
        HatchBrush hb = ObjectCaster.<HatchBrush>cast(brush, HatchBrush.class);
        if (hb != null) {
            // setBackgroundColor repeats this comparison and also records the color.
            if (Color.op_Inequality(this.backgroundColor, hb.getBackgroundColor())) {
                this.setBackgroundColor(hb.getBackgroundColor());
            }

            // In the base class both modes start at -1, so nothing is recorded until a subclass
            // sets another mode, as the EMF recorder does with 1.
            if (this.lastBackgroundMode != this.backgroundMode) {
                this.lastBackgroundMode = this.backgroundMode;
                this.recorder.setBackgroundMode(this.backgroundMode);
            }
        }
    }

    private void applyPath(GraphicsPath path) {
        // The converted mode is cached in currentFillMode so consecutive paths with the same mode
        // record it once.
        int fillMode = this.objectFactory.toFillMode(path.getFillMode());
        if (fillMode != this.currentFillMode) {
            this.recorder.setPolyFillMode(fillMode);
            this.currentFillMode = fillMode;
        }

        this.recorder.recordPath(path);
    }

    /**
     * Transform is recorded before clip; recording a new transform clears clipApplied so the clip
     * follows it.
     */
    private void prepareDraw() {
        if (!this.transformApplied) {
            this.recorder.setTransform(this.transform);
            this.transformApplied = true;
            this.clipApplied = false;
        }

        this.applyClip(this.transform);
    }

    private void applyClip(Matrix transform) {
        if (!this.clipApplied) {
            // No clip is recorded as resetClip, then marked applied so later draws skip it.
            if (this.clipRegion == null) {
                this.recorder.resetClip();
                this.clipApplied = true;
            }
            else {
                // A non-identity world transform is applied to the deepClone result, not to
                // clipRegion, so the stored clip stays in world coordinates.
                boolean hasTransform = transform != null && !MatrixUtils.isIdentity(transform);

                Region clip = this.clipRegion;
                if (hasTransform) {
                    clip = clip.deepClone();
                    clip.transform(transform);
                }

                // clipApplied stays false on this branch, so a non-null clip is recorded again
                // before every draw.
                this.recorder.setClipRegion(clip);
            }
        }
    }

    /**
     * Only the clip is recorded again; the transform stays as recorded.
     */
    private void invalidateClip() {
        this.clipApplied = false;
    }

    /**
     * Both flags are cleared because the recorded clip depends on the transform.
     */
    private void invalidateTransform() {
        this.transformApplied = false;
        this.clipApplied = false;
    }

    /**
     * backgroundMode is kept; lastBackgroundMode -1 makes the next hatch brush record it again.
     * Handles become -2 so the next selection compares against a new value, and the recorder is
     * reset last.
     */
    private void resetState() {
        this.transform = null;
        this.clipRegion = null;
        Color.getEmpty().CloneTo(this.backgroundColor);
        this.lastBackgroundMode = -1;
        this.currentPenHandle = -2;
        this.currentBrushHandle = -2;
        this.currentFontHandle = -2;
        this.transformApplied = false;
        this.clipApplied = false;
        this.currentFillMode = -1;
        this.recorder.reset();
    }
}
