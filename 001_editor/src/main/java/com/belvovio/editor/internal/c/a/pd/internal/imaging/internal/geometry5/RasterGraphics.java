/*
 * Draws onto a bitmap through the AWT Graphics2D of the image's current frame. Pen-based shape
 * calls build a GraphicsPath2 and stroke it through the path renderer. Brush fills go to the shape
 * renderer, image calls go to the image drawer, and text passes through font resolution and
 * cleanup before TextLayout2 lays it out. The world transform is held in currentMatrix, and the
 * transform field caches its inverse so getClip can map the device clip back into world units.
 * Clips are combined as AWT Areas in device space by combineClip. save and beginContainer push
 * snapshots onto a linked stack, which restore unwinds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.ImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.PenHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.MetafileHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.MetafileRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7.PathIterator2;
import com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.hints.RenderingHintsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontfallback.FontAvailability;
import com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.rendering.FontUtils;
import com.belvovio.editor.internal.raster.GaussianBlur;
import com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.rendering.RenderHintKeys;
import com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.rendering.UnitConverter;
import com.belvovio.editor.internal.imaging.internal.textlayout.TextLayout2;
import com.belvovio.editor.internal.imaging.internal.textlayout.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.ArrayHolder;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/// 2D raster graphics implementation.
class RasterGraphics extends GraphicsContext2 {
    /**
     * The AWT context of the target image's current frame. Every draw, hint, clip and transform
     * change made by this class goes through it, and isEqual compares it with equals.
     */
    Graphics2D graphics;
    /**
     * Render mode as last set. Only isDirectRender reads it, and that method returns false for
     * modes 2 and 4.
     */
    private int renderMode = 0;
    /**
     * The interpolation mode that getInterpolationMode reports. Several modes share one AWT hint,
     * so this cache lets a mode read back as it was set while the hint still matches. For example,
     * after setInterpolationMode(6) the hint is bilinear and the getter returns 6, not 3.
     */
    private Integer interpolationCache = 3;
    /**
     * The raw mode passed to the last successful setInterpolationMode. It is kept apart from the
     * cache, which holds a different value after modes 0, 1 and 2.
     */
    Integer interpolationSetting = 3;
    /**
     * Holds the compositing mode and quality. It is created near the end of the constructor, so
     * nothing the constructor calls before that point may read or set compositing.
     */
    private final RenderingHintsState hintState;
    private int antialiasMode = 0;
    /**
     * Stored only. setSmoothingMode keeps it within 0..12, and no rendering hint is derived from
     * it.
     */
    private int smoothingMode = 4;
    /**
     * The mode last passed to setTextAntialiasMode. The text hints are derived from it, and
     * drawStringInternal and measureText reapply it to undo temporary hint changes.
     */
    private int textAntialiasMode;
    /**
     * The GDI+ text gamma correction (0..12, default 4). AWT has no such setting for grey-scale
     * text, so the value is only kept for getTextContrast and the saved states.
     */
    private int textContrast = 4;
    //This is a reference to the image on which we are drawing.
    Image2 image;
    /**
     * Copied from the image at construction. During playback, playRecords swaps in a metafile
     * header's resolution and restores this value afterwards, so getDpiX and getDpiY can differ
     * while records are drawn.
     */
    private float resolutionX;
    private float resolutionY;
    /**
     * The world transform. applyTransform and setTransform change this object in place, while
     * getTransform hands out copies, so callers of getTransform never hold the live matrix.
     */
    Matrix2 currentMatrix;
    /**
     * setPageUnit rejects 0. getDeviceScaleTransform skips the page scale when this value is 1.
     */
    private int pageUnit = 1;
    private float pageScale = 1.0F;
    /**
     * Cached inverse of the world transform. The transform setters refresh it, and so does
     * combineClip for modes 0 and 5. getClip uses it to map the device clip back into world units.
     * resetClip and resetTransform set it to identity.
     */
    private AffineTransform transform = new AffineTransform();
    /**
     * A rectangle at the origin with the image's pixel size. getVisibleClipBounds intersects the
     * clip with it, and getImageBoundsShape returns this same instance.
     */
    Rectangle imageBounds;
    private IntPoint origin = new IntPoint(0, 0);
    /**
     * Top of a singly linked stack of saved states, chained through getPrevious. It is null when
     * nothing is saved.
     */
    private ImageRenderer stateStack = null;
    @Deprecated
    private final ShapeRenderer2 shapeRenderer = new ShapeRenderer2(this);
    /**
     * Strokes the paths built by the pen-based draw methods.
     */
    private final PathRenderer pathRenderer = new PathRenderer(this);
    /**
     * Receives the image-drawing calls unchanged, along with their units and options.
     */
    private final RasterImageDrawer imageRenderer = new RasterImageDrawer(this);
    private static final int UNLIMITED = Integer.MAX_VALUE;

    /**
     * Initializes a new graphics from a given image.
     *
     * @param image the image
     */
    RasterGraphics(Image2 image) {
        // The image is required. Its pixel format must not be one for which hasBit16 is true; the
        // exception text names those formats as indexed.
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }

        if (Image2.hasBit16(image.getPixelFormat())) {
            throw new RuntimeException("Cannot create graphic object from indexed image format");
        }

        // The AWT context must be assigned first, because the hint setters below write their hints
        // through getGraphics2D.
        graphics = (Graphics2D) image.getData().getCurrent().getImage().getGraphics();
        this.image = image;
        setCurrentMatrix(new Matrix2());
        getGraphics2D().setRenderingHint(
                RenderingHints.KEY_COLOR_RENDERING,
                RenderingHints.VALUE_COLOR_RENDER_QUALITY);

        // Initial settings. Interpolation 3 selects bilinear. Text mode 0 turns text antialiasing
        // on with fractional metrics off. Antialias mode 3 selects speed rendering with
        // antialiasing off. Smoothing 4 is only stored.
        setInterpolationMode(3);
        setTextAntialiasMode(0);
        setAntialiasMode(3);
        setSmoothingMode(4);

        // Resolution and bounds are read after the hint setup, since none of the setters above
        // uses them.
        this.resolutionX = this.image.getHorizontalResolution();
        this.resolutionY = this.image.getVerticalResolution();
        this.imageBounds = new Rectangle(this.image.getWidth(), this.image.getHeight());
        this.hintState = new RenderingHintsState(this);

        // These custom hint keys publish this object and its resolution on the Graphics2D, so code
        // that holds only the AWT context can reach them.
        graphics.setRenderingHint(RenderHintKeys.KEY_GRAPHICS, this);
        graphics.setRenderingHint(RenderHintKeys.KEY_DPI_X, this.resolutionX);
        graphics.setRenderingHint(RenderHintKeys.KEY_DPI_Y, this.resolutionY);
    }

    Matrix2 getCurrentMatrix() {
        return this.currentMatrix;
    }

    private void setCurrentMatrix(Matrix2 matrix) {
        this.currentMatrix = matrix;
    }

    /**
     * Gets graphics.
     *
     * @return graphics reference.
     */
    @Override
    public Graphics2D getGraphics2D() {
        return graphics;
    }

    /**
     * Determines whether the render mode allows direct rendering.
     *
     * @return {@code false} for render modes 2 and 4; otherwise {@code true}.
     */
    boolean isDirectRender() {
        return this.getRenderMode() != 4 && this.getRenderMode() != 2;
    }

    @Override
    public void dispose() {
        getGraphics2D().dispose();
    }

    @Override
    public void clear(Color2 color) {
        // The indexed-format branch may switch compositing to mode 1. The outer finally restores
        // the saved mode whatever happens during the fill.
        int savedCompositingMode = getCompositingMode();

        try {
            if (Image2.hasBit16(this.image.getPixelFormatId())) {
                // Drawing on indexed image do not support alpha channel
                int alpha = color.getAlpha() & 0xFF;
                // Opaque colours pass through untouched. For partial alpha, each channel is
                // snapped to a multiple of 255/alpha. With alpha 128 the rate is about 1.992, so
                // red 200 becomes round(200/1.992)=100, then 100*1.992=199.2, which is cast to
                // 199. Alpha 0 makes the rate infinite, and every channel comes out 0.
                if (alpha < 255) {
                    double rate = 255D / alpha;
                    color = Color2.fromArgb(alpha,
                            (int) (Math.round((color.getRed() & 0xFF) / rate) * rate),
                            (int) (Math.round((color.getGreen() & 0xFF) / rate) * rate),
                            (int) (Math.round((color.getBlue() & 0xFF) / rate) * rate));

                    setCompositingMode(1);
                }
            }

            Graphics2D g = getGraphics2D();

            // The fill covers exactly the current clip area, or the shape of a default Region2
            // when no clip is set. The clip is lifted while filling and put back in the inner
            // finally, together with the previous paint.
            Shape clip = g.getClip();
            g.setClip(null);
            Area area = new Area(clip == null ? new Region2().toShape() : clip);

            Paint prevPaint = g.getPaint();
            try {
                g.setPaint(color.toAwtColor());
                g.fill(area);
            } finally {
                g.setPaint(prevPaint);
                g.setClip(clip);
            }
        } finally {
            setCompositingMode(savedCompositingMode);
        }
    }

    @Override
    public void drawArc(Pen2 pen, Rectangle2 rect, float startAngle, float sweepAngle) {
        this.drawArc(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void drawArc(Pen2 pen, RectangleF2 rect, float startAngle, float sweepAngle) {
        this.drawArc(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void drawArc(Pen2 pen, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        // Every drawArc overload ends in the float version, so integer coordinates and angles are
        // widened to float here.
        this.drawArc(pen, (float) x, (float) y, (float) width, (float) height, (float) startAngle, (float) sweepAngle);
    }

    @Override
    public void drawArc(Pen2 pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        // Builds a one-figure path for the arc and strokes it through drawPath, so arcs get the
        // same pen handling as any other path.
        GraphicsPath2 path = new GraphicsPath2();
        path.addArc(x, y, width, height, startAngle, sweepAngle);
        this.drawPath(pen, path);
    }

    @Override
    public void drawBezier(Pen2 pen, PointF2 p1, PointF2 p2, PointF2 p3, PointF2 p4) {
        this.drawBezier(pen,
                p1.getX(),
                p1.getY(),
                p2.getX(),
                p2.getY(),
                p3.getX(),
                p3.getY(),
                p4.getX(),
                p4.getY());
    }

    @Override
    public void drawBezier(Pen2 pen, IntPoint p1, IntPoint p2, IntPoint p3, IntPoint p4) {
        this.drawBezier(pen,
                p1.getX(),
                p1.getY(),
                p2.getX(),
                p2.getY(),
                p3.getX(),
                p3.getY(),
                p4.getX(),
                p4.getY());
    }

    @Override
    public void drawBezier(Pen2 pen, float x1, float y1, float x2, float y2,
                           float x3, float y3, float x4, float y4) {
        // The four points form a single cubic segment. The path goes straight to pathRenderer,
        // which is the same route drawPath takes.
        GraphicsPath2 path = new GraphicsPath2();
        path.addBezier(x1, y1, x2, y2, x3, y3, x4, y4);
        this.pathRenderer.drawPath(pen, path);
    }

    @Override
    public void drawBeziers(Pen2 pen, IntPoint[] points) {
        // addCurves receives the whole array and decides how the points group into segments.
        GraphicsPath2 path = new GraphicsPath2();
        path.addCurves(points);
        this.drawPath(pen, path);
    }

    @Override
    public void drawBeziers(Pen2 pen, PointF2[] points) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addCurves(points);
        this.drawPath(pen, path);
    }

    @Override
    public void drawClosedCurve(Pen2 pen, PointF2[] points) {
        // Both point-type overloads default to tension 0.5 and fill mode 0.
        this.drawClosedCurve(pen, points, 0.5F, 0);
    }

    @Override
    public void drawClosedCurve(Pen2 pen, IntPoint[] points) {
        this.drawClosedCurve(pen, points, 0.5F, 0);
    }

    @Override
    public void drawClosedCurve(Pen2 pen, IntPoint[] points, float tension, int fillMode) {
        // The path is created with the caller's fill mode, and addClosedCurve closes the figure
        // before it is stroked.
        GraphicsPath2 path = new GraphicsPath2(fillMode);
        path.addClosedCurve(points, tension);
        this.drawPath(pen, path);
    }

    @Override
    public void drawClosedCurve(Pen2 pen, PointF2[] points, float tension, int fillMode) {
        GraphicsPath2 path = new GraphicsPath2(fillMode);
        path.addClosedCurve(points, tension);
        this.drawPath(pen, path);
    }

    @Override
    public void drawCurve(Pen2 pen, IntPoint[] points) {
        // Tension defaults to 0.5.
        this.drawCurve(pen, points, 0.5F);
    }

    @Override
    public void drawCurve(Pen2 pen, PointF2[] points) {
        this.drawCurve(pen, points, 0.5F);
    }

    @Override
    public void drawCurve(Pen2 pen, PointF2[] points, float tension) {
        // Null is rejected here because points.length is read below.
        if (points == null) {
            throw new ArgumentNullException("Value 'points' cannot be null");
        }

        // Covers the whole array, starting at offset 0 with one segment fewer than there are
        // points; five points give four segments.
        this.drawCurve(pen, points, 0, points.length - 1, tension);
    }

    @Override
    public void drawCurve(Pen2 pen, IntPoint[] points, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value 'points' cannot be null");
        }

        this.drawCurve(pen, points, 0, points.length - 1, tension);
    }

    @Override
    public void drawCurve(Pen2 pen, PointF2[] points, int offset, int segmentCount) {
        // Tension defaults to 0.5 for the offset-and-count form.
        this.drawCurve(pen, points, offset, segmentCount, 0.5F);
    }

    @Override
    public void drawCurve(Pen2 pen, IntPoint[] points, int offset, int segmentCount, float tension) {
        // addCurve picks the segments from offset and segmentCount.
        GraphicsPath2 path = new GraphicsPath2();
        path.addCurve(points, offset, segmentCount, tension);
        this.drawPath(pen, path);
    }

    @Override
    public void drawCurve(Pen2 pen, PointF2[] points, int offset, int segmentCount, float tension) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addCurve(points, offset, segmentCount, tension);
        this.drawPath(pen, path);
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
        this.drawEllipse(pen, (float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public void drawEllipse(Pen2 pen, float x, float y, float width, float height) {
        // Every ellipse overload ends here, and the path goes directly to pathRenderer.
        GraphicsPath2 path = new GraphicsPath2();
        path.addEllipse(x, y, width, height);
        this.pathRenderer.drawPath(pen, path);
    }

    @Override
    public void drawIcon(Icon icon, Rectangle2 rect) {
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }

        // The icon's image data is drawn stretched into a copy of rect.
        this.drawImage(icon.getImageData(), rect.copy());
    }

    @Override
    public void drawIcon(Icon icon, int x, int y) {
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }

        // The icon data is cast to Image2 so the position-only overload is selected.
        this.drawImage((Image2) icon.getImageData(), x, y);
    }

    @Override
    public void drawIconUnstretched(Icon icon, Rectangle2 rect) {
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }

        // drawImageAt uses only the rectangle's top-left corner, so the icon keeps its own size.
        this.drawImageAt(icon.getImageData(), rect.copy());
    }

    @Override
    public void drawImage(Image2 image, IntPoint point) {
        // Each image overload forwards its arguments unchanged to RasterImageDrawer, which handles
        // scaling, source units and options.
        this.imageRenderer.drawImage(image, point);
    }

    @Override
    public void drawImage(Image2 image, PointF2 point) {
        this.imageRenderer.drawImage(image, point);
    }

    @Override
    public void drawImage(Image2 image, IntPoint[] points) {
        this.imageRenderer.drawImage(image, points);
    }

    @Override
    public void drawImage(Image2 image, PointF2[] points) {
        this.imageRenderer.drawImage(image, points);
    }

    @Override
    public void drawImage(Image2 image, Rectangle2 rect) {
        this.imageRenderer.drawImage(image, rect);
    }

    @Override
    public void drawImage(Image2 image, RectangleF2 rect) {
        this.imageRenderer.drawImage(image, rect);
    }

    @Override
    public void drawImage(Image2 image, int x, int y) {
        this.imageRenderer.drawImage(image, x, y);
    }

    @Override
    public void drawImage(Image2 image, float x, float y) {
        this.imageRenderer.drawImage(image, x, y);
    }

    @Override
    public void drawImage(Image2 image, Rectangle2 destRect, Rectangle2 srcRect, int srcUnit) {
        this.imageRenderer.drawImage(image, destRect, srcRect, srcUnit);
    }

    @Override
    public void drawImage(Image2 image, RectangleF2 destRect, RectangleF2 srcRect, int srcUnit) {
        this.imageRenderer.drawImage(image, destRect, srcRect, srcUnit);
    }

    @Override
    public void drawImage(Image2 image, IntPoint[] destPoints, Rectangle2 srcRect, int srcUnit) {
        this.imageRenderer.drawImage(image, destPoints, srcRect, srcUnit);
    }

    @Override
    public void drawImage(Image2 image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit) {
        this.imageRenderer.drawImage(image, destPoints, srcRect, srcUnit);
    }

    @Override
    public void drawImage(Image2 image, int x, int y, int width, int height) {
        this.imageRenderer.drawImage(image, x, y, width, height);
    }

    @Override
    public void drawImage(Image2 image, float x, float y, float width, float height) {
        this.imageRenderer.drawImage(image, x, y, width, height);
    }

    @Override
    public void drawImage(Image2 image, IntPoint[] destPoints, Rectangle2 srcRect, int srcUnit,
                          ImageOptions options) {
        this.imageRenderer.drawImage(image, destPoints, srcRect, srcUnit, options);
    }

    @Override
    public void drawImage(Image2 image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit,
                          ImageOptions options) {
        this.imageRenderer.drawImage(image, destPoints, srcRect, srcUnit, options);
    }

    @Override
    public void drawImage(Image2 image, int x, int y, Rectangle2 srcRect, int srcUnit) {
        this.imageRenderer.drawImage(image, x, y, srcRect, srcUnit);
    }

    @Override
    public void drawImage(Image2 image, float x, float y, RectangleF2 srcRect, int srcUnit) {
        this.imageRenderer.drawImage(image, x, y, srcRect, srcUnit);
    }

    @Override
    public void drawImage(Image2 image, Rectangle2 destRect, int srcX, int srcY, int srcWidth, int srcHeight,
                          int srcUnit) {
        this.imageRenderer.drawImage(image, destRect, srcX, srcY, srcWidth, srcHeight, srcUnit);
    }

    @Override
    public void drawImage(Image2 image, Rectangle2 destRect, float srcX, float srcY, float srcWidth,
                          float srcHeight, int srcUnit) {
        this.imageRenderer.drawImage(image, destRect, srcX, srcY, srcWidth, srcHeight, srcUnit);
    }

    @Override
    public void drawImage(Image2 image, Rectangle2 destRect, int srcX, int srcY, int srcWidth, int srcHeight,
                          int srcUnit, ImageOptions options) {
        this.imageRenderer.drawImage(image, destRect, srcX, srcY, srcWidth, srcHeight, srcUnit, options);
    }

    @Override
    public void drawImage(Image2 image, Rectangle2 destRect, float srcX, float srcY, float srcWidth,
                          float srcHeight, int srcUnit, ImageOptions options) {
        this.imageRenderer.drawImage(image, destRect, srcX, srcY, srcWidth, srcHeight, srcUnit, options);
    }

    @Override
    public void drawImage(Image2 image, IntPoint[] destPoints, Rectangle2 srcRect, int srcUnit,
                          ImageOptions options, GraphicsContext2.PageDrawOperation operation) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(Image2 image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit,
                          ImageOptions options, GraphicsContext2.PageDrawOperation operation) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(Image2 image, IntPoint[] destPoints, Rectangle2 srcRect, int srcUnit,
                          ImageOptions options, GraphicsContext2.PageDrawOperation operation, int callbackData) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(Image2 image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit,
                          ImageOptions options, GraphicsContext2.PageDrawOperation operation, int callbackData) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(Image2 image, Rectangle2 destRect, int srcX, int srcY, int srcWidth, int srcHeight,
                          int srcUnit, ImageOptions options, GraphicsContext2.PageDrawOperation operation) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(Image2 image, Rectangle2 destRect, float srcX, float srcY, float srcWidth,
                          float srcHeight, int srcUnit, ImageOptions options,
                          GraphicsContext2.PageDrawOperation operation) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(Image2 image, Rectangle2 destRect, int srcX, int srcY, int srcWidth, int srcHeight,
                          int srcUnit, ImageOptions options, GraphicsContext2.PageDrawOperation operation,
                          Int64Holder callbackData) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(Image2 image, Rectangle2 destRect, float srcX, float srcY, float srcWidth,
                          float srcHeight, int srcUnit, ImageOptions options,
                          GraphicsContext2.PageDrawOperation operation, Int64Holder callbackData) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(Image2 image, Matrix2 matrix) {
        this.imageRenderer.drawImage(image, matrix, false);
    }

    @Override
    public void drawImageUnscaled(Image2 image, IntPoint point) {
        this.drawImageUnscaled(image, point.getX(), point.getY());
    }

    @Override
    public void drawImageAt(Image2 image, Rectangle2 rect) {
        // Only the rectangle's position is used; its width and height are ignored.
        this.drawImageUnscaled(image, rect.getX(), rect.getY());
    }

    @Override
    public void drawImageUnscaled(Image2 image, int x, int y) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }

        // The destination size is the image's own pixel size. A 40x30 image is drawn into (x, y,
        // 40, 30) in world units and still scales with the current transform.
        this.drawImage(image, x, y, image.getWidth(), image.getHeight());
    }

    @Override
    public void drawImageUnscaled(Image2 image, int x, int y, int width, int height) {
        // The width and height arguments are not used; the image is drawn at its own size through
        // the three-argument overload.
        this.drawImageUnscaled(image, x, y);
    }

    @Override
    public void drawImageCropped(Image2 image, Rectangle2 rect) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }

        // The source is capped at the image size. A 100x50 rect over an 80x60 image gives an 80x50
        // source, which is then mapped onto the whole rect.
        int width = Math.min(rect.getWidth(), image.getWidth());
        int height = Math.min(rect.getHeight(), image.getHeight());
        // The raw AWT clip is saved before rect is intersected into it (mode 1). It is put back
        // directly on the Graphics2D, so the saved device-space shape returns as it was.
        Shape clip = getGraphics2D().getClip();
        this.setClip(rect, 1);
        this.drawImage(image, rect, 0, 0, width, height, 2);
        getGraphics2D().setClip(clip);
    }

    @Override
    public void drawLine(Pen2 pen, PointF2 p1, PointF2 p2) {
        this.drawLine(pen, p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    @Override
    public void drawLine(Pen2 pen, IntPoint p1, IntPoint p2) {
        this.drawLine(pen, (float) p1.getX(), (float) p1.getY(), (float) p2.getX(), (float) p2.getY());
    }

    @Override
    public void drawLine(Pen2 pen, int x1, int y1, int x2, int y2) {
        this.drawLine(pen, (float) x1, (float) y1, (float) x2, (float) y2);
    }

    @Override
    public void drawLine(Pen2 pen, float x1, float y1, float x2, float y2) {
        // A line whose end points coincide draws nothing, not even a dot, and no path is built.
        if (x1 == x2 && y1 == y2) {
            return;
        }

        GraphicsPath2 path = new GraphicsPath2();
        path.addLine(x1, y1, x2, y2);
        this.drawPath(pen, path);
    }

    @Override
    public void drawPolyline(Pen2 pen, PointF2[] points) {
        // The points go through addLines with no closing step, unlike drawPolygon, which uses
        // addPolygon.
        GraphicsPath2 path = new GraphicsPath2();
        path.addLines(points);
        this.pathRenderer.drawPath(pen, path);
    }

    @Override
    public void drawPolyline(Pen2 pen, IntPoint[] points) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addLines(points);
        this.pathRenderer.drawPath(pen, path);
    }

    Matrix2 applyResolutionScale() {
        // The transform from before any change is returned, so the caller can pass it back to
        // setTransform when done.
        Matrix2 savedTransform = getTransform();
        // Scaling applies only when one unit 2, converted into the page unit at the vertical
        // resolution, differs from 1 by more than 0.001, and the page unit is not a device unit.
        // The X and Y factors are then computed separately and appended with order 1.
        if (Math.abs(UnitConverter.convertUnits(2, getPageUnit(), getDpiY()) - 1.0F) > 0.001
                && !UnitConverter.isDeviceUnit(getPageUnit())) {
            float scaleX = UnitConverter.convertUnits(2, getPageUnit(), getDpiX());
            float scaleY = UnitConverter.convertUnits(2, getPageUnit(), getDpiY());
            multiplyTransform(new Matrix2(scaleX, 0.0F, 0.0F, scaleY, 0.0F, 0.0F), 1);
        }
        return savedTransform;
    }

    @Override
    public void drawPath(Pen2 pen, GraphicsPath2 path) {
        this.pathRenderer.drawPath(pen, path);
    }

    @Override
    public void drawPath3(Pen2 pen, GraphicsPath2 path) {
        if (path == null) {
            throw new ArgumentNullException("Value of 'path' cannot be null");
        }

        int pointCount = path.getPointCount();
        PathIterator2 iterator = path.getNativePath();
        for (int i = 0; i < pointCount; i++) {
            iterator.advance();
        }
        // Unlike drawPath, this variant strokes through the shape renderer.
        this.shapeRenderer.drawPath(pen, path, null, true);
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
        GraphicsPath2 path = new GraphicsPath2();
        // addClosedArc builds a closed figure from the arc, and that figure is stroked through
        // drawPath.
        path.addClosedArc(x, y, width, height, startAngle, sweepAngle);
        this.drawPath(pen, path);
    }

    @Override
    public void drawPie(Pen2 pen, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        this.drawPie(pen, (float) x, (float) y, (float) width, (float) height, (float) startAngle, (float) sweepAngle);
    }

    @Override
    public void drawPolygon(Pen2 pen, IntPoint[] points) {
        GraphicsPath2 path = new GraphicsPath2();
        // The points become one figure through addPolygon.
        path.addPolygon(points);
        this.drawPath(pen, path);
    }

    @Override
    public void drawPolygon(Pen2 pen, PointF2[] points) {
        GraphicsPath2 path = new GraphicsPath2();
        path.addPolygon(points);
        this.drawPath(pen, path);
    }

    @Override
    public void drawRectangle(Pen2 pen, RectangleF2 rect) {
        // The left and top edges serve as the origin of the rectangle that is stroked.
        this.drawRectangle(pen, rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawRectangle(Pen2 pen, Rectangle2 rect) {
        this.drawRectangle(pen, rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawRectangle(Pen2 pen, float x, float y, float width, float height) {
        GraphicsPath2 path = new GraphicsPath2();
        // Rectangles are stroked as a path, so even zero width or height still reaches the path
        // renderer.
        path.addRectangle(x, y, width, height);
        this.pathRenderer.drawPath(pen, path);
    }

    @Override
    public void drawRectangle(Pen2 pen, int x, int y, int width, int height) {
        this.drawRectangle(pen, (float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public void drawRectangles(Pen2 pen, RectangleF2[] rects) {
        // Each rectangle is stroked as its own path. An empty array draws nothing, and a null
        // array throws when the loop starts.
        for (RectangleF2 rect : rects) {
            this.drawRectangle(pen, rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
        }
    }

    @Override
    public void drawRectangles(Pen2 pen, Rectangle2[] rects) {
        for (Rectangle2 rect : rects) {
            this.drawRectangle(pen, rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
        }
    }

    @Override
    public void drawString(String text, FontDescriptor font, Brush2 brush, RectangleF2 layoutRect) {
        // A layout rectangle gives a finite width and height, so renderString clips to it unless
        // the format sets no-clip.
        drawStringInternal(text, font, brush, layoutRect.getX(), layoutRect.getY(), layoutRect.getWidth(),
                layoutRect.getHeight(), null);
    }

    @Override
    public void drawString(String text, FontDescriptor font, Brush2 brush, PointF2 point) {
        // Point overloads pass infinite width and height. renderString then never clips, and
        // alignment offsets are measured against a zero-sized box.
        drawStringInternal(text, font, brush, point.getX(), point.getY(), Float.POSITIVE_INFINITY,
                Float.POSITIVE_INFINITY, null);
    }

    @Override
    public void drawString(String text, FontDescriptor font, Brush2 brush, PointF2 point, StringFormat2 format) {
        drawStringInternal(text, font, brush, point.getX(), point.getY(), Float.POSITIVE_INFINITY,
                Float.POSITIVE_INFINITY, format);
    }

    @Override
    public void drawString(String text, FontDescriptor font, Brush2 brush, RectangleF2 layoutRect, StringFormat2 format) {
        drawStringInternal(text, font, brush, layoutRect.getX(), layoutRect.getY(), layoutRect.getWidth(),
                layoutRect.getHeight(), format);
    }

    @Override
    public void drawString(String text, FontDescriptor font, Brush2 brush, float x, float y) {
        drawStringInternal(text, font, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    @Override
    public void drawString(String text, FontDescriptor font, Brush2 brush, float x, float y, StringFormat2 format) {
        drawStringInternal(text, font, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format);
    }

    private void drawStringInternal(String text, FontDescriptor font, Brush2 brush, float x, float y, float width,
                                    float height, StringFormat2 format) {
        // Brush and font are checked before any text processing; text itself is not checked for
        // null here.
        if (brush == null) {
            throw new ArgumentNullException("brush");
        }
        if (font == null) {
            throw new ArgumentNullException("font");
        }
        FontDescriptor originalFont = font;
        // Digit substitution runs first, so the substituted digits take part in the font lookup
        // below.
        if (format != null) {
            text = applyDigitSubstitution(text, format);
        }
        // The text is filtered for the requested family and prepared for the font before a face is
        // searched for it.
        String preparedText = FontAvailability.prepareText(font, FontAvailability.filterText(font.getName(), text));
        FontDescriptor resolvedFont = FontAvailability.findFontFor(font, preparedText);
        String resolvedName = resolvedFont.getName();
        // If the resolved face is unavailable, substituteFont switches to a fixed family. When
        // that changes the name, findFallbackFont is consulted for the new family with the
        // prepared text.
        FontDescriptor drawFont = substituteFont(resolvedFont);
        if (!resolvedName.equalsIgnoreCase(drawFont.getName())) {
            drawFont = FontAvailability.findFallbackFont(drawFont, preparedText, 1);
        }
        // NUL characters are dropped first, then repeated combining marks are collapsed.
        String cleanText = collapseRepeatedMarks(removeNullChars(preparedText));
        FontDescriptor adjustedFont = FontUtils.adjustForFormat(drawFont, format, getTextAntialiasMode());
        // This may turn text antialiasing off on the Graphics2D without changing
        // textAntialiasMode. When it returns true, the stored mode is reapplied after drawing.
        boolean hintChanged = disableArialAntialiasing(adjustedFont, format, getTextAntialiasMode());
        // Text with tabs but no format gets a deep clone of the default format, with tab stops
        // taken from the adjusted font. The shared default stays untouched, and a caller's format
        // keeps its own stops.
        if (cleanText.contains("\t") && format == null) {
            format = (StringFormat2) StringFormat2.createDefault().deepClone();
            format.setTabStops(0.0F, FontUtils.getTabStops(this, adjustedFont));
        }
        renderString(cleanText, adjustedFont, originalFont, brush, x, y, width, height, format);
        if (hintChanged) {
            // Reapplying the stored mode rewrites the text hints that disableArialAntialiasing
            // changed.
            setTextAntialiasMode(getTextAntialiasMode());
        }
    }

    private void renderString(String text, FontDescriptor font, FontDescriptor originalFont, Brush2 brush, float x, float y,
                              float width, float height, StringFormat2 format) {
        // Width 0 means no width limit. A zero height is kept, and it later disables clipping.
        if (width == 0.0F) {
            width = Float.POSITIVE_INFINITY;
        }
        // The clip box is captured before alignment moves x, y, width and height, so it stays on
        // the caller's layout rectangle.
        float clipWidth = width;
        float clipHeight = height;
        float clipX = x;
        float clipY = y;
        // A non-zero alignment shifts the text across the line direction. The text is measured
        // with a very large bound in the stacked direction, and the free space is then used:
        // alignment 1 moves by half of it, any other non-zero value by all of it. With height 100
        // and a measured height of 40, alignment 1 moves y down by 30 and shrinks height to 70.
        if (format != null && format.getAlignment() != 0) {
            SizeF2 size = measureText(text, font, format, format.isVertical() ? 2.1474836E09F : width,
                    format.isVertical() ? height : 2.1474836E09F, null);
            float layoutWidth = width;
            float layoutHeight = height;
            // With no width limit, both layout extents count as 0, so the free space is negative.
            // A text 20 high placed at a point with alignment 1 gets offset -10 and ends up
            // centred on y.
            if (FloatHelper.isInfinity(width)) {
                layoutHeight = 0.0F;
                layoutWidth = 0.0F;
            }
            float freeSpace = format.isVertical() ? layoutWidth - size.getWidth() : layoutHeight - size.getHeight();
            float offset = format.getAlignment() == 1 ? freeSpace / 2.0F : freeSpace;
            if (format.isVertical()) {
                // In vertical layouts x moves instead, except when the format is right-to-left
                // with alignment 2.
                if (!format.isDirectionRightToLeft() || format.getAlignment() != 2) {
                    x += offset;
                }
                if (!FloatHelper.isInfinity(width)) {
                    width -= offset;
                }
            } else {
                y += offset;
                if (!FloatHelper.isInfinity(height)) {
                    height -= offset;
                }
            }
        }
        // The paint and the Graphics2D transform are saved here and put back in the outer finally,
        // after the clip has been restored.
        Paint savedPaint = getGraphics2D().getPaint();
        AffineTransform savedTransform = getGraphics2D().getTransform();
        try {
            // The brush is handed to AWT as the paint itself.
            getGraphics2D().setPaint(brush);
            // The device transform combines the world matrix with the page unit and scale, so the
            // layout coordinates below are in world units.
            getGraphics2D().setTransform(getDeviceTransform());
            // Clipping requires a finite width, no no-clip flag, and non-zero width and height.
            // The clip rectangle is in world units because it is applied after the device
            // transform.
            boolean clipToLayout = !FloatHelper.isInfinity(width) && (format == null || !format.isNoClip());
            Shape savedClip = null;
            if (clipToLayout && width != 0.0F && height != 0.0F) {
                savedClip = getGraphics2D().getClip();
                getGraphics2D().clip(new Rectangle2D.Float(clipX, clipY, clipWidth, clipHeight));
            }
            try {
                // The font is scaled to this context's resolution and units. The original font is
                // scaled the same way when present.
                FontDescriptor scaledFont = FontUtils.scaleToGraphics(this, font);
                FontDescriptor scaledOriginalFont = originalFont == null ? originalFont
                        : FontUtils.scaleToGraphics(this, originalFont);
                TextLayout2 layout = new TextLayout2(this, text, scaledFont, scaledOriginalFont,
                        getGraphics2D().getFontRenderContext(), format, width, height, false);
                // The layout's own text transform is appended on top of the device transform
                // before any line is drawn.
                getGraphics2D().transform(layout.getTextTransform());
                for (TextLine line = layout.nextLine(); line != null; line = layout.nextLine()) {
                    // Each line's transform is restored after drawing, so a synthetic-italic shear
                    // applies to that line only.
                    AffineTransform lineTransform = getGraphics2D().getTransform();
                    Matrix2 lineMatrix = new Matrix2();
                    lineMatrix.multiply(Matrix2.wrap(lineTransform));
                    float italicOffset = 0.0F;
                    // A font that asks for italics but whose AWT font has no italic angle is
                    // slanted by a horizontal shear of -0.17.
                    if (scaledFont.isItalic() && FontDescriptor.toAwtFont(scaledFont).getItalicAngle() == 0.0F) {
                        // The font has no italic face: slant the text by shearing
                        lineMatrix.getTransform().concatenate(AffineTransform.getShearInstance(-0.17, 0.0));
                        getGraphics2D().setTransform(lineMatrix.getTransform());
                        GraphicsPath2 bounds = new GraphicsPath2();
                        // The offset keeps the slanted text anchored. It is x minus the sheared
                        // first bound's x, plus the sheared span times ascent over height. With
                        // first x 10, last x 6, ascent 12 and height 16, the result is x - (10 - 4
                        // * 12 / 16) = x - 7.
                        SizeF2 size = measureString(text, scaledFont, new PointF2(x, y), format).copy();
                        bounds.addRectangle(x, y, size.getWidth(), size.getHeight());
                        bounds.transform(Matrix2.wrap(AffineTransform.getShearInstance(-0.17, 0.0)));
                        FontMetrics fontMetrics = getGraphics2D().getFontMetrics(FontDescriptor.toAwtFont(scaledFont));
                        if (bounds.getPointCount() > 0) {
                            italicOffset = x - (bounds.getPoints()[0].getX()
                                    + (bounds.getLastPoint().getX() - bounds.getPoints()[0].getX())
                                    * fontMetrics.getAscent() / fontMetrics.getHeight());
                        }
                    }
                    // For a texture brush, the brush saves its graphics state before each line and
                    // restores it afterwards, even when draw throws.
                    if (brush instanceof TextureBrush2) {
                        ((TextureBrush2) brush).saveGraphicsState(this);
                        try {
                            line.draw(this, x + italicOffset, y);
                        } finally {
                            ((TextureBrush2) brush).restoreGraphicsState(this);
                        }
                    } else {
                        line.draw(this, x + italicOffset, y);
                    }
                    getGraphics2D().setTransform(lineTransform);
                }
            } finally {
                // The clip was saved under the device transform, and AWT reads a clip shape in the
                // current user space, so that transform is set again before the clip is restored.
                // A null saved clip clears the clip.
                if (clipToLayout && width != 0.0F && height != 0.0F) {
                    getGraphics2D().setTransform(getDeviceTransform());
                    getGraphics2D().setClip(savedClip);
                }
            }
        } finally {
            getGraphics2D().setTransform(savedTransform);
            getGraphics2D().setPaint(savedPaint);
        }
    }

    private void findNumbers(String text, ArrayHolder<List<String>> numbers, ArrayHolder<List<Integer>> positions) {
        // Each match is an optional sign, then digits, then an optional separator with more
        // digits. The match text and its start index go into the two lists in text order, so entry
        // i of one list belongs with entry i of the other. For "a -12.5 b 7" the lists become
        // ["-12.5", "7"] and [2, 10].
        Matcher matcher = Pattern.compile("((-|\\+:?)?[0-9]+((,|\\.:?)[0-9]+:?)?)", 235).matcher(text);
        matcher.reset();
        while (matcher.find()) {
            numbers.value.add(matcher.group(1));
            positions.value.add(Integer.valueOf(matcher.start(1)));
        }
    }

    // Replaces the digits and decimal separators of numbers with those of the substitution culture
    private String applyDigitSubstitution(String text, StringFormat2 format) {
        int language = format.getDigitSubstitutionLanguage();
        // Only a positive language with method 2 or 3 changes the text; any other combination
        // returns the text as given.
        if (language > 0 && (format.getDigitSubstitutionMethod() == 3 || format.getDigitSubstitutionMethod() == 2)) {
            CultureInfo2 culture = new CultureInfo2(language);
            String result = text;
            // Cultures whose name ends in "IN" are replaced by one of two fixed cultures, chosen
            // by the substitution method.
            if (culture.getName().endsWith("IN")) {
                if (format.getDigitSubstitutionMethod() == 2) {
                    culture = new CultureInfo2("en-IN");
                } else {
                    culture = new CultureInfo2("mr-IN");
                }
            }
            ArrayHolder<List<String>> numbers = new ArrayHolder<>(new ArrayList<>());
            ArrayHolder<List<Integer>> positions = new ArrayHolder<>(new ArrayList<>());
            findNumbers(result, numbers, positions);
            List<int[]> groups = new ArrayList<>();
            // For cultures whose name starts with "ar", numbers separated only by whitespace, or
            // by nothing, form a group. A gap holding any other character starts a new group. In
            // "1 2, 3" the gap " " keeps 1 and 2 together, while ", " splits, giving groups [0,1]
            // and [2,2].
            if (culture.getName().startsWith("ar")) {
                // Numbers separated only by whitespace form one group whose order is reversed
                int groupStart = 0;
                int groupEnd = groupStart;
                for (int i = 0; i < positions.value.size() - 1; i++) {
                    String[] separators = result.substring(positions.value.get(i) + numbers.value.get(i).length(),
                            positions.value.get(i + 1)).split("[\\s]+");
                    // Splitting a whitespace-only gap yields no elements, and an empty gap yields
                    // one empty string. Only a gap with other characters passes this test.
                    if (separators.length == 1 && separators[0].length() > 0 || separators.length > 1) {
                        groups.add(new int[]{groupStart, groupEnd});
                        groupStart = i + 1;
                    }
                    groupEnd = i + 1;
                }
                groups.add(new int[]{groupStart, groupEnd});
                // The language is set on the number format before its separator and digits are
                // read.
                culture.getNumberFormat().setLanguage(language);
                for (int[] group : groups) {
                    StringBuilder builder = new StringBuilder();
                    // A group's numbers are emitted last to first, with the original gaps
                    // reinserted between them, so "1 2" becomes "2 1" before the digits are
                    // swapped.
                    for (int i = 0; i <= group[1] - group[0]; i++) {
                        // The first dot or comma becomes the culture's decimal separator. Then
                        // each ASCII digit 0 to 9 is replaced by the culture's digit string.
                        String number = numbers.value.get(group[1] - i).replaceFirst("[\\.,]",
                                culture.getNumberFormat().getNumberDecimalSeparator());
                        for (int digit = 0; digit < 10; digit++) {
                            number = number.replaceAll(String.valueOf(digit),
                                    culture.getNumberFormat().getDigits()[digit]);
                        }
                        // Inside a group of several numbers, a leading sign moves to the end, so
                        // "-5" becomes "5-". A single-number group keeps its sign in front.
                        if (group[1] > group[0] && (number.startsWith("+") || number.startsWith("-"))) {
                            number = number.substring(1) + number.charAt(0);
                        }
                        builder.append(number);
                        if (i < group[1] - group[0]) {
                            builder.append(result,
                                    positions.value.get(group[1] - i - 1) + numbers.value.get(group[1] - i - 1).length(),
                                    positions.value.get(group[1] - i));
                        }
                    }
                    // The whole span, from the group's first number to the end of its last number,
                    // is replaced by the rebuilt text.
                    result = result.substring(0, positions.value.get(group[0])) + builder
                            + result.substring(positions.value.get(group[1]) + numbers.value.get(group[1]).length());
                }
            } else {
                // For other cultures, number order is kept, and each number is replaced in place
                // in text order.
                int size = numbers.value.size();
                for (int i = 0; i < size; i++) {
                    String number = numbers.value.get(i).replaceFirst("[\\.,]",
                            culture.getNumberFormat().getNumberDecimalSeparator());
                    for (int digit = 0; digit < 10; digit++) {
                        number = number.replaceAll(String.valueOf(digit),
                                culture.getNumberFormat().getDigits()[digit]);
                    }
                    result = result.substring(0, positions.value.get(i)) + number
                            + result.substring(positions.value.get(i) + numbers.value.get(i).length());
                }
            }
            return result;
        }
        return text;
    }

    // Collapses repeated Cyrillic combining marks into a single mark
    private String collapseRepeatedMarks(String text) {
        // Each pass replaces non-overlapping pairs of a mark with a single mark, and passes repeat
        // until the length stops changing. Three marks become two after the first pass and one
        // after the second.
        for (String mark : new String[]{"\u0483\u0483", "\u0484\u0484", "\u0485\u0485", "\u0486\u0486"}) {
            String previous;
            do {
                previous = text;
                text = previous.replaceAll(mark, mark.substring(1));
            } while (text.length() != previous.length());
        }
        return text;
    }

    private boolean disableArialAntialiasing(FontDescriptor font, StringFormat2 format, int textAntialiasMode) {
        // Applies only when all of these hold: the family name matches case-insensitively, the
        // format is not typographic, the text mode is 2, and the style is non-zero. The hint
        // changes on the Graphics2D alone, not in textAntialiasMode. A true result tells the
        // caller to reapply the stored mode afterwards.
        if (font.getName().equalsIgnoreCase("Arial") && (format == null || !format.isTypographic())
                && textAntialiasMode == 2 && font.getStyle() != 0) {
            RenderingHints renderingHints = getGraphics2D().getRenderingHints();
            renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            getGraphics2D().setRenderingHints(renderingHints);
            return true;
        }
        return false;
    }

    private void pushState(ImageRenderer state) {
        // The new state links to the old top, so the states form a chain from newest to oldest.
        state.setPrevious(this.stateStack);
        this.stateStack = state;
    }

    private ImageRenderer popState() {
        ImageRenderer state = this.stateStack;
        // Removes and returns the top; the stack must hold at least one state.
        this.stateStack = this.stateStack.getPrevious();
        return state;
    }

    private boolean containsState(ImageRenderer state) {
        ImageRenderer current = this.stateStack;
        // Walks from the top through the previous links, comparing states by identity.
        do {
            if (current == state) {
                return true;
            }
            current = current.getPrevious();
        } while (current != null);
        return false;
    }

    @Override
    public void endContainer(PenHolder container) {
        if (container == null) {
            throw new ArgumentNullException("Value of 'container' cannot be null");
        }
        // A container ends by restoring the state held in its PenHolder, which also discards every
        // state saved after it.
        restore(container.getPen());
    }

    @Override
    public PenHolder beginContainer() {
        // A plain container starts from the identity matrix and is flagged as a container, unlike
        // a state from save.
        return new PenHolder(saveState(Matrix2.IDENTITY, true));
    }

    @Override
    public PenHolder beginContainer(Rectangle2 destRect, Rectangle2 srcRect, int unit) {
        // The matrix is built from srcRect and three corners of destRect: upper-left, upper-right
        // and lower-left.
        Matrix2 matrix = new Matrix2(srcRect.copy(),
                new IntPoint[]{new IntPoint(destRect.getX(), destRect.getY()),
                        new IntPoint(destRect.getX() + destRect.getWidth(), destRect.getY()),
                        new IntPoint(destRect.getX(), destRect.getY() + destRect.getHeight())});
        // One page unit is first expressed in unit 2. That amount is then converted from unit 2
        // into the given unit, and the result scales the matrix uniformly.
        float scale = (float) UnitConverter.convertUnits(2, unit, UnitConverter.convertUnits(getPageUnit(), 2, 1.0));
        matrix.scale(scale, scale);
        return new PenHolder(saveState(matrix, true));
    }

    @Override
    public PenHolder beginContainer(RectangleF2 destRect, RectangleF2 srcRect, int unit) {
        Matrix2 matrix = new Matrix2(srcRect.copy(),
                new PointF2[]{new PointF2(destRect.getX(), destRect.getY()),
                        new PointF2(destRect.getX() + destRect.getWidth(), destRect.getY()),
                        new PointF2(destRect.getX(), destRect.getY() + destRect.getHeight())});
        float scale = (float) UnitConverter.convertUnits(2, unit, UnitConverter.convertUnits(getPageUnit(), 2, 1.0));
        matrix.scale(scale, scale);
        return new PenHolder(saveState(matrix, true));
    }

    private ImageRenderer saveState(Matrix2 matrix, boolean isContainer) {
        // The snapshot that ImageRenderer takes of this context is pushed and then returned as the
        // token for restore.
        ImageRenderer state = new ImageRenderer(this, matrix, isContainer);
        pushState(state);
        return state;
    }

    @Override
    public ImageRenderer save() {
        // save uses the identity matrix and is not flagged as a container.
        return saveState(Matrix2.IDENTITY, false);
    }

    @Override
    public void restore(ImageRenderer state) {
        // A state that is not on the stack, such as one already restored, is ignored. Otherwise
        // states are popped down to and including the requested one before it is applied. With A,
        // B and C saved, restore(B) drops C and B, applies B, and leaves A.
        if (containsState(state)) {
            for (ImageRenderer popped = popState(); popped != state; popped = popState()) {
                // discard the states saved after the requested one
            }
            state.restore(this);
        }
    }

    @Override
    public void addMetafileComment(byte[] data) {
        throw new NotImplementedException();
    }

    @Override
    public void excludeClip(Rectangle2 rect) {
        // Mode 4 subtracts the rectangle from the current clip.
        setClip(rect, 4);
    }

    @Override
    public void excludeClip(Region2 region) {
        if (region == null) {
            throw new ArgumentNullException("region");
        }
        setClip(region, 4);
    }

    @Override
    public void fillClosedCurve(Brush2 brush, PointF2[] points) {
        // Through the overload chain, the fill mode defaults to 0 and the tension to 0.5.
        fillClosedCurve(brush, points, 0);
    }

    @Override
    public void fillClosedCurve(Brush2 brush, IntPoint[] points) {
        fillClosedCurve(brush, points, 0);
    }

    @Override
    public void fillClosedCurve(Brush2 brush, PointF2[] points, int fillMode) {
        fillClosedCurve(brush, points, fillMode, 0.5F);
    }

    @Override
    public void fillClosedCurve(Brush2 brush, IntPoint[] points, int fillMode) {
        fillClosedCurve(brush, points, fillMode, 0.5F);
    }

    @Override
    public void fillClosedCurve(Brush2 brush, PointF2[] points, int fillMode, float tension) {
        // The fill mode travels with the path into fillPath.
        GraphicsPath2 path = new GraphicsPath2(fillMode);
        path.addClosedCurve(points, tension);
        fillPath(brush, path);
    }

    @Override
    public void fillClosedCurve(Brush2 brush, IntPoint[] points, int fillMode, float tension) {
        GraphicsPath2 path = new GraphicsPath2(fillMode);
        path.addClosedCurve(points, tension);
        fillPath(brush, path);
    }

    @Override
    public void fillEllipse(Brush2 brush, Rectangle2 rect) {
        fillEllipse(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillEllipse(Brush2 brush, RectangleF2 rect) {
        fillEllipse(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillEllipse(Brush2 brush, float x, float y, float width, float height) {
        // Ellipses are filled directly as an AWT shape, without building a GraphicsPath2.
        this.shapeRenderer.fillWithBrush(brush, new Ellipse2D.Float(x, y, width, height));
    }

    @Override
    public void fillEllipse(Brush2 brush, int x, int y, int width, int height) {
        fillEllipse(brush, (float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public void fillPath(Brush2 brush, GraphicsPath2 path) {
        // Every path fill goes through the shape renderer's brush route.
        this.shapeRenderer.drawPathWithBrush(brush, path);
    }

    @Override
    public void fillPie(Brush2 brush, Rectangle2 rect, float startAngle, float sweepAngle) {
        fillPie(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void fillPie(Brush2 brush, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        fillPie(brush, (float) x, (float) y, (float) width, (float) height, (float) startAngle, (float) sweepAngle);
    }

    @Override
    public void fillPie(Brush2 brush, float x, float y, float width, float height, float startAngle,
                        float sweepAngle) {
        GraphicsPath2 path = new GraphicsPath2();
        // The closed arc is filled through fillPath, like any other path.
        path.addClosedArc(x, y, width, height, startAngle, sweepAngle);
        fillPath(brush, path);
    }

    @Override
    public void fillPolygon(Brush2 brush, PointF2[] points) {
        // Fill mode 0 is the default.
        fillPolygon(brush, points, 0);
    }

    @Override
    public void fillPolygon(Brush2 brush, IntPoint[] points) {
        fillPolygon(brush, points, 0);
    }

    @Override
    public void fillPolygon(Brush2 brush, IntPoint[] points, int fillMode) {
        GraphicsPath2 path = new GraphicsPath2(fillMode);
        // addLines followed by closeIfNonEmpty makes one closed figure. An empty array leaves the
        // path without a figure to close.
        path.addLines(points);
        path.closeIfNonEmpty();
        fillPath(brush, path);
    }

    @Override
    public void fillPolygon(Brush2 brush, PointF2[] points, int fillMode) {
        GraphicsPath2 path = new GraphicsPath2(fillMode);
        path.addLines(points);
        path.closeIfNonEmpty();
        fillPath(brush, path);
    }

    @Override
    public void fillRectangle(Brush2 brush, RectangleF2 rect) {
        fillRectangle(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillRectangle(Brush2 brush, Rectangle2 rect) {
        fillRectangle(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillRectangle(Brush2 brush, int x, int y, int width, int height) {
        fillRectangle(brush, (float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public void fillRectangle(Brush2 brush, float x, float y, float width, float height) {
        // A texture brush with wrap mode 4 has its transform saved, then set back after the fill,
        // even if the fill throws.
        if (brush instanceof TextureBrush2 && ((TextureBrush2) brush).getWrapMode() == 4) {
            Matrix2 savedTransform = ((TextureBrush2) brush).getTransform();
            try {
                this.shapeRenderer.fillWithBrush(brush, new Rectangle2D.Float(x, y, width, height));
            } finally {
                ((TextureBrush2) brush).setTransform(savedTransform);
            }
        } else {
            this.shapeRenderer.fillWithBrush(brush, new Rectangle2D.Float(x, y, width, height));
        }
    }

    @Override
    public void fillRectangles(Brush2 brush, Rectangle2[] rects) {
        // Unlike drawRectangles, this method rejects both null and empty arrays.
        if (rects == null) {
            throw new ArgumentNullException("Value of 'rects' cannot be null");
        }
        if (rects.length == 0) {
            throw new ArgumentException("Value of 'rects' cannot be empty");
        }
        for (Rectangle2 rect : rects) {
            // Each rectangle is filled as a separate path, so overlapping areas are painted again
            // rather than merged.
            GraphicsPath2 path = new GraphicsPath2();
            path.addRectangle(rect);
            fillPath(brush, path);
        }
    }

    @Override
    public void fillRectangles(Brush2 brush, RectangleF2[] rects) {
        if (rects == null) {
            throw new ArgumentNullException("Value of 'rects' cannot be null");
        }
        if (rects.length == 0) {
            throw new ArgumentException("Value of 'rects' cannot be empty");
        }
        for (RectangleF2 rect : rects) {
            GraphicsPath2 path = new GraphicsPath2();
            path.addRectangle(rect);
            // The float overload fills the native path directly instead of going through fillPath.
            this.shapeRenderer.fillWithBrush(brush, path.getNativePath());
        }
    }

    @Override
    public void fillRegion(Brush2 brush, Region2 region) {
        // The region's shape is filled as it is; a null region fails when toShape is called.
        this.shapeRenderer.fillWithBrush(brush, region.toShape());
    }

    @Override
    public void flush() {
        flush(0);
    }

    @Override
    public void flush(int intention) {
        // The intention argument is not used. The current frame's AWT image is flushed whenever an
        // image is attached.
        if (image != null) {
            image.getData().getCurrent().getImage().flush();
        }
    }

    @Override
    public Color2 getNearestColor(Color2 color) {
        throw new NotImplementedException();
    }

    private void intersectClip(Area area) {
        // Mode 1 intersects the area with the current clip.
        combineClip(area, 1);
    }

    @Override
    public void intersectClip(Region2 region) {
        if (region == null) {
            throw new ArgumentNullException("region");
        }
        // Intersecting with an infinite region leaves the clip unchanged, so that case is skipped.
        if (!region.isInfinite(this)) {
            intersectClip(region.toShape());
        }
    }

    @Override
    public void intersectClip(RectangleF2 rect) {
        // The rectangle is combined in world units, like every other clip source.
        intersectClip(new Area(rect.toAwtRectangle()));
    }

    @Override
    public void intersectClip(Rectangle2 rect) {
        intersectClip(new Area(rect.toAwtRectangle()));
    }

    @Override
    public boolean isVisible(IntPoint point) {
        return isVisible(point.getX(), point.getY());
    }

    @Override
    public boolean isVisible(RectangleF2 rect) {
        // The rectangle counts as visible only when the clip contains it completely, not when it
        // merely overlaps. It is tested against the Graphics2D clip as given, with no world or
        // page transform applied.
        Shape clip = getGraphics2D().getClip();
        return clip == null || clip.contains(rect.toAwtRectangle());
    }

    @Override
    public boolean isVisible(PointF2 point) {
        return isVisible(point.getX(), point.getY());
    }

    @Override
    public boolean isVisible(Rectangle2 rect) {
        return isVisible(RectangleF2.fromRectangle(rect));
    }

    @Override
    public boolean isVisible(float x, float y) {
        // With no clip, every point is visible. Otherwise the coordinates are tested as given
        // against the Graphics2D clip.
        Shape clip = getGraphics2D().getClip();
        return clip == null || clip.contains(x, y);
    }

    @Override
    public boolean isVisible(int x, int y) {
        return isVisible((float) x, (float) y);
    }

    @Override
    public boolean isVisible(float x, float y, float width, float height) {
        return isVisible(new RectangleF2(x, y, width, height));
    }

    @Override
    public boolean isVisible(int x, int y, int width, int height) {
        return isVisible((float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public Region2[] measureCharacterRanges(String text, FontDescriptor font, RectangleF2 layoutRect, StringFormat2 format) {
        // Null or empty text returns an empty array before the font and format are checked.
        if (text != null && text.length() != 0) {
            if (font == null) {
                throw new ArgumentNullException("Value of 'font' cannot be null");
            }
            if (format == null) {
                throw new ArgumentException("Value of 'stringFormat' is invalid");
            }
            Region2 infinite = new Region2();
            // With a non-positive width and a negative height, every range gets the same default
            // region instance. With a non-positive width alone, the width becomes that region's
            // bounds width. Both adjustments change the caller's layoutRect.
            if (layoutRect.getWidth() <= 0.0) {
                if (layoutRect.getHeight() < 0.0) {
                    Region2[] regions = new Region2[format.getRanges().length];
                    for (int i = 0; i < format.getRanges().length; i++) {
                        regions[i] = infinite;
                    }
                    return regions;
                }
                layoutRect.setWidth(infinite.getBounds().width);
            }
            if (layoutRect.getHeight() <= 0.0) {
                layoutRect.setHeight(infinite.getBounds().height);
            }
            Point2[] ranges = format.getRanges();
            if (ranges != null && ranges.length != 0) {
                // Each range holds a start and a length and must lie inside the text. With a text
                // length of 5, the range (3,3) is rejected because 3+3 exceeds 5.
                for (Point2 range : format.getRanges()) {
                    if (range.getX() + range.getY() > text.length() || range.getX() < 0) {
                        throw new ArgumentException("Value of 'stringFormat' is invalid");
                    }
                }
                GraphicsPath2[] paths = new GraphicsPath2[ranges.length];
                for (int i = 0; i < paths.length; i++) {
                    paths[i] = new GraphicsPath2();
                }
                // The layout is built once, and every range is then checked against each of its
                // lines.
                TextLayout2 layout = new TextLayout2(this, text, font, getGraphics2D().getFontRenderContext(), format,
                        layoutRect.getWidth(), layoutRect.getHeight(), true);
                for (TextLine line = layout.nextLine(); line != null; line = layout.nextLine()) {
                    for (int i = 0; i < ranges.length; i++) {
                        int first = ranges[i].getX();
                        int length = ranges[i].getY();
                        // If the range contains an ampersand and a hotkey prefix mode is set, the
                        // length is reduced by one, only once however many ampersands the range
                        // holds.
                        if (text.substring(first, first + length).contains("&") && format.getHotkeyPrefix() != 0) {
                            length--;
                        }
                        int end = first + length;
                        int lineStart = line.getStartIndex();
                        // A range touches a line when it starts before the line's end and ends
                        // after its start. For a line spanning 10 to 20 and a range starting at 15
                        // with length 10, the offset is the width of 10..15. Because 25 lies
                        // beyond 20, the width is the rest of the line's extent.
                        if (first < line.getEndIndex() && end > lineStart) {
                            float offset;
                            // A range that starts before this line is clamped to the line's start,
                            // with zero offset.
                            if (first > lineStart) {
                                offset = line.measureRange(lineStart, first);
                            } else {
                                offset = 0.0F;
                                first = lineStart;
                            }
                            float rangeWidth = end < line.getEndIndex() ? line.measureRange(first, end)
                                    : line.getExtent() - offset;
                            // The rectangle's cross size starts as the sum of the line's top and
                            // bottom insets.
                            float lineHeight = line.getInsetTop() + line.getInsetBottom();
                            float lineX = line.getHorizontalStart();
                            float lineY = line.getVerticalStart();
                            float left;
                            // Vertical text advances the offset along y and starts the rectangle
                            // one bottom inset left of the line. Horizontal text advances along x,
                            // and alignment 0 raises the rectangle by the top inset.
                            if (format.isVertical()) {
                                lineY += offset;
                                left = lineX - line.getInsetBottom();
                            } else {
                                left = lineX + offset;
                                if (format.getAlignment() == 0) {
                                    lineY -= line.getInsetTop();
                                }
                            }
                            // When the line plus its insets exceeds the layout's effective extent,
                            // only the visible part is kept. With an extent of 50, a line of 45
                            // and insets totalling 8, the visible amount is 5. That 5 becomes the
                            // size, or, for vertical right-to-left text, shifts the left edge by 5
                            // and leaves 3.
                            if (line.getHeight() + lineHeight > layout.getEffectiveExtent()) {
                                float visibleHeight = layout.getEffectiveExtent() - line.getHeight();
                                if (format.isVertical() && format.isDirectionRightToLeft()) {
                                    left += visibleHeight;
                                    lineHeight -= visibleHeight;
                                } else {
                                    lineHeight = visibleHeight;
                                }
                            }
                            // Vertical rectangles swap width and height. The origin is truncated
                            // to whole units, and the size is rounded up.
                            if (format.isVertical()) {
                                paths[i].addRectangle((int) (left + layoutRect.getX()),
                                        (int) (lineY + layoutRect.getY()), (float) Math.ceil(lineHeight),
                                        (float) Math.ceil(rangeWidth));
                            } else {
                                paths[i].addRectangle((int) (left + layoutRect.getX()),
                                        (int) (lineY + layoutRect.getY()), (float) Math.ceil(rangeWidth),
                                        (float) Math.ceil(lineHeight));
                            }
                        }
                    }
                }
                // The layout's region transform, when present, is applied to every path so the
                // regions line up with rendered text.
                AffineTransform regionTransform = layout.getRegionTransform();
                if (regionTransform != null) {
                    for (GraphicsPath2 path : paths) {
                        path.getNativePath().transform(regionTransform);
                    }
                }
                Region2[] regions = new Region2[ranges.length];
                for (int i = 0; i < regions.length; i++) {
                    // If either layout dimension is negative, each region falls back to the
                    // current clip.
                    if (!(layoutRect.getWidth() < 0.0F) && !(layoutRect.getHeight() < 0.0F)) {
                        regions[i] = new Region2(paths[i]);
                    } else {
                        regions[i] = getClip();
                    }
                }
                return regions;
            }
            return new Region2[0];
        }
        return new Region2[0];
    }

    @Override
    public SizeF2 measureString(String text, FontDescriptor font) {
        // Without a format or a layout size, the text is measured with unlimited width and height.
        return measureText(text, font, null, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    @Override
    public SizeF2 measureString(String text, FontDescriptor font, SizeF2 layoutArea) {
        return measureString(text, font, layoutArea.copy(), null);
    }

    @Override
    public SizeF2 measureString(String text, FontDescriptor font, int width) {
        return measureString(text, font, width, null);
    }

    @Override
    public SizeF2 measureString(String text, FontDescriptor font, SizeF2 layoutArea, StringFormat2 format) {
        return measureText(text, font, format, layoutArea.getWidth(), layoutArea.getHeight(), null);
    }

    @Override
    public SizeF2 measureString(String text, FontDescriptor font, int width, StringFormat2 format) {
        // An integer width limits the line length, while the height gets a very large finite
        // bound.
        return measureText(text, font, format, width, 2.1474836E09F, null);
    }

    @Override
    public SizeF2 measureString(String text, FontDescriptor font, PointF2 origin, StringFormat2 format) {
        // The origin does not affect the measured size.
        return measureText(text, font, format, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    @Override
    public SizeF2 measureString(String text, FontDescriptor font, SizeF2 layoutArea, StringFormat2 format,
                                int[] charactersFitted, int[] linesFilled) {
        // Each out array needs at least one element. Both are zeroed first, then receive the line
        // count and the number of characters the layout reached.
        linesFilled[0] = 0;
        charactersFitted[0] = 0;
        int[] counts = new int[2];
        SizeF2 size = measureText(text, font, format, layoutArea.getWidth(), layoutArea.getHeight(), counts);
        linesFilled[0] = counts[0];
        charactersFitted[0] = counts[1];
        return size;
    }

    private SizeF2 measureText(String text, FontDescriptor font, StringFormat2 format, float width, float height,
                               int[] counts) {
        // Null or empty text measures as an empty size, without the font being checked.
        if (text != null && !text.isEmpty()) {
            if (font == null) {
                throw new ArgumentNullException("font");
            }
            FontDescriptor originalFont = font;
            // Non-positive limits become a very large finite bound, while an infinite limit is
            // kept as given.
            if (width <= 0.0F) {
                width = 2.1474836E09F;
            }
            if (height <= 0.0F) {
                height = 2.1474836E09F;
            }
            if (counts != null) {
                counts[0] = 0;
                counts[1] = 0;
            }
            // The mode is restored in finally because setTextAntialiasMode rewrites the text hints
            // for it, undoing any hint change made while measuring.
            int savedTextAntialiasMode = getTextAntialiasMode();
            try {
                // Font resolution matches drawStringInternal but skips digit substitution, and
                // here the font is scaled before adjustForFormat.
                String preparedText = FontAvailability.prepareText(font,
                        FontAvailability.filterText(font.getName(), text));
                FontDescriptor resolvedFont = FontAvailability.findFontFor(font, preparedText);
                String resolvedName = resolvedFont.getName();
                FontDescriptor measureFont = substituteFont(resolvedFont);
                if (!resolvedName.equalsIgnoreCase(measureFont.getName())) {
                    measureFont = FontAvailability.findFallbackFont(measureFont, preparedText, 1);
                }
                String cleanText = collapseRepeatedMarks(removeNullChars(preparedText));
                FontDescriptor scaledFont = FontUtils.scaleToGraphics(this, measureFont);
                FontDescriptor scaledOriginalFont = FontUtils.scaleToGraphics(this, originalFont);
                FontDescriptor adjustedFont = FontUtils.adjustForFormat(scaledFont, format, getTextAntialiasMode());
                TextLayout2 layout = new TextLayout2(this, cleanText, adjustedFont, scaledOriginalFont,
                        getGraphics2D().getFontRenderContext(), format, width, height, true);
                int lineCount = layout.getLineCount();
                float measuredWidth = layout.getWidth();
                float measuredHeight = layout.getHeight();
                // Vertical formats report width and height swapped.
                if (format != null && format.isVertical()) {
                    float swap = measuredHeight;
                    measuredHeight = measuredWidth;
                    measuredWidth = swap;
                }
                if (counts != null) {
                    counts[0] = lineCount;
                    // The number of characters fitted is the layout's line end.
                    counts[1] = layout.getLineEnd();
                }
                // Unless no-clip is set, the size is capped at the limits: a text 130 wide in a
                // 100-wide box reports 100. An infinite limit caps nothing.
                if (format == null || !format.isNoClip()) {
                    if (measuredWidth > width) {
                        measuredWidth = width;
                    }
                    if (measuredHeight > height) {
                        measuredHeight = height;
                    }
                }
                return new SizeF2(measuredWidth, measuredHeight);
            } finally {
                setTextAntialiasMode(savedTextAntialiasMode);
            }
        }
        return SizeF2.getEmpty().copy();
    }

    @Override
    public void multiplyTransform(Matrix2 matrix) {
        // The order defaults to 0.
        multiplyTransform(matrix, 0);
    }

    @Override
    public void multiplyTransform(Matrix2 matrix, int order) {
        // Null and non-invertible matrices are rejected before the world matrix changes, so the
        // inverse cache can always be recomputed.
        if (matrix == null) {
            throw new ArgumentNullException("Value of 'matrix' cannot be null");
        }
        if (!matrix.isInvertible()) {
            throw new ArgumentException("Value of 'matrix' is invalid");
        }
        applyTransform(matrix.getTransform(), order);
        // The inverse cache is refreshed after the change so getClip stays in step with the world
        // transform.
        this.transform = getInverseTransform(getTransform());
    }

    @Override
    public void resetClip() {
        this.transform = new AffineTransform();
        setClipShape(null);
    }

    @Override
    public void resetTransform() {
        // The matrix is reset in place, and the inverse cache is set to identity to match.
        getCurrentMatrix().reset();
        this.transform = new AffineTransform();
    }

    @Override
    public void rotateTransform(float angle) {
        rotateTransform(angle, 0);
    }

    @Override
    public void rotateTransform(float angle, int order) {
        // The angle is given in degrees and converted to radians, so 90 rotates by pi/2.
        applyTransform(AffineTransform.getRotateInstance(Math.toRadians(angle)), order);
        this.transform = getInverseTransform(getTransform());
    }

    @Override
    public void scaleTransform(float sx, float sy) {
        scaleTransform(sx, sy, 0);
    }

    @Override
    public void scaleTransform(float sx, float sy, int order) {
        // A zero factor would make the matrix singular, so it is rejected before anything changes.
        if (sx != 0.0F && sy != 0.0F) {
            applyTransform(AffineTransform.getScaleInstance(sx, sy), order);
            this.transform = getInverseTransform(getTransform());
            return;
        }
        throw new ArgumentException("Value of 'sx' or 'sy' is invalid");
    }

    @Override
    public void setClip(RectangleF2 rect) {
        // The single-argument setClip overloads all replace the clip (mode 0).
        setClip(rect.copy(), 0);
    }

    @Override
    public void setClip(GraphicsPath2 path) {
        setClip(path, 0);
    }

    @Override
    public void setClip(Rectangle2 rect) {
        setClip(rect.copy(), 0);
    }

    @Override
    public void setClip(GraphicsContext2 other) {
        setClip(other, 0);
    }

    @Override
    public void setClip(Region2 region) {
        setClip(region, 0);
    }

    @Override
    public void setClip(GraphicsContext2 other, int combineMode) {
        if (other == null) {
            // A null source throws a plain NullPointerException, unlike the other clip setters.
            throw new NullPointerException();
        }
        // The other context's clip is returned in its world units. Unless it equals a default
        // Region2, it is then mapped through the inverses of that context's page scale transform
        // and world matrix. After that, combineClip maps it into this context's device space. If
        // an inversion fails, a warning is logged and that step uses identity.
        Region2 region = other.getClip();
        AffineTransform inverseMatrix = new AffineTransform();
        AffineTransform inverseScale = new AffineTransform();
        try {
            inverseScale = getPageScaleTransform(other).createInverse();
            inverseMatrix = other.getTransform().getTransform().createInverse();
        } catch (NoninvertibleTransformException e) {
            Diagnostics.warn(e.getMessage());
        }
        Area area = region.toShape();
        if (!Region2.areEqual(region, new Region2())) {
            area.transform(inverseScale);
            area.transform(inverseMatrix);
        }
        combineClip(area, combineMode);
    }

    @Override
    public void setClip(Rectangle2 rect, int combineMode) {
        setClip(RectangleF2.fromRectangle(rect), combineMode);
    }

    @Override
    public void setClip(RectangleF2 rect, int combineMode) {
        combineClip(new Area(rect.toAwtRectangle()), combineMode);
    }

    @Override
    public void setClip(Region2 region, int combineMode) {
        if (region == null) {
            throw new ArgumentNullException("region");
        }
        // Infinite regions are handled apart, because combining with them mostly reduces to
        // clearing the clip.
        if (region.isInfinite(this)) {
            setInfiniteClip(region, combineMode);
            return;
        }
        // A clone of the region's area is combined, so the region's own shape object is not passed
        // on.
        combineClip((Area) region.toShape().clone(), combineMode);
    }

    @Override
    public void setClip(GraphicsPath2 path, int combineMode) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        // The native path is converted into an AWT shape and wrapped in an Area before combining.
        combineClip(new Area(PathConverter.toShape(path.getNativePath())), combineMode);
    }

    private void setInfiniteClip(Region2 region, int combineMode) {
        Area area = (Area) region.toShape().clone();
        // Replacing with, or uniting with, an infinite region clears the clip. Intersecting clears
        // it only when the current clip is infinite too, and combines otherwise. Modes 3 to 5
        // combine normally, and any other mode throws.
        boolean infinite = getClip().isInfinite(this);
        switch (combineMode) {
            case 0:
                setClipShape(null);
                break;
            case 1:
                if (infinite) {
                    setClipShape(null);
                    break;
                }
                combineClip(area, combineMode);
                break;
            case 2:
                setClipShape(null);
                break;
            case 3:
            case 4:
            case 5:
                combineClip(area, combineMode);
                break;
            default:
                throw new ArgumentException();
        }
    }

    private void combineClip(Area area, int combineMode) {
        // The area goes from world units through the world matrix, then through the device scale,
        // and is then simplified. All combining therefore happens in the Graphics2D clip space.
        Shape shape = UnitConverter.simplify(UnitConverter.transformShape(
                UnitConverter.transformShape(area, getTransform().getTransform()),
                getDeviceScaleTransform(this)));
        // Mode 0 replaces the clip outright and refreshes the inverse cache.
        if (combineMode == 0) {
            this.transform = getInverseTransform(getTransform());
            setClipShape(shape);
        } else {
            Shape clip = getGraphics2D().getClip();
            // With no clip, the current area is the shape of a default Region2.
            Shape current = clip == null ? new Region2().toShape() : clip;
            Area currentArea = new Area(UnitConverter.simplify(current));
            Area newArea = new Area(shape);
            // Take a current span of 0..100 and a new span of 50..150 along x. Mode 1 keeps
            // 50..100, mode 2 gives 0..150, mode 3 keeps 0..50 and 100..150, mode 4 keeps 0..50,
            // and mode 5 keeps 100..150.
            switch (combineMode) {
                case 1:
                    currentArea.intersect(newArea);
                    setClipShape(currentArea);
                    break;
                case 2:
                    currentArea.add(newArea);
                    setClipShape(currentArea);
                    break;
                case 3:
                    currentArea.exclusiveOr(newArea);
                    setClipShape(currentArea);
                    break;
                case 4:
                    currentArea.subtract(newArea);
                    setClipShape(currentArea);
                    break;
                case 5:
                    newArea.subtract(currentArea);
                    setClipShape(newArea);
                    this.transform = getInverseTransform(getTransform());
                    break;
                default:
                    throw new ArgumentException();
            }
        }
    }

    static AffineTransform getInverseTransform(Matrix2 matrix) {
        // The matrix is copied before inverting, so the caller's matrix is left unchanged.
        Matrix2 inverse = matrix.copy();
        inverse.invert();
        return inverse.getTransform();
    }

    void setClipShape(Shape shape) {
        if (shape == null) {
            getGraphics2D().setClip(null);
        } else {
            // A rectangle that reaches the default region's bounds in width or in height clears
            // the clip instead of setting it. Smaller rectangles and all non-rectangular shapes
            // are set as given.
            Shape rectangle = UnitConverter.asRectangle(shape);
            if (rectangle instanceof Rectangle2D.Double) {
                Rectangle bounds = new Region2().getBounds();
                Rectangle2D.Double rect = (Rectangle2D.Double) rectangle;
                if (!(rect.getWidth() >= bounds.width) && !(rect.getHeight() >= bounds.height)) {
                    getGraphics2D().setClip(rect);
                } else {
                    getGraphics2D().setClip(null);
                }
            } else {
                getGraphics2D().setClip(shape);
            }
        }
    }

    static AffineTransform getPageScaleTransform(GraphicsContext2 context) {
        // The three scale factors multiply: the resolution over the screen resolution, then the
        // page scale, then one page unit expressed in unit 1. At 192 dpi on a 96 dpi screen with
        // page scale 1.5, the first two factors give 3.
        AffineTransform result = new AffineTransform();
        AffineTransform dpiScale = new AffineTransform();
        dpiScale.scale(context.getDpiX() / UnitConverter.getScreenDpiX(),
                context.getDpiY() / UnitConverter.getScreenDpiY());
        result.concatenate(dpiScale);
        AffineTransform pageScale = new AffineTransform();
        pageScale.scale(context.getPageScale(), context.getPageScale());
        result.concatenate(pageScale);
        AffineTransform unitScale = new AffineTransform();
        double scale = UnitConverter.convertUnits(context.getPageUnit(), 1, 1.0);
        unitScale.scale(scale, scale);
        result.concatenate(unitScale);
        return result;
    }

    static AffineTransform getDeviceScaleTransform(GraphicsContext2 context) {
        AffineTransform result = new AffineTransform();
        // Same factors as getPageScaleTransform, except that device units skip the resolution
        // factor and page unit 1 skips the page scale.
        if (!UnitConverter.isDeviceUnit(context.getPageUnit())) {
            AffineTransform dpiScale = new AffineTransform();
            dpiScale.scale(context.getDpiX() / UnitConverter.getScreenDpiX(),
                    context.getDpiY() / UnitConverter.getScreenDpiY());
            result.concatenate(dpiScale);
        }
        if (context.getPageUnit() != 1) {
            AffineTransform pageScale = new AffineTransform();
            pageScale.scale(context.getPageScale(), context.getPageScale());
            result.concatenate(pageScale);
        }
        AffineTransform unitScale = new AffineTransform();
        double scale = UnitConverter.convertUnits(context.getPageUnit(), 1, 1.0);
        unitScale.scale(scale, scale);
        result.concatenate(unitScale);
        return result;
    }

    static AffineTransform getInverseDeviceScaleTransform(GraphicsContext2 context) {
        AffineTransform deviceScale = getDeviceScaleTransform(context);
        // If the scale cannot be inverted, a warning is logged and identity is returned.
        try {
            return deviceScale.createInverse();
        } catch (NoninvertibleTransformException e) {
            Diagnostics.warn(e.getMessage());
            return new AffineTransform();
        }
    }

    @Override
    public void transformPoints(int destSpace, int srcSpace, PointF2[] points) {
        // destSpace and srcSpace are not used. Each point is mapped by the world matrix and
        // updated in place.
        AffineTransform matrix = getTransform().getTransform();
        float[] coords = new float[2];
        for (PointF2 point : points) {
            coords[0] = point.getX();
            coords[1] = point.getY();
            matrix.transform(coords, 0, coords, 0, 1);
            point.setX(coords[0]);
            point.setY(coords[1]);
        }
    }

    @Override
    public void transformPoints(int destSpace, int srcSpace, IntPoint[] points) {
        AffineTransform matrix = getTransform().getTransform();
        float[] coords = new float[2];
        for (IntPoint point : points) {
            coords[0] = point.getX();
            coords[1] = point.getY();
            matrix.transform(coords, 0, coords, 0, 1);
            // Casting truncates toward zero, so 2.7 becomes 2 and -2.7 becomes -2.
            point.setX((int) coords[0]);
            point.setY((int) coords[1]);
        }
    }

    @Override
    public void translateClip(int dx, int dy) {
        translateClip((float) dx, (float) dy);
    }

    @Override
    public void translateClip(float dx, float dy) {
        // Without a clip there is nothing to move.
        if (getGraphics2D().getClip() != null) {
            Shape clip = getGraphics2D().getClip();
            AffineTransform matrix = getTransform().getTransform();
            AffineTransform deviceScale = getDeviceScaleTransform(this);
            // The device clip is taken back into world units, shifted there by dx and dy, then
            // mapped forward again, so the shift is in world units. If an inversion fails, a
            // warning is logged and the shift applies to the clip as reached so far.
            try {
                AffineTransform inverseMatrix = matrix.createInverse();
                clip = deviceScale.createInverse().createTransformedShape(clip);
                clip = inverseMatrix.createTransformedShape(clip);
            } catch (NoninvertibleTransformException e) {
                Diagnostics.warn(e.getMessage());
            }
            Shape shape = deviceScale.createTransformedShape(matrix.createTransformedShape(
                    AffineTransform.getTranslateInstance(dx, dy).createTransformedShape(clip)));
            setClipShape(new Area(shape));
        }
    }

    @Override
    public void translateTransform(float dx, float dy) {
        translateTransform(dx, dy, 0);
    }

    @Override
    public void translateTransform(float dx, float dy, int order) {
        // Like rotate and scale, translation updates the world matrix and then refreshes the
        // inverse cache.
        applyTransform(AffineTransform.getTranslateInstance(dx, dy), order);
        this.transform = getInverseTransform(getTransform());
    }

    @Override
    public Region2 getClip() {
        Shape clip = getGraphics2D().getClip();
        // No clip gives a default Region2, and an empty clip gives a region that has been made
        // empty.
        if (clip == null) {
            return new Region2();
        }
        Area area = new Area(clip);
        if (area.isEmpty()) {
            Region2 region = new Region2();
            region.makeEmpty();
            return region;
        }
        // The device clip is mapped back through the inverse device scale, then through the cached
        // inverse world transform.
        return toRegion(area.createTransformedArea(getInverseDeviceScaleTransform(this))
                .createTransformedArea(this.transform));
    }

    private Region2 toRegion(Shape shape) {
        if (shape == null) {
            return null;
        }
        GraphicsPath2 path = GraphicsPath2.fromShape(shape);
        return new Region2(path);
    }

    @Override
    public RectangleF2 getClipBounds() {
        Shape clip = getGraphics2D().getClip();
        Area area;
        // Only the clip's bounding box is used. Under a rotated transform, the result is the
        // bounding box of that mapped box, which can be larger than the clip.
        if (clip == null) {
            area = new Region2().toShape();
        } else {
            area = new Area(clip.getBounds2D());
        }
        Area unscaled = area.createTransformedArea(getInverseDeviceScaleTransform(this));
        // Unlike getClip, this recomputes the inverse from the current matrix instead of reading
        // the cache.
        Rectangle2D bounds = new Area(unscaled).createTransformedArea(getInverseTransform(getTransform()))
                .getBounds2D();
        double x = bounds.getX();
        double y = bounds.getY();
        double width = bounds.getWidth();
        double height = bounds.getHeight();
        return new RectangleF2((float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public int getCompositingMode() {
        return hintState.getCompositingMode();
    }

    @Override
    public void setCompositingMode(int mode) {
        hintState.setCompositingMode(mode);
    }

    @Override
    public int getCompositingQuality() {
        return hintState.getCompositingQuality();
    }

    @Override
    public void setCompositingQuality(int quality) {
        hintState.setCompositingQuality(quality);
        RenderingHints renderingHints = getGraphics2D().getRenderingHints();
        // Qualities 0, 1 and 4 select speed alpha interpolation, and 2 and 3 select quality. Other
        // values are stored with the hints unchanged.
        switch (quality) {
            case 0:
            case 1:
            case 4:
                renderingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION,
                        RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
                break;
            case 2:
            case 3:
                renderingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION,
                        RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
                break;
            default:
                break;
        }
        getGraphics2D().setRenderingHints(renderingHints);
    }

    @Override
    public float getDpiX() {
        return resolutionX;
    }

    @Override
    public float getDpiY() {
        return resolutionY;
    }

    @Override
    public int getInterpolationMode() {
        RenderingHints renderingHints = getGraphics2D().getRenderingHints();
        // The mode is derived from the current hint, keeping the cached value when it maps to that
        // hint. After setInterpolationMode(0), the hint is bilinear and the cache holds 3, so 3 is
        // returned. A nearest-neighbour hint gives 5, and a missing hint gives 0.
        if (renderingHints.containsKey(RenderingHints.KEY_INTERPOLATION)) {
            Object value = renderingHints.get(RenderingHints.KEY_INTERPOLATION);
            if (value == RenderingHints.VALUE_INTERPOLATION_BILINEAR) {
                if (interpolationCache == 3 || interpolationCache == 6 || interpolationCache == 2) {
                    return interpolationCache;
                }
                interpolationCache = 3;
            } else if (value == RenderingHints.VALUE_INTERPOLATION_BICUBIC) {
                if (interpolationCache == 4 || interpolationCache == 7 || interpolationCache == 1) {
                    return interpolationCache;
                }
                interpolationCache = 4;
            } else if (value == RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR) {
                interpolationCache = 5;
            } else {
                interpolationCache = 0;
            }
        } else {
            interpolationCache = 0;
        }
        return interpolationCache;
    }

    @Override
    public void setInterpolationMode(int mode) {
        RenderingHints renderingHints = getGraphics2D().getRenderingHints();
        // Modes are grouped by the AWT hint they select. Modes 0 and 1 are cached as 3, and mode 2
        // as 7. Unknown modes throw before any hint is written.
        switch (mode) {
            case 0:
            case 1:
            case 3:
            case 6:
                interpolationSetting = mode;
                interpolationCache = mode != 1 && mode != 0 ? mode : 3;
                renderingHints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                break;
            case 2:
            case 4:
            case 7:
                interpolationSetting = mode;
                interpolationCache = mode == 2 ? 7 : mode;
                renderingHints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                break;
            case 5:
                interpolationSetting = mode;
                interpolationCache = mode;
                renderingHints.put(RenderingHints.KEY_INTERPOLATION,
                        RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
                break;
            default:
                throw new ArgumentException("InterpolationMode is wrong: " + mode, "InterpolationMode");
        }
        getGraphics2D().setRenderingHints(renderingHints);
    }

    @Override
    public boolean isClipEmpty() {
        return getClip().isEmpty(this);
    }

    @Override
    public boolean isVisibleClipEmpty() {
        // The visible clip is empty when the clip region is empty or when its bounds within the
        // image are empty.
        if (getClip().isEmpty(this)) {
            return true;
        }
        return getVisibleClipBounds().isEmpty();
    }

    @Override
    public float getPageScale() {
        return pageScale;
    }

    @Override
    public void setPageScale(float pageScale) {
        // Only positive scales are accepted.
        if (pageScale <= 0.0F) {
            throw new ArgumentException("PageScale property's value can not be less or equal to zero");
        }
        this.pageScale = pageScale;
    }

    @Override
    public int getPageUnit() {
        return pageUnit;
    }

    @Override
    public void setPageUnit(int pageUnit) {
        // Only 0 is rejected; other values are not range-checked here.
        if (pageUnit == 0) {
            throw new ArgumentException("Bad argument", "value");
        }
        this.pageUnit = pageUnit;
    }

    AffineTransform getDeviceTransform() {
        // UnitConverter combines the world matrix with the page unit and scale; renderString draws
        // text under this transform.
        return UnitConverter.getDeviceTransform(getTransform().getTransform(), getPageUnit(), getPageScale());
    }

    @Override
    public int getRenderMode() {
        return renderMode;
    }

    @Override
    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    @Override
    public IntPoint getRenderingOrigin() {
        return origin;
    }

    @Override
    public void setRenderingOrigin(IntPoint origin) {
        if (origin == null) {
            throw new ArgumentNullException("Argument cannot be null");
        }
        // The point is stored by reference, so later changes to the caller's point show up here.
        this.origin = origin;
    }

    public int getAntialiasMode() {
        return antialiasMode;
    }

    @Override
    public int getEffectiveAntialiasMode() {
        RenderingHints renderingHints = getGraphics2D().getRenderingHints();
        // Returns only 3 or 4. It gives 4 when antialiasing is on and the rendering hint is not
        // speed, and 3 in every other case, including when the hints are absent.
        if (renderingHints.containsKey(RenderingHints.KEY_ANTIALIASING)) {
            Object antialiasing = renderingHints.get(RenderingHints.KEY_ANTIALIASING);
            if (antialiasing == RenderingHints.VALUE_ANTIALIAS_ON) {
                if (renderingHints.containsKey(RenderingHints.KEY_RENDERING)) {
                    Object rendering = renderingHints.get(RenderingHints.KEY_RENDERING);
                    if (rendering == RenderingHints.VALUE_RENDER_QUALITY) {
                        return 4;
                    }
                    if (rendering == RenderingHints.VALUE_RENDER_SPEED) {
                        return 3;
                    }
                }
                return 4;
            }
            if (antialiasing == RenderingHints.VALUE_ANTIALIAS_DEFAULT) {
                return 3;
            }
        }
        return 3;
    }

    @Override
    public void setAntialiasMode(int antialiasMode) {
        this.antialiasMode = antialiasMode;
        RenderingHints renderingHints = getGraphics2D().getRenderingHints();
        // Modes 0, 1 and 3 pick speed rendering without antialiasing. Modes 2 and 4 pick quality
        // rendering with antialiasing.
        switch (antialiasMode) {
            case 0:
            case 1:
            case 3:
                renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
                renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                break;
            case 2:
            case 4:
                renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
                renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                break;
            default:
                throw new ArgumentException("Invalid parameter used.");
        }
        getGraphics2D().setRenderingHints(renderingHints);
    }

    @Override
    public int getSmoothingMode() {
        return smoothingMode;
    }

    @Override
    public void setSmoothingMode(int smoothingMode) {
        // Values outside 0..12 are rejected; accepted values are only stored.
        if (smoothingMode >= 0 && smoothingMode <= 12) {
            this.smoothingMode = smoothingMode;
            return;
        }
        throw new ArgumentException();
    }

    @Override
    public int getTextContrast() {
        return textContrast;
    }

    @Override
    public void setTextContrast(int textContrast) {
        this.textContrast = textContrast;
    }

    @Override
    public int getTextAntialiasMode() {
        return textAntialiasMode;
    }

    @Override
    public void setTextAntialiasMode(int textAntialiasMode) {
        this.textAntialiasMode = textAntialiasMode;
        RenderingHints renderingHints = getGraphics2D().getRenderingHints();
        // Modes 2, 4 and 5 all give antialiased text with fractional metrics, and mode 3 uses the
        // font's gasp table. Other values are stored, and the hints are written back unchanged.
        switch (textAntialiasMode) {
            case 0:
                renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                break;
            case 1:
                renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
                renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                break;
            case 2:
                renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                break;
            case 3:
                renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
                renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                break;
            case 4:
                renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                break;
            case 5:
                renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                break;
            default:
                break;
        }
        getGraphics2D().setRenderingHints(renderingHints);
    }

    @Override
    public Matrix2 getTransform() {
        // A copy is returned, so callers can change it without affecting this context.
        return getCurrentMatrix().copy();
    }

    @Override
    public void setTransform(Matrix2 matrix) {
        if (matrix == null) {
            throw new NullPointerException("Value of 'value' cannot be null");
        }
        if (!matrix.isInvertible()) {
            throw new ArgumentException("Value of 'value' is invalid");
        }
        // The values are copied into the existing matrix, so the caller's matrix stays separate
        // from the context.
        matrix.copyTo(getCurrentMatrix());
        this.transform = getInverseTransform(getTransform());
    }

    @Override
    public Shape getClipShape() {
        return getGraphics2D().getClip();
    }

    @Override
    public Shape getImageBoundsShape() {
        // The field itself is returned, not a copy.
        return imageBounds;
    }

    static Bitmap2 rescale(Bitmap2 bitmap, float scaleX, float scaleY) {
        float absScaleX = Math.abs(scaleX);
        float absScaleY = Math.abs(scaleY);
        // Scales within 1e-6 of 1 in absolute value return the input bitmap itself. The sign of a
        // scale is ignored.
        if (Math.abs(1.0F - absScaleX) <= 1e-06F && Math.abs(1.0F - absScaleY) <= 1e-06F) {
            return bitmap;
        }
        float inverseX = 1.0F / absScaleX;
        float inverseY = 1.0F / absScaleY;
        Bitmap2 result;
        // Formats for which hasBit16 is true are first redrawn onto a new bitmap of a fixed pixel
        // format, and every other bitmap is deep-cloned. Either way the result keeps the source
        // size.
        if (Image2.hasBit16(bitmap.getPixelFormat())) {
            result = new Bitmap2(bitmap.getWidth(), bitmap.getHeight(), 2498570);
            GraphicsContext2.forPage(result).drawImage(bitmap, new IntPoint(0, 0));
        } else {
            result = (Bitmap2) bitmap.deepClone();
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Pixels are copied into an [x][y] array of alpha, red, green and blue, each masked to
        // 0..255.
        int[][][] pixels = new int[width][height][4];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                Color2 color = bitmap.getPixel(x, y);
                pixels[x][y][0] = color.getAlpha() & 0xff;
                pixels[x][y][1] = color.getRed() & 0xff;
                pixels[x][y][2] = color.getGreen() & 0xff;
                pixels[x][y][3] = color.getBlue() & 0xff;
            }
        }
        // The blur uses the inverse scales, so a scale of 0.5 gives 2 on that axis. The bitmap is
        // blurred, not resized.
        GaussianBlur.blur(pixels, inverseX, inverseY);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                result.setPixel(x, y, Color2.fromArgb(pixels[x][y][0], pixels[x][y][1], pixels[x][y][2],
                        pixels[x][y][3]));
            }
        }
        return result;
    }

    private static String removeNullChars(String text) {
        // The pattern is a single NUL character, so every NUL is removed.
        return text.replaceAll("\0", "");
    }

    private static FontDescriptor substituteFont(FontDescriptor font) {
        if (FontUtils.isUnavailable(font)) {
            // The replacement keeps size, style, unit, character set and the vertical flag, and
            // changes only the family.
            return new FontDescriptor("Times New Roman", font.getSize(), font.getStyle(), font.getUnit(), font.getGdiCharSet(),
                    font.isGdiVerticalFont());
        }
        return font;
    }

    @Override
    public RectangleF2 getVisibleClipBounds() {
        if (getClip().isEmpty(this)) {
            return RectangleF2.getEmpty();
        }
        // The clip bounds are intersected with the image rectangle mapped through the inverse
        // world transform. The result is written back into clipBounds.
        Rectangle2D clipBounds = getClipBounds().toAwtRectangle();
        Rectangle2D imageRect = (Rectangle2D) imageBounds.clone();
        // A clip box with non-positive width or height gives an empty rectangle.
        if (!(clipBounds.getWidth() <= 0.0) && !(clipBounds.getHeight() <= 0.0)) {
            Rectangle2D.intersect(clipBounds,
                    getInverseTransform(getTransform()).createTransformedShape(imageRect).getBounds2D(), clipBounds);
            return new RectangleF2(clipBounds);
        }
        return RectangleF2.getEmpty();
    }

    private void applyTransform(AffineTransform transform, int order) {
        // Matrix2.multiply updates the current matrix's AffineTransform in place, and order
        // decides which side the new transform goes on.
        Matrix2.multiply(getCurrentMatrix().getTransform(), transform, order);
    }

    @Override
    public void enumerateMetafile(Metafile metafile, PointF2[] destPoints,
                                  GraphicsContext2.ContextDrawOperation callback) {
        // The source rectangle comes from the metafile's layout, and the source unit comes from
        // its header: 2 for a scalable, non-placeable header, otherwise 3.
        enumerateMetafile(metafile, destPoints, metafile.getLayout(new int[1]), getSourceUnit(metafile), callback);
    }

    @Override
    public void enumerateMetafile(Metafile metafile, IntPoint[] destPoints,
                                  GraphicsContext2.ContextDrawOperation callback) {
        enumerateMetafile(metafile, PointF2.from(destPoints), callback);
    }

    @Override
    public void enumerateMetafile(Metafile metafile, IntPoint destPoint,
                                  GraphicsContext2.ContextDrawOperation callback) {
        enumerateMetafile(metafile, PointF2.from(destPoint), callback);
    }

    @Override
    public void enumerateMetafile(Metafile metafile, PointF2 destPoint,
                                  GraphicsContext2.ContextDrawOperation callback) {
        enumerateMetafile(metafile, destPoint, metafile.getLayout(new int[1]), getSourceUnit(metafile), callback);
    }

    @Override
    public void enumerateMetafile(Metafile metafile, Rectangle2 destRect,
                                  GraphicsContext2.ContextDrawOperation callback) {
        enumerateMetafile(metafile, RectangleF2.fromRectangle(destRect), callback);
    }

    @Override
    public void enumerateMetafile(Metafile metafile, RectangleF2 destRect,
                                  GraphicsContext2.ContextDrawOperation callback) {
        enumerateMetafile(metafile, destRect, metafile.getLayout(new int[1]), getSourceUnit(metafile), callback);
    }

    @Override
    public void enumerateMetafile(Metafile metafile, IntPoint destPoint, Rectangle2 srcRect, int srcUnit,
                                  GraphicsContext2.ContextDrawOperation callback) {
        enumerateMetafile(metafile, PointF2.from(destPoint), RectangleF2.fromRectangle(srcRect), srcUnit, callback);
    }

    @Override
    public void enumerateMetafile(Metafile metafile, PointF2 destPoint, RectangleF2 srcRect, int srcUnit,
                                  GraphicsContext2.ContextDrawOperation callback) {
        Rectangle2D.Float frame = metafile.computeFlags().getFrameBounds();
        // Frame size per pixel scales the destination. A frame 2000 wide over a metafile 1000
        // pixels wide gives 2, so a source width of 300 in unit 2 puts the upper-right point at x
        // + 600.
        float pixelWidth = (float) frame.getWidth() / metafile.getWidth();
        float pixelHeight = (float) frame.getHeight() / metafile.getHeight();
        float width = (float) UnitConverter.convertUnits(srcUnit, 2, (double) srcRect.getWidth());
        float height = (float) UnitConverter.convertUnits(srcUnit, 2, (double) srcRect.getHeight());
        enumerateMetafile(metafile, new PointF2[]{destPoint,
                new PointF2(destPoint.getX() + width * pixelWidth, destPoint.getY()),
                new PointF2(destPoint.getX(), destPoint.getY() + height * pixelHeight)}, srcRect, srcUnit, callback);
    }

    @Override
    public void enumerateMetafile(Metafile metafile, IntPoint[] destPoints, Rectangle2 srcRect, int srcUnit,
                                  GraphicsContext2.ContextDrawOperation callback) {
        enumerateMetafile(metafile, PointF2.from(destPoints), RectangleF2.fromRectangle(srcRect), srcUnit, callback);
    }

    @Override
    public void enumerateMetafile(Metafile metafile, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit,
                                  GraphicsContext2.ContextDrawOperation callback) {
        int pixelUnit = 2;
        // The source is converted to unit 2, and the matrix maps it onto the three destination
        // points.
        RectangleF2 source = UnitConverter.convertUnits(srcUnit, 2, srcRect);
        Matrix2 matrix = new Matrix2(source, destPoints);
        // A singular or NaN mapping draws nothing and returns silently.
        if (matrix.isInvertible() && !Double.isNaN(matrix.getTransform().getDeterminant())) {
            AffineTransform recordTransform = matrix.getTransform();
            // For source units other than 2, the ratio of this context's resolution to the
            // metafile's resolution is appended, for example 300/96.
            AffineTransform resolutionScale = getResolutionScale(metafile, srcUnit);
            if (resolutionScale != null) {
                recordTransform.concatenate(resolutionScale);
            }
            // The clip is replaced by the destination parallelogram for playback and put back
            // afterwards.
            Region2 savedClip = getClip();
            setClip(createParallelogramPath(destPoints));
            playRecords(metafile, callback, recordTransform);
            setClip(savedClip);
            return;
        }
    }

    @Override
    public void enumerateMetafile(Metafile metafile, Rectangle2 destRect, Rectangle2 srcRect, int srcUnit,
                                  GraphicsContext2.ContextDrawOperation callback) {
        enumerateMetafile(metafile, RectangleF2.fromRectangle(destRect), RectangleF2.fromRectangle(srcRect), srcUnit, callback);
    }

    @Override
    public void enumerateMetafile(Metafile metafile, RectangleF2 destRect, RectangleF2 srcRect, int srcUnit,
                                  GraphicsContext2.ContextDrawOperation callback) {
        enumerateMetafile(metafile, new PointF2[]{new PointF2(destRect.getLeft(), destRect.getTop()),
                new PointF2(destRect.getRight(), destRect.getTop()),
                new PointF2(destRect.getLeft(), destRect.getBottom())}, srcRect, srcUnit, callback);
    }

    private boolean hasScalableHeader(Metafile metafile) {
        return metafile.getProperties().isScalable() && !metafile.computeFlags().isPlaceable();
    }

    private int getSourceUnit(Metafile metafile) {
        return hasScalableHeader(metafile) ? 2 : 3;
    }

    private void playRecords(Metafile metafile, GraphicsContext2.ContextDrawOperation callback,
                             AffineTransform recordTransform) {
        AffineTransform savedTransform = getGraphics2D().getTransform();
        float savedResolutionX = this.resolutionX;
        float savedResolutionY = this.resolutionY;
        try {
            // Record coordinates pass through the record transform, then the world matrix, then
            // the Graphics2D transform that was in place before playback.
            recordTransform.preConcatenate(currentMatrix.getTransform());
            if (savedTransform != null) {
                recordTransform.preConcatenate(savedTransform);
            }
            getGraphics2D().setTransform(recordTransform);
            MetafileHeader header = metafile.computeFlags();
            int type = header.getType();
            // Header types 4 and 5 lend their resolution to getDpiX and getDpiY while records
            // play. The outer finally restores the resolution and the transform.
            if (type == 4 || type == 5) {
                MetafileHeader emfHeader = header;
                this.resolutionX = emfHeader.getDpiX();
                this.resolutionY = emfHeader.getDpiY();
            }
            try {
                Enumerator records = metafile.enumerateRecords(this);
                while (records.hasNext()) {
                    callback.draw(metafile, (MetafileRecord) records.next(), this, null);
                }
            } finally {
                // endEnumeration is called even when a record callback throws.
                metafile.endEnumeration(this);
            }
        } finally {
            this.resolutionX = savedResolutionX;
            this.resolutionY = savedResolutionY;
            getGraphics2D().setTransform(savedTransform);
        }
    }

    private AffineTransform getResolutionScale(Metafile metafile, int srcUnit) {
        // Unit 2 needs no resolution scale, so null is returned for it.
        if (srcUnit != 2) {
            return AffineTransform.getScaleInstance(getDpiX() / metafile.getHorizontalResolution(),
                    getDpiY() / metafile.getVerticalResolution());
        }
        return null;
    }

    // Builds the parallelogram spanned by the upper-left, upper-right and lower-left points
    private GraphicsPath2 createParallelogramPath(PointF2[] points) {
        // The fourth corner is the first point reflected through the midpoint of the other two.
        // With (0,0), (10,0) and (0,5), the centre is (5,2.5) and the fourth corner is (10,5).
        PointF2 center = new PointF2((points[1].getX() + points[2].getX()) / 2.0F,
                (points[1].getY() + points[2].getY()) / 2.0F);
        return new GraphicsPath2(new PointF2[]{points[0], points[1],
                new PointF2(2.0F * center.getX() - points[0].getX(), 2.0F * center.getY() - points[0].getY()),
                points[2]}, new byte[]{0, 1, 1, 1});
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof RasterGraphics)) {
            return false;
        }
        // Equality is delegated to isEqual once the type is known.
        return isEqual(this, o);
    }

    public static boolean isEqual(RasterGraphics graphics, Object o) {
        if (graphics == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof RasterGraphics)) {
            return false;
        }
        RasterGraphics other = (RasterGraphics) o;
        // Clips are equal when both are null, when they are equal as shapes, or when their path
        // points match.
        Shape clip = graphics.getGraphics2D().getClip();
        Shape otherClip = other.getGraphics2D().getClip();
        if (clip == null) {
            if (otherClip != null) {
                return false;
            }
        } else if (!clip.equals(otherClip)) {
            GraphicsPath2 path = GraphicsPath2.fromShape(clip);
            GraphicsPath2 otherPath = GraphicsPath2.fromShape(otherClip);
            if (!Arrays.equals(path.getPoints(), otherPath.getPoints())) {
                return false;
            }
        }
        if (graphics.getCompositingQuality() != other.getCompositingQuality()) {
            return false;
        }
        if (graphics.interpolationCache == null) {
            if (other.interpolationCache != null) {
                return false;
            }
        } else if (!graphics.interpolationCache.equals(other.interpolationCache)) {
            return false;
        }
        if (graphics.interpolationSetting == null) {
            if (other.interpolationSetting != null) {
                return false;
            }
        } else if (!graphics.interpolationSetting.equals(other.interpolationSetting)) {
            return false;
        }
        if (graphics.graphics == null) {
            if (other.graphics != null) {
                return false;
            }
        } else if (!graphics.graphics.equals(other.graphics)) {
            return false;
        }
        if (graphics.stateStack == null) {
            if (other.stateStack != null) {
                return false;
            }
        } else if (!graphics.stateStack.equals(other.stateStack)) {
            return false;
        }
        // Comparing bit patterns makes NaN equal to NaN but 0.0 differ from -0.0.
        if (Float.floatToIntBits(graphics.pageScale) != Float.floatToIntBits(other.pageScale)) {
            return false;
        }
        if (graphics.pageUnit != other.pageUnit) {
            return false;
        }
        if (graphics.renderMode != other.renderMode) {
            return false;
        }
        if (graphics.origin == null) {
            if (other.origin != null) {
                return false;
            }
        } else if (!graphics.origin.equals(other.origin)) {
            return false;
        }
        if (graphics.smoothingMode != other.smoothingMode) {
            return false;
        }
        if (graphics.textAntialiasMode != other.textAntialiasMode) {
            return false;
        }
        if (graphics.currentMatrix == null) {
            if (other.currentMatrix != null) {
                return false;
            }
        } else if (!graphics.currentMatrix.equals(other.currentMatrix)) {
            return false;
        }
        if (graphics.imageBounds == null) {
            return other.imageBounds == null;
        }
        // Antialias mode, resolution, text contrast, the inverse cache and the image are not
        // compared; the image is covered only through its bounds here.
        return graphics.imageBounds.equals(other.imageBounds);
    }
}
