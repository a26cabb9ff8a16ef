/*
 * Rasterizes page content onto either a new bitmap or a canvas supplied by the content source. The
 * base graphics-state machinery calls the overridden hooks here, and each hook maps paths,
 * strokes, images and glyph outlines through the current matrix and flipMatrix into canvas rows.
 * Each hook then hands the result to a TransparencyGroupRenderer, which keeps the update bounds,
 * alpha, clip, blend mode, masks and groups. Glyph outlines are cached per font in caches that
 * setRenderingOptions builds, so that call must come before drawTextRuns. getRenderedImage copies
 * the canvas bitmap once, under a lock, onto a white, possibly resized or cropped image, and
 * savePng writes the bitmap to disk, sometimes adding an overlay text first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes;

import com.belvovio.editor.internal.c.a.pd.ADocument;
import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.MemoryExtender;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.exceptions.DrawStringException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.SizeLimitedCache;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.TwoLevelCache;
import com.belvovio.editor.internal.c.a.pd.internal.content.ContentSource;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.NoticeText;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.DrawingFont;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.LinearGradientPaint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.LookupCache;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.DownscaleStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.fontloading.FontProgramFactory;
import com.belvovio.editor.internal.c.a.pd.internal.fontselection.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PathData;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsHelper;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.GraphicsPathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.GraphicsStateBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.RenderContextOwner;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageFactory;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.CollectingTransformer;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.CompositeFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontParseException;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphName;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.PageContent;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.Transformer2;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.pagegraphics.BackdropColor;
import com.belvovio.editor.internal.c.a.pd.internal.pagegraphics.ClipPath;
import com.belvovio.editor.internal.c.a.pd.internal.pagegraphics.Dpi;
import com.belvovio.editor.internal.c.a.pd.internal.pagegraphics.GlyphRun;
import com.belvovio.editor.internal.c.a.pd.internal.pagegraphics.GraphicsMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.pagegraphics.PageImage;
import com.belvovio.editor.internal.c.a.pd.internal.pagegraphics.PagePoint;
import com.belvovio.editor.internal.c.a.pd.internal.pagegraphics.PathContext;
import com.belvovio.editor.internal.c.a.pd.internal.pagegraphics.PathState;
import com.belvovio.editor.internal.c.a.pd.internal.pagegraphics.SoftMaskGroup;
import com.belvovio.editor.internal.c.a.pd.internal.pagegraphics.StrokeContext;
import com.belvovio.editor.internal.c.a.pd.internal.pagegraphics.TextRunSet;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.DocumentHolder;
import com.belvovio.editor.internal.c.a.pd.internal.properties.GraphicsTarget;
import com.belvovio.editor.internal.c.a.pd.internal.properties.ImageTarget;
import com.belvovio.editor.internal.c.a.pd.internal.settings.DocumentReference;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.DpiScale;
import com.belvovio.editor.internal.c.a.pd.internal.settings.PageSettings;
import com.belvovio.editor.internal.c.a.pd.internal.transparency.TransparencyGroupRenderer;
import com.belvovio.editor.internal.c.a.pd.text.FontSubstitutionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Every drawing hook sets the canvas update bounds before it draws and resets the canvas alpha
 * from the graphics state afterwards, including when an error is thrown. One instance draws onto
 * the single canvas set up in its constructor.
 */
public class PageRenderer extends GraphicsStateBase implements RenderContextOwner {
    private static final Logger logger = DebugUtil.createLogger(PageRenderer.class.getName());
    /**
     * Resolution used to prepare strokes and to set bitmap resolutions. It is filled from the
     * document's DpiScale property, and applyDpi copies new values into this same object, so the
     * reference returned by getDpi sees later changes.
     */
    private Dpi dpi = new Dpi();
    /**
     * Snapshot of the graphics-state matrix, taken through cloneMatrix before any content runs;
     * drawPath multiplies linear-gradient matrices by it.
     */
    final GraphicsMatrix textMatrix;
    /**
     * Starts as a y-mirror and gets the page-height shift at the end of the constructor. It is
     * applied after the current matrix to every path, clip and glyph outline drawn here.
     */
    final GraphicsMatrix flipMatrix = GraphicsHelper.createMatrix(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, 0.0F, 0);
    /**
     * Same starting values as flipMatrix, but it never gets the height shift; drawShape appends it
     * to the image matrix.
     */
    final GraphicsMatrix mirrorMatrix = GraphicsHelper.createMatrix(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, 0.0F, 0);
    /**
     * Built lazily by getRenderedImage. It is volatile so that the unlocked null check sees an
     * image published under cacheLock by another thread.
     */
    private volatile PageImage cachedImage;
    private final Object cacheLock = new Object();
    /**
     * Comes from document property 12, or from all-false defaults; the interpolation and fast-path
     * flags are read from here.
     */
    private PageSettings drawOptions;
    /**
     * These static, non-final mode values are shared by all renderers. textRenderMode feeds
     * setSmoothingMode, defaultRenderMode sets interpolation when high quality is off, lineCap
     * sets the compositing mode, borderStyle the compositing quality, dashStyle the pixel-offset
     * mode and lineJoin the text rendering hint.
     */
    static int textRenderMode = 2;
    static int dashStyle = 0;
    static int borderStyle = 0;
    static int defaultRenderMode = 3;
    static int lineJoin = 0;
    static int lineCap = 0;
    /**
     * All drawing goes through getRenderer() on this object, and it also owns the alpha, clip,
     * blend mode, masks, groups and dirty region.
     */
    private TransparencyGroupRenderer canvas;
    private DocumentHolder document;
    /**
     * Outer key is the font; the inner cache maps glyph keys to outlines, and both levels are
     * size-limited. It is only assigned in setRenderingOptions.
     */
    private SizeLimitedCache<FontProgram, SizeLimitedCache<GlyphKey, PageContent>> fontCache;
    private RenderingOptions renderingOptions;
    /**
     * Built together with fontCache: the font limit sizes its first level and the symbol limit its
     * second.
     */
    private TwoLevelCache symbolCache;

    public GraphicsMatrix getFlipMatrix() {
        return flipMatrix;
    }

    /**
     * Disposes the cached rendered image if one exists, but leaves the field holding its
     * reference.
     */
    public void disposeCachedImage() {
        if (cachedImage != null)
            cachedImage.dispose();
    }

    /**
     * Delegates with an identity base matrix.
     */
    public PageRenderer(ContentSource contentSource) {
        this(contentSource, GraphicsHelper.createIdentity(0));
    }

    /**
     * The order of steps matters here. The DPI property is defaulted before it is read, the page
     * settings are resolved before the interpolation mode uses them, and flipMatrix is shifted
     * last.
     */
    public PageRenderer(ContentSource contentSource, GraphicsMatrix baseMatrix) {
        super(0, contentSource, baseMatrix);

        document = (DocumentHolder) contentSource;
        BitmapImage canvasImage = null;
        Canvas canvasRaw = null;

        // A document without property 13 gets a 72 by 72 DpiScale stored on it, so the cast read
        // below always finds one.
        if (!document.hasProperty(13)) {
            document.setProperty(13, new DpiScale(new Dpi(72.0F, 72.0F)));
        }
        if (document.hasProperty(16)) {
        }
        if (document.hasProperty(12)) {
            drawOptions = (PageSettings) document.getProperty(12);
        } else {
            drawOptions = new PageSettings(false, false, false, 0.0F, 0.0F, false, false);
        }

        ((DpiScale) document.getProperty(13)).getDpi().copyTo(dpi);

        // Stroking and non-stroking colours both start black.
        getGraphicsState().setStrokingColor(new Color((byte) 0, (byte) 0, (byte) 0));
        getGraphicsState().setNonStrokingColor(new Color((byte) 0, (byte) 0, (byte) 0));

        ImageTarget imageTarget;
        // Bitmap targets get a new bitmap sized to the page at the current DPI. The page width and
        // height are then set from that bitmap's real dimensions.
        if ((imageTarget = Operators.asType(contentSource, ImageTarget.class)) != null) {
            canvasImage = ImageFactory.createBitmap(getWidth(), getHeight(), 2498570);
            canvasImage.setResolution(dpi.getHorizontal(), dpi.getVertical());

            canvasRaw = Canvas.create(canvasImage);
            // Alpha 0 keeps untouched pixels transparent; getRenderedImage later draws the bitmap
            // over white.
            canvasRaw.clear(Color2.fromArgb(0, 255, 255, 255).cloneColor());
            canvasRaw.setSmoothingMode(textRenderMode);
            // High-quality interpolation selects mode 7; otherwise the mode comes from
            // defaultRenderMode.
            canvasRaw.setInterpolationMode(drawOptions.isHighQualityInterpolation() ? 7 : defaultRenderMode);
            canvasRaw.setCompositingMode(lineCap);
            canvasRaw.setCompositingQuality(borderStyle);
            canvasRaw.setPixelOffsetMode(dashStyle);
            canvasRaw.setTextRenderingHint(lineJoin);
            setPageHeight(canvasImage.getHeight());
            setPageWidth(canvasImage.getWidth());
        } else {
            GraphicsTarget graphicsTarget;
            // Graphics targets supply their own canvas. A source of neither kind leaves canvasRaw
            // null.
            if ((graphicsTarget = Operators.asType(contentSource, GraphicsTarget.class)) != null) {
                canvasRaw = graphicsTarget.getGraphics();
            }
        }

        canvas = new TransparencyGroupRenderer(this, canvasImage, canvasRaw);

        // Set only when no bitmap was created, that is, for graphics targets or for sources of
        // neither kind.
        if (canvasImage == null)
            canvas.setTargetKind(1);

        textMatrix = getGraphicsState().getMatrix().cloneMatrix();
        // A fresh stack that pushState and popState keep in step with the graphics-state stack.
        setRenderOrder(new ObjectStack<GraphicsMatrix>());
        // Adds the page-height shift to the y-mirror; mirrorMatrix does not get this step.
        flipMatrix.translate(0.0F, -getHeight());
    }

    public Dpi getDpi() {
        return dpi;
    }

    /**
     * Copies into the existing object instead of replacing it, because getDpi hands out that
     * object itself.
     */
    protected void applyDpi(Dpi source) {
        source.copyTo(this.dpi);
    }

    @Override
    public ContentSource getDocument() {
        return document;
    }

    /**
     * Returns whatever graphics the transparency renderer currently targets, which may be the
     * bitmap's canvas or the external one.
     */
    public Canvas getCanvas() {
        return canvas.getTargetGraphics();
    }

    /**
     * Changes the passed object in place: a limit of zero becomes 10 fonts or 100 symbols, and
     * null is replaced by default options. Both caches are rebuilt on every call, which drops
     * outlines cached earlier. For example, fonts 0 and symbols 500 give a 10-font cache whose
     * per-font caches hold up to 500 glyphs.
     */
    public void setRenderingOptions(RenderingOptions options) {
        if (options == null)
            options = new RenderingOptions();
        this.renderingOptions = options;

        if (options.getMaxFontsCacheSize() == 0)
            options.setMaxFontsCacheSize(10);

        if (options.getMaxSymbolsCacheSize() == 0)
            options.setMaxSymbolsCacheSize(100);

        fontCache = new SizeLimitedCache<>(options.getMaxFontsCacheSize());
        symbolCache = new TwoLevelCache(options.getMaxFontsCacheSize(), options.getMaxSymbolsCacheSize());
    }

    private Rectangle cropBox;

    /**
     * Despite the name, this strokes the path in imageState with the current line settings. The
     * path is prepared at the current DPI and flipped, and a pen is created or cloned and given
     * dash, cap, join and miter values. The path is then cleaned of duplicate and zero-length
     * points and stroked.
     */
    @Override
    protected void drawImage(StrokeContext imageContext, PathState imageState) {
        imageContext.prepare(imageState, getDpi().getHorizontal(), getDpi().getVertical());
        // Flipping before the bounds are read puts the dirty region in canvas rows.
        imageState.transform(flipMatrix);

        GeometryPath path = (GeometryPath) imageState.getNative();
        Rectangle2 bounds = new Rectangle2(path.getBounds());
        // Adds 5 units on each side so that caps and antialiased edges fall inside the dirty
        // region.
        bounds.inflate(5.0F, 5.0F);

        // The line width is converted to pixels. A width of exactly +0.0 is raised to 1 only on
        // the dash path below, so the division by width never divides by zero.
        float penWidth = (float) toPixels(getGraphicsState().getLineWidth());

        final Pen2 imageAttributes;
        // If the context has no native pen, it must be an ImageRenderingContext whose pen source
        // builds a pen from the bounds. Otherwise the deepClone of the native pen is the one
        // configured and later disposed here.
        if (imageContext.getNative() == null)
            imageAttributes = Operators.asType(imageContext, ImageRenderingContext.class).getPenSource().createPen(bounds.cloneRect());
        else
            imageAttributes = (Pen2) ((Pen2) imageContext.getNative()).deepClone();

        canvas.setUpdateBounds(bounds.cloneRect());

        try {
            int capStyle = mapCapStyle(getGraphicsState().getLineCap());
            // Dashes apply only when the array has at least two entries and the second is above
            // 0.01 in magnitude; every length and the offset are converted to pixels and divided
            // by the pen width.
            if (getGraphicsState().getDashArray() != null) {
                int dashLen = getGraphicsState().getDashArray().length;
                if (dashLen > 1 && MathUtil.abs(getGraphicsState().getDashArray()[1]) > 0.01F) {
                    if (Float.floatToRawIntBits(penWidth) == 0)
                        penWidth = 1.0F;
                    // the last entry of the dash array is used as the dash offset
                    imageAttributes.setDashOffset((float) toPixels(getGraphicsState().getDashArray()[dashLen - 1]) / penWidth);
                    // Worked case: take dash array [6, 3, 2], pixel conversion leaving values
                    // unchanged, and a pen width of 2. The offset becomes 2/2 = 1 and the dash
                    // becomes [3, 1.5]. A non-zero cap style turns it into [4, 0.5], and clamping
                    // then gives [4, 1].
                    float[] dash = new float[dashLen - 1];
                    ArrayHelper.copy(ArrayHelper.wrap(getGraphicsState().getDashArray()), 0, ArrayHelper.wrap(dash), 0, dashLen - 1);
                    for (int i = 0; i < dash.length; i++)
                        dash[i] = ((float) toPixels(dash[i])) / penWidth;
                    if (capStyle != 0) {
                        dash[0] = dash[0] + 1;
                        dash[1] = dash[1] - 1;
                    }
                    // Each entry is clamped to at least 1, which also catches a gap driven below 1
                    // by the cap adjustment.
                    for (int i = 0; i < dash.length; i++)
                        if (dash[i] < 1)
                            dash[i] = 1;
                    imageAttributes.setDashPattern(dash);
                    // mapDashStyle gives 2 for a line cap of 1 and 0 for every other value.
                    imageAttributes.setDashCap(mapDashStyle(getGraphicsState().getLineCap()));
                }
            }

            imageAttributes.setWidth(penWidth);
            // Start and end caps share the value from mapCapStyle.
            imageAttributes.setStartCap(capStyle);
            imageAttributes.setLineJoin(mapJoinStyle(getGraphicsState().getLineJoin()));
            imageAttributes.setMiterLimit(getGraphicsState().getMiterLimit());
            imageAttributes.setEndCap(capStyle);

            // remove duplicate points
            path = removeDuplicatePoints(path);

            // The nudge runs only when the start or end cap is neither 0 nor 16, giving
            // zero-length first segments a 0.05 offset.
            if (imageAttributes.getStartCap() != 0 && imageAttributes.getStartCap() != 16
                    || imageAttributes.getEndCap() != 0 && imageAttributes.getEndCap() != 16)
                path = nudgeDegeneratePoints(path);

            try {
                // With heavy-content skipping on, the stroke runs on its own thread under
                // TimeoutRunner. A timeout arrives as PdfException and an interrupted wait as
                // InterruptedException; both are only logged, so rendering continues with this
                // element partly drawn or not drawn. The final copies exist because the anonymous
                // Runnable can only capture effectively final locals, and path is reassigned
                // above.
                if (MemoryExtender.isSkipHeavyContentEnabled()) {
                    try {
                        final TimeoutRunner timeoutBlock = new TimeoutRunner(MemoryExtender.getElementRenderingTimeout());
                        final GeometryPath paramImagePath = path;
                        final Pen2 paramImageAttributes = imageAttributes;
                        final TransparencyGroupRenderer paramCanvas = canvas;
                        timeoutBlock.runWithTimeout(new Runnable() {
                            @Override
                            public void run() {
                                paramCanvas.getRenderer().drawPath(paramImageAttributes, paramImagePath);
                            }
                        });
                    } catch (InterruptedException interruptedException) {
                        DebugUtil.logError(interruptedException);
                    } catch (PdfException pdfException) {
                        DebugUtil.logError(pdfException);
                    }
                } else {
                    canvas.getRenderer().drawPath(imageAttributes, path);
                }
            } catch (OutOfMemoryException e) {
                logger.log(Level.INFO, "Exception occur", e);
                PointF2[] points = path.getPathPoints();
                byte[] types = path.getPathTypes();

                PointF2 last = new PointF2(0.0F, 0.0F);
                int lastMove = -1;
                for (int i = 0; i < types.length; i++) {
                    if (types[i] == 0) {
                        lastMove = i;
                        points[i].copyTo(last);
                    } else if (types[i] == 1) {
                        if (i == lastMove + 1 && Float.compare(points[i].getX(), last.getX()) == 0 && Float.compare(points[i].getY(), last.getY()) == 0) {
                            points[i] = new PointF2((float) (points[i].getX() + 0.5), (float) (points[i].getY() + 0.5));
                        }
                    }
                }
                GeometryPath fixedPath = new GeometryPath(points, types);
                canvas.getRenderer().drawPath(imageAttributes, fixedPath);
            }
        } catch (OutOfMemoryError e) {
            logger.log(Level.INFO, "Exception occur", e);
            if (!MemoryExtender.isSkipHeavyContentEnabled())
                throw e;
        } catch (InternalError e) {
            logger.log(Level.INFO, "Exception occur", e);
            canvas.getRenderer().drawPath(imageAttributes, path);
        } finally {
            // Runs on every exit, including rethrown errors, so the pen is disposed and the canvas
            // alpha is reset to the stroke alpha.
            imageAttributes.dispose();
            canvas.setAlpha(getGraphicsState().getStrokeAlpha());
        }
    }

    /**
     * Fills the flipped path with the context's paint, or renders the shading over it when the
     * fill colour space is a ShadingColorSpace. Both the paint and the native path are disposed in
     * the finally block, so callers cannot reuse them afterwards.
     */
    @Override
    protected void drawPath(PathContext pathContext, PathState pathState) {
        pathState.transform(flipMatrix);

        BasePaint pt;
        pt = (BasePaint) pathContext.getNative();

        final boolean isShading = Operators.isInstance(getGraphicsState().getFillColorSpace(), ShadingColorSpace.class);
        if (pt instanceof LinearGradientPaint) {
            LinearGradientPaint lgpt = (LinearGradientPaint) pt;
            if (!isShading) {
                // The gradient matrix is multiplied by textMatrix with order flag 1. It is then
                // translated by the image of the point (0, height minus twice its f element).
                TransformMatrix m = new TransformMatrix(lgpt.getGradientInfo().getMatrix());
                m.multiply(textMatrix, 1);

                float startPointX = 0f;
                float startPointY = 0f;

                float[] startPoints = new float[]{0f};
                float[] endPoints = new float[]{0f};
                m.transformPoint(startPointX, getHeight() - m.getElements()[5] * 2.0F, startPoints, endPoints);
                m.translate(startPoints[0], endPoints[0]);

                // Only matrices whose b element exceeds 0.001 in magnitude are adjusted. If 90
                // minus a times 180 over pi is not strictly between 0 and 90, a (-1, -1) scale is
                // applied. Otherwise the rotation uses twice the folded atan2(c, d) angle; for
                // example, c = d = 1 gives 45 degrees, doubled to 90, so cos rounds to 0 and sin
                // to 1 at 14 digits.
                if (MathUtil.abs(m.getElements()[1]) > 0.001) {
                    double angle = 90 - m.getElements()[0] * 180 / Math.PI;
                    if (angle <= 0 || angle >= 90) {
                        m.multiplyBy(new TransformMatrix(-1.0F, 0.0F, 0.0F, -1.0F, 0.0F, 0.0F));
                    } else {
                        double a = MathUtil.atan2(m.getElements()[2], m.getElements()[3]) * 180 / Math.PI;
                        if (a >= 90) {
                            // Angles of 90 degrees or more are folded, so 120 becomes 60.
                            a = 180 - a;
                        }
                        a = a * 2 * Math.PI / 180;
                        float cos = Operators.round(MathUtil.cos(a), 14);
                        float sin = Operators.round(MathUtil.sin(a), 14);
                        m.multiplyBy(new TransformMatrix(cos, sin, -sin, cos, 0f, 0f));
                    }
                }
                lgpt.setTransform((Matrix2) m.getNative());
            }
        }

        GeometryPath path = (GeometryPath) pathState.getNative();
        Rectangle2 bounds = path.computeBounds();
        bounds.inflate(5.0F, 5.0F);

        // A shading drawn while a mask is active switches mask mode on, and the finally block
        // switches it off again.
        if (isShading && canvas.getMask() != null)
            canvas.setMaskMode(true);
        canvas.setUpdateBounds(bounds.cloneRect());

        try {
            boolean needsStroking = false;
            int textMode = -1;
            textMode = canvas.getRenderer().getSmoothingMode();

            // Fast-path rendering sets smoothing mode 3 for simple paths; the earlier mode saved
            // in textMode is restored after the fill.
            if (drawOptions.isFastPathRendering() && pathState.isSimplePath()) {
                needsStroking = true;
                canvas.getRenderer().setSmoothingMode(3);
            }

            // When the fill colour space is a ShadingColorSpace, pathContext must be a
            // ShadingContext or this cast fails.
            if (isShading)
                ((ShadingContext) pathContext).getShading().render(canvas.getRenderer(), path);
            else
                canvas.getRenderer().fillPath(pt, path);

            if (drawOptions.isFastPathRendering() && needsStroking) {
                canvas.getRenderer().setSmoothingMode(textMode);
            }
        } catch (OutOfMemoryError e) {
            logger.log(Level.INFO, "Exception occur", e);
            if (!MemoryExtender.isSkipHeavyContentEnabled())
                throw e;
        } finally {
            canvas.setAlpha(getGraphicsState().getFillAlpha());

            if (pt != null) {
                pt.dispose();
            }

            if (path != null) {
                path.dispose();
            }
            if (canvas.isMaskMode()) {
                canvas.setMaskMode(false);
            }
        }
    }

    @Override
    protected void drawGlyphRunsSimpleOverride(TextRunSet textRuns, PathState[] states) {
        states[0] = null;
        drawTextRuns(textRuns, states);
    }

    @Override
    public void drawPageContent(PageContentVisitor content) {
        if (canvas.getMask() != null)
            canvas.setMaskMode(true);
        canvas.setUpdateBounds(canvas.getRenderer().getClipBounds().cloneRect());

        try {
            GeometryPath path = new GeometryPath();
            path.addRectangle(canvas.getRenderer().getClipBounds().cloneRect());
            content.render(canvas.getRenderer(), path);
        } finally {
            canvas.setAlpha(getGraphicsState().getFillAlpha());
        }
    }

    @Override
    public void drawShape(PageImage image) {
        BitmapImage bitmap = ((ImageHandle) image).getBitmap();
        boolean needsDispose = false;
        MemoryStream2 stream = null;
        try {
            try {
                bitmap.setResolution(getDpi().getHorizontal(), getDpi().getVertical());
                Matrix2 m = (Matrix2) getGraphicsState().getMatrix().getNative();
                // Negating b and c and replacing f with height minus f mirrors the matrix
                // vertically. For example, f = 100 on a 792-high page becomes 692.
                Matrix2 mC = new Matrix2(
                        m.getElements()[0],
                        -m.getElements()[1],
                        -m.getElements()[2],
                        m.getElements()[3],
                        m.getElements()[4],
                        getHeight() - m.getElements()[5]
                );
                try {
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();

                    // A 200 by 100 bitmap gives a scale of 0.005 in x and -0.01 in y, with a y
                    // shift of 1.
                    mC.multiply(new Matrix2(Operators.round(Integer.valueOf(1), 9) / w, 0.0F, 0.0F,
                            Operators.round(Integer.valueOf(-1), 9) / h, 0.0F, 1.0F));

                    mC.multiply((Matrix2) mirrorMatrix.getNative());
                    Rectangle2 bounds = this.canvas.getRenderer().getClipBounds().cloneRect();
                    bounds.inflate(5.0F, 5.0F);

                    canvas.setUpdateBounds(bounds.cloneRect());

                    // Image masks are bracketed by beginMaskFill and endMaskFill. The end call
                    // sits in the finally block, so the canvas never stays in mask-fill state.
                    if (image.isMask())
                        canvas.beginMaskFill();

                    canvas.getRenderer().setTransform(mC);
                    try {
                        ImageAttributes2 attr = new ImageAttributes2();
                        // Wrap mode 3 is set for every document that is not a GraphicsTarget.
                        if (!(document instanceof GraphicsTarget))
                            attr.setWrapMode(3);
                        // The destination starts at minus twice the height in y and spans w by h.
                        // A bitmap one pixel high gets a destination height of 2.
                        Rectangle3 dest = new Rectangle3(0, -h * 2, w, h == 1 ? 2 : h);
                        try {
                            canvas.getRenderer().drawImage(bitmap, dest, 0, 0, w, h, 2, attr);
                        } catch (OutOfMemoryError e) {
                            // Heap exhaustion during the draw is rethrown as DrawStringException.
                            rethrowAsDrawError(e);
                        }
                    } finally {
                        canvas.getRenderer().setTransform(new Matrix2());
                        // Uses the fill alpha when it is present and the image's own alpha when
                        // the fill alpha is null.
                        canvas.setAlpha(getGraphicsState().getFillAlpha() != null ? getGraphicsState().getFillAlpha() : image.getAlpha());

                        if (image.isMask())
                            canvas.endMaskFill();
                    }
                } finally {
                    if (mC != null) {
                        mC.dispose();
                    }
                }
            } finally {
                if (needsDispose && bitmap != null) {
                    bitmap.dispose();
                }
            }
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    @Override
    protected void applyPathState(PathState state, int mode) {
        if (!state.isEmpty()) {
            state = state.cloneState();
            state.transform(getGraphicsState().getMatrix());

            state.transform(flipMatrix);
            applyPathState2(state, mode);
        }
    }

    private void applyPathState2(PathState state, int mode) {
        // The path is intersected with the graphics state's clip, and the clip's native region is
        // then pushed to the canvas.
        state.setFillMode(mode);

        final ClipPath clip = getGraphicsState().getClip();
        clip.intersect(state);
        canvas.setClip((ClipRegion) clip.getNative());
    }

    @Override
    public void beginText() {
        super.beginText();
    }

    @Override
    public void endText() {
        super.endText();
        if (getGraphicsState() != null) {
            this.canvas.setClip((ClipRegion) getGraphicsState().getClip().getNative());
            this.canvas.setBlendMode(getGraphicsState().getBlendMode());
        }

    }

    @Override
    public void beginGroup(SoftMaskGroup aBool) {
        this.canvas.beginGroup(aBool);
    }

    @Override
    public void endGroup(SoftMaskGroup aBool) {
        long start = 0;
        this.canvas.endGroup(aBool);
    }

    @Override
    public void setBackdrop(SoftMaskGroup nonStroking, BackdropColor shadingPattern) {
        if (shadingPattern != null) {
            Color2 c = Operators.cast(shadingPattern.getNative(), Color2.class).cloneColor();
            if ((c.getRed() & 0xff) == 0 && (c.getGreen() & 0xff) == 0 && (c.getBlue() & 0xff) == 0) {
                this.canvas.setBackdrop(nonStroking, Color2.getDefault().cloneColor());
            } else
                this.canvas.setBackdrop(nonStroking, c.cloneColor());
        } else {
            this.canvas.setBackdrop(nonStroking, Color2.getDefault().cloneColor());
        }
    }

    @Override
    public void applySoftMask(SoftMaskGroup aBool) {
        this.canvas.applySoftMask(aBool);
        getGraphicsState().setSoftMask(aBool);
    }

    @Override
    public void clearSoftMask() {
        this.canvas.setSoftMask((SoftMaskGroup) null);
        getGraphicsState().setSoftMask((SoftMaskGroup) null);
    }

    @Override
    public void dispose() {
        if (!isEmpty())
            getGraphicsState().release();
        if (this.canvas != null)
            this.canvas.dispose();
    }

    /**
     * Wraps the canvas bitmap in a new handle on every call, without the white background,
     * cropping or caching that getRenderedImage adds.
     */
    public PageImage getImage() {
        return new ImageHandle(this.canvas.getBitmap());
    }

    @Override
    public PageImage getRenderedImage() {
        if (this.cachedImage == null)
            synchronized (this.cacheLock) {
                if (this.cachedImage == null) {
                    // The size adjuster proposes output sizes. After an OutOfMemoryException or
                    // ArgumentException, nextStep decides what happens: 1 aborts with a
                    // RuntimeException, 2 ends the loop, and any other value retries with the next
                    // proposal. end() runs in the finally block.
                    ImageFactory pFC = ImageFactory.createSizeAdjuster(new DownscaleStrategy());
                    pFC.begin();
                    try {
                        int attemptResult;
                        do {
                            attemptResult = 2;
                            try {
                                float dpiMultiplier = 0f;
                                int startRegY = 0;
                                int startRegX = 0;
                                int[] imgWidths = new int[]{0};
                                int[] imgHeights = new int[]{0};
                                float[] zoomFactors = new float[]{0};

                                // Mode 3 is passed to computeSize; the single-element arrays
                                // receive the width, height and zoom factor.
                                pFC.computeSize(this.canvas.getBitmap().getWidth(), this.canvas.getBitmap().getHeight(), 3, imgWidths, imgHeights, zoomFactors);

                                int imgWidth = imgWidths[0];
                                int imgHeight = imgHeights[0];
                                dpiMultiplier = zoomFactors[0];

                                BitmapImage bitmap;
                                if (getCropBox() == null) {
                                    bitmap = ImageFactory.createBitmap(imgWidth, imgHeight, 139273);
                                } else {
                                    // The crop box is scaled in place by the matrix's a and d
                                    // elements and stored back, so getCropBox afterwards returns
                                    // the scaled rectangle. For example, a crop box from (10, 20)
                                    // to (310, 420) with a = d = 2 becomes (20, 40) to (620, 840),
                                    // and the canvas bitmap is then drawn at (-20, -40).
                                    getGraphicsState().getMatrix().getA();
                                    Rectangle r = getCropBox();
                                    r.setLLX(r.getLLX() * getGraphicsState().getMatrix().getA());
                                    r.setLLY(r.getLLY() * getGraphicsState().getMatrix().getD());
                                    r.setURX(r.getURX() * getGraphicsState().getMatrix().getA());
                                    r.setURY(r.getURY() * getGraphicsState().getMatrix().getD());
                                    setCropBox(r);
                                    bitmap = ImageFactory.createBitmap((int) getCropBox().getWidth(), (int) getCropBox().getHeight(), 139273);
                                }
                                // A zoom other than 1 scales the source resolution by the same
                                // factor, so 144 DPI at zoom 0.5 becomes 72.
                                if (Float.compare(dpiMultiplier, 1.0F) != 0)
                                    bitmap.setResolution(this.canvas.getBitmap().getHorizontalResolution() * dpiMultiplier, this.canvas.getBitmap().getVerticalResolution() * dpiMultiplier);
                                else
                                    bitmap.setResolution(this.canvas.getBitmap().getHorizontalResolution(), this.canvas.getBitmap().getVerticalResolution());

                                Canvas ctx = Canvas.create(bitmap);

                                // The white fill covers the computed size, and the canvas bitmap's
                                // transparent pixels show it.
                                ctx.fillRectangle(LookupCache.getWhiteBrush(), 0, 0, imgWidth, imgHeight);
                                ctx.setSmoothingMode(0);
                                ctx.setInterpolationMode(drawOptions.isHighQualityInterpolation() ? 7 : defaultRenderMode);
                                ctx.setPixelOffsetMode(dashStyle);

                                // Without a crop box, the canvas bitmap is drawn at (1, 1), one
                                // pixel smaller in each direction, so an 800 by 600 output
                                // receives it as 799 by 599.
                                int xOut = 1;
                                int yOut = 1;
                                if (getCropBox() != null) {
                                    xOut = (int) -getCropBox().getLLX();
                                    yOut = (int) -getCropBox().getLLY();
                                    ctx.drawImage(this.canvas.getBitmap(), xOut, yOut, imgWidth, imgHeight);
                                } else
                                    ctx.drawImage(this.canvas.getBitmap(), startRegX + xOut, startRegY + yOut, bitmap.getWidth() - xOut, bitmap.getHeight() - yOut);

                                // Assigned only after the copy is complete, so the unlocked check
                                // never sees a partly drawn image.
                                this.cachedImage = new ImageHandle(bitmap);
                            } catch (OutOfMemoryException e) {
                                attemptResult = pFC.nextStep();
                                if (attemptResult == 1)
                                    throw new RuntimeException(e);
                            } catch (ArgumentException e) {
                                attemptResult = pFC.nextStep();
                                if (attemptResult == 1)
                                    throw new RuntimeException(e);
                            }
                        }
                        while (attemptResult != 2);
                    } finally {
                        pFC.end();
                    }
                }
            }

        return this.cachedImage;
    }

    /**
     * Clears the page bitmap to transparent white.
     */
    public void fillWhite() {
        BitmapImage b = this.canvas.getBitmap();
        Canvas ctx = Canvas.create(b);
        ctx.clear(Color2.fromArgb(0, 255, 255, 255).cloneColor());
    }

    /**
     * Saves the page bitmap as a PNG file in the output directory.
     *
     * @param fileName name of the file without the extension.
     */
    public void savePng(final String fileName) {
        // When property 3 references a document, isEmpty becomes true for a null document or one
        // that passes InternalHelper.isLicensed. Without the property it stays false. Only false
        // leads to the page-limit check and the overlay text.
        boolean isEmpty = false;
        Document document = null;
        if (this.document.hasProperty(3)) {
            document = (Document) ((DocumentReference) this.document.getProperty(3)).getDocument();
            isEmpty = document == null || InternalHelper.isLicensed(document);
        }

        if (!isEmpty) {
            // The counter is pre-incremented, so the first save checks page 1. Exceeding the limit
            // throws before anything is drawn or written.
            if (InternalHelper.isPageLimitExceeded((ADocument) document, ++pageNumber)) {
                throw new IndexOutOfRangeException(NoticeText.getLimitMessage());
            }

            float width = this.canvas.getBitmap().getWidth();
            // Arial is tried first and DejaVu Serif second; if neither is found, a null context
            // goes to the factory.
            FontContext fontContext = FontRegistry.getInstance().findFontByName("Arial");

            if (fontContext == null) {
                fontContext = FontRegistry.getInstance().findFontByName("DejaVu Serif");
            }
            FontProgram font = FontProgramFactory.createFontProgram(fontContext);

            // Size and position scale with the bitmap width divided by 400. For example, a
            // 1200-pixel-wide bitmap gives coeff 3, a font size of 24, and a baseline at x 20 and
            // y height minus 45.
            double coeff = width / 400.0f;
            double fontSize = 8.0 * coeff;
            // The overlay goes through the normal text pipeline in order: reset, begin, font and
            // colour, text matrix, show, flush, end. endText then reloads the canvas clip and
            // blend mode.
            resetTextState();
            beginText();
            getTextContext().setFont(font);
            getTextContext().setFontSize(fontSize);
            getGraphicsState().setStrokingColor(new Color((byte) 255, (byte) 0, (byte) 100));
            getGraphicsState().setNonStrokingColor(new Color((byte) 255, (byte) 0, (byte) 100));
            getTextContext().getTextMatrix().assign(GraphicsHelper.createMatrix(1.0F, 0.0F, 0.0F, 1.0F, 20.0F, (float) (this.canvas.getBitmap().getHeight() - 15.0 * coeff), 0));
            showText(GraphicsHelper.createTextRun(this, NoticeText.getOverlayText(), font, fontSize));
            flushTextState();
            endText();
        }

        // outputDirectory must be set first, because a null value makes the File constructor throw
        // NullPointerException. A missing directory is created along with its parents, and a
        // failure to create it becomes PdfException.
        File out = new File(outputDirectory);
        File outDir = new File(out.getAbsolutePath());

        if (!outDir.exists()) {
            if (!outDir.mkdirs()) {
                throw new PdfException("The path (" + outDir.getAbsolutePath() + ") cannot be created.");
            }
        }

        // Writes to the directory as fileName.png, whether or not the overlay was drawn.
        canvas.getBitmap().save(outDir.getAbsolutePath() + "/" + fileName + ".png");
    }

    public String getOutputDirectory() {
        return outputDirectory;
    }

    public void setOutputDirectory(String outputDirectory) {
        this.outputDirectory = outputDirectory;
    }

    @Override
    public void drawPoint(float x, float y) {
        BasePaint paint = (BasePaint) GraphicsHelper.createFill(getGraphicsState().getFillColorSpace(), getGraphicsState().getFillColor(), getColorContext()).getNative();
        canvas.getRenderer().fillRectangle(paint, new Rectangle2(x, y, 1.0F, 1.0F));
    }

    @Override
    public TwoLevelCache getSymbolCache() {
        return symbolCache;
    }

    /**
     * Keeps the text after the last '+', so "ABCDEF+Arial" gives "Arial" and "A+B+C" gives "C";
     * null or empty names are returned unchanged.
     */
    private String stripSubsetPrefix(String fontName) {
        if (StringUtil.isNullOrEmpty(fontName))
            return fontName;

        String[] parts = StringUtil.split(fontName, '+');

        return parts[parts.length - 1];
    }

    /**
     * Package-visible and null until setOutputDirectory runs; savePng cannot write before then.
     * pageNumber counts overlaid saves for the page-limit check.
     */
    String outputDirectory = null;
    private int pageNumber = 0;

    /**
     * Draws each glyph as text in a named drawing font instead of as an outline. The subset prefix
     * is stripped from the font name. For each glyph, the renderer transform is set to the current
     * matrix times the text matrix, mirrored into canvas rows, and restored afterwards. Only
     * render mode 0 draws; modes 1 to 5 draw nothing and any other mode throws.
     */
    private void drawTextRunsAsText(TextRunSet textRuns) {
        BasePaint paint = (BasePaint) GraphicsHelper.createFill(getGraphicsState().getFillColorSpace(), getGraphicsState().getFillColor(), getColorContext()).getNative();
        GraphicsHelper.createStroke(getGraphicsState().getStrokeColorSpace(), getGraphicsState().getStrokeColor(), getColorContext(), this).getNative();
        GeometryPath fillPath = (GeometryPath) GraphicsHelper.createState(getColorContext()).getNative();

        String fontName = stripSubsetPrefix(textRuns.getFont().getName());
        // Style bits come from mapFontFlags.
        DrawingFont strokePen1 = new DrawingFont(fontName, (float) getTextContext().getFontSize(), mapFontFlags(textRuns.getFont()), 2);
        double gapX = 0;
        double gapY = 0;
        for (GlyphRun run : textRuns.getRuns().items()) {
            textRuns.getFont().getGlyphOutlines().getOutline(run.getGlyph());

            // The pen position is read before it advances, so each glyph sits at the sum of the
            // earlier advances minus its own offset.
            PagePoint pt = GraphicsHelper.createPoint(getColorContext(), (float) (gapX - run.getMetrics().getOffsetX()), (float) (gapY - run.getMetrics().getOffsetY()));
            // advance to the next position after the character
            if (textRuns.isHorizontal())
                gapX += run.getMetrics().getAdvanceX() + run.getSpacing();
            else
                gapY += run.getMetrics().getAdvanceY();

            // skip a text rendering if option is set and glyph is a space
            if ((textRuns.getFlags() & 4) != 0 &&
                    ((run.getGlyph() instanceof LongValue && run.getGlyph() == LongValue.getSpaceCode()) ||
                            (run.getGlyph() instanceof GlyphName && run.getGlyph() == GlyphName.getSpaceName())))
                continue;

            Matrix2 before = canvas.getRenderer().getTransform();
            Matrix2 m = new Matrix2();

            m.multiply((Matrix2) getGraphicsState().getMatrix().getNative());
            m.multiply(new Matrix2(
                    getTextContext().getTextMatrix().getA(),
                    getTextContext().getTextMatrix().getB(),
                    getTextContext().getTextMatrix().getC(),
                    getTextContext().getTextMatrix().getD(),
                    getTextContext().getTextMatrix().getE(),
                    getTextContext().getTextMatrix().getF()));
            canvas.getRenderer().setTransform(new Matrix2(
                    m.getElements()[0],
                    -1.0F * m.getElements()[1],
                    -1.0F * m.getElements()[2],
                    m.getElements()[3],
                    m.getElements()[4],
                    getHeight() - m.getElements()[5]
            ));

            String text = StringUtil.substring(run.getText(), 1);

            switch (getTextContext().getRenderMode()) {
                // fill
                case 0: {
                    // Lifts the point by the ascent in text units: an ascent of 800 over 1000
                    // units per em at size 12 lifts it by 9.6.
                    PointF2 point = new PointF2(pt.getX(),
                            pt.getY() - (float) (textRuns.getFont().getFontMetrics().getAscent()
                                    / textRuns.getFont().getFontMetrics().getUnitsPerEm() * getTextContext().getFontSize()));
                    canvas.getRenderer().drawString(text, strokePen1, paint, point, StringFormat2.createTypographic());
                    break;
                }
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    break;
                default:
                    throw new ArgumentOutOfRangeException();
            }
            canvas.getRenderer().setTransform(before);

        }
    }

    /**
     * Strokes or fills each glyph outline separately. outState[0] collects every outline after the
     * text matrix but before the graphics-state matrix and flip, and it stays null if the font
     * check throws. Requires setRenderingOptions to have run; pathContext is disposed in the
     * finally block.
     */
    public void drawTextRuns(TextRunSet textRuns, PathState[] outState) {
        outState[0] = null;

        if (textRuns.getFont() == null)
            throw new ArgumentException("Text has not font information.");

        FontProgram substitutionFont = null;
        double gapX = 0;
        double gapY = 0;

        // Composite fonts are drawn from a substitution font resolved from the family name. Each
        // glyph is looked up by the character at the run's char index.
        if (textRuns.getFont() instanceof CompositeFont) {
            substitutionFont = FontProgramFactory.createFromDefinition(FontSubstitutionHelper.getSubstitutionFontDefinition(FontResolver.getSubstitution(textRuns.getFont().getFamilyName(), false)));
        }

        PathContext pathContext = GraphicsHelper.createFillContext(getGraphicsState().getFillColorSpace(), getGraphicsState().getFillColor(), getColorContext(), this);
        try {
            BasePaint paint = (BasePaint) pathContext.getNative();
            Pen2 strokePen = (Pen2) GraphicsHelper.createStroke(getGraphicsState().getStrokeColorSpace(), getGraphicsState().getStrokeColor(), getColorContext(), this).getNative();
            outState[0] = GraphicsHelper.createState(getColorContext());

            // Each new font gets its own inner cache, sized by the symbol limit.
            if (!fontCache.getEntries().containsKey(textRuns.getFont())) {
                fontCache.put(textRuns.getFont(), new SizeLimitedCache(this.renderingOptions.getMaxSymbolsCacheSize()));
            }

            for (GlyphRun run : textRuns.getRuns().items()) {
                PathState pathData = GraphicsHelper.createState(getColorContext());
                GeometryPath path = (GeometryPath) pathData.getNative();
                GlyphKey glyphKey = run.getGlyph();

                // The advance happens before the space check, so skipped spaces still move later
                // glyphs. With advances of 500 and 600 and no spacing or offsets, the first three
                // glyphs sit at 0, 500 and 1100. Horizontal runs also add spacing, while vertical
                // runs add only advanceY.
                PagePoint pt = GraphicsHelper.createPoint(getColorContext(),
                        Operators.round(Double.valueOf(gapX - run.getMetrics().getOffsetX()), 14),
                        Operators.round(Double.valueOf(gapY - run.getMetrics().getOffsetY()), 14));

                // advance to the next position after the character
                if (textRuns.isHorizontal())
                    gapX += run.getMetrics().getAdvanceX() + run.getSpacing();
                else
                    gapY += run.getMetrics().getAdvanceY();

                // skip a text rendering if option is set and glyph is a space
                if ((textRuns.getFlags() & 4) != 0 &&
                        ((Operators.isInstance(run.getGlyph(), LongValue.class) &&
                                GlyphKey.areEqual(run.getGlyph(), LongValue.getSpaceCode())) ||
                                (Operators.isInstance(run.getGlyph(), GlyphName.class) && GlyphKey.areEqual(run.getGlyph(),
                                        GlyphName.getSpaceName()))))

                    continue;

                // x is scaled by the font size times the horizontal-scaling percentage and y by
                // the font size, and the glyph is placed at the pen point. Size 12 with 50 percent
                // scaling gives 6 and 12.
                GlyphMatrix textRunMatrix = new GlyphMatrix(
                        new double[]{getTextContext().getFontSize() * getTextContext().getHorizontalScaling() / 100.0, 0.0, 0.0, getTextContext().getFontSize(), pt.getX(), pt.getY()});

                GraphicsPathBuilder pathSink = new GraphicsPathBuilder(pathData);

                Transformer2 t = new CollectingTransformer(pathSink);

                try {
                    // For non-composite fonts, outlines come from the per-font cache, filled on
                    // first use; a null glyph key skips the cache and goes straight to
                    // transformGlyph.
                    if (substitutionFont == null) {
                        if (glyphKey != null) {
                            SizeLimitedCache glyphToPathCache = (SizeLimitedCache) fontCache.getEntries().get(textRuns.getFont());

                            PageContent gpsi;
                            if (!glyphToPathCache.getEntries().containsKey(glyphKey)) {
                                gpsi = textRuns.getFont().getGlyphOutlines().getOutline(glyphKey);
                                glyphToPathCache.put(glyphKey, gpsi);
                            } else {
                                gpsi = (PageContent) glyphToPathCache.getEntries().get(glyphKey);
                            }

                            t.transformOutline(textRuns.getFont(), glyphKey, gpsi, textRunMatrix);
                        } else
                            t.transformGlyph(textRuns.getFont(), glyphKey, textRunMatrix);
                    } else {
                        t.transformGlyph(substitutionFont, substitutionFont.getEncoding().getGlyph(textRuns.getText().charAt(run.getCharIndex())), textRunMatrix);
                    }
                } catch (FontParseException e) {
                    logger.log(Level.INFO, "Exception occur, something is wrong.", e);
                }

                GeometryPath path2 = (GeometryPath) pathData.getNative();
                PathState pathData2 = pathData;
                // Transforms run in this order: text matrix, clone into outState[0],
                // graphics-state matrix, flipMatrix, then fill mode 1 for drawing.
                pathData2.transform(getTextContext().getTextMatrix());
                outState[0].append(pathData2.cloneState());

                pathData2.transform(getGraphicsState().getMatrix());
                pathData2.transform(flipMatrix);
                path2.setFillMode(1);

                Rectangle2 bounds = new Rectangle2(path2.getBounds());
                bounds.inflate(5.0F, 5.0F);

                canvas.setUpdateBounds(bounds.cloneRect());

                try {
                    // Render modes map as follows: 0 fills, or renders the shading for a
                    // ShadingColorSpace. 1 strokes, 2 fills then strokes, 3 and 7 draw nothing, 4
                    // fills, 5 strokes and 6 fills then strokes. Any other value throws after the
                    // outline has already been added to outState[0].
                    switch (getTextContext().getRenderMode()) {
                        case 0:
                            if (getGraphicsState().getFillColorSpace() instanceof ShadingColorSpace) {
                                ((ShadingContext) pathContext).getShading().render(canvas.getRenderer(), path2);
                                break;
                            }
                            canvas.getRenderer().fillPath(paint, path);
                            break;
                        case 1:
                            canvas.getRenderer().drawPath(strokePen, path);
                            break;
                        case 2:
                            canvas.getRenderer().fillPath(paint, path);
                            canvas.getRenderer().drawPath(strokePen, path);
                            break;
                        case 3:
                        case 7:
                            break;
                        case 4:
                            canvas.getRenderer().fillPath(paint, path);
                            break;
                        case 5:
                            canvas.getRenderer().drawPath(strokePen, path);
                            break;
                        case 6:
                            canvas.getRenderer().fillPath(paint, path);
                            canvas.getRenderer().drawPath(strokePen, path);
                            break;
                        default:
                            throw new ArgumentOutOfRangeException();
                    }
                } catch (OutOfMemoryError e) {
                    logger.log(Level.INFO, "Exception occur", e);
                    if (!MemoryExtender.isSkipHeavyContentEnabled())
                        throw e;
                } finally {
                    canvas.setAlpha(getGraphicsState().getFillAlpha());
                }


            }
        } finally {
            if (pathContext != null) {
                pathContext.dispose();
            }
        }
    }

    /**
     * Collects every glyph outline first, positioned only by the glyph matrices, and then draws
     * them as one path. Unlike drawTextRuns, outState[0] ends without the text matrix applied.
     * There is no outline cache and no FontParseException handling.
     */
    public void drawGlyphRunsSimple(TextRunSet textRuns, PathState[] outState) {
        outState[0] = null;

        if (textRuns.getFont() == null)
            throw new ArgumentException("Text has not font information.");

        FontProgram substitutionFont = null;
        double gapX = 0;
        double gapY = 0;

        if (textRuns.getFont() instanceof CompositeFont) {
            substitutionFont = FontProgramFactory.createFromDefinition(FontSubstitutionHelper.getSubstitutionFontDefinition(FontResolver.getSubstitution(textRuns.getFont().getFamilyName(), false)));
        }

        PathContext pathContext = GraphicsHelper.createFillContext(getGraphicsState().getFillColorSpace(), getGraphicsState().getFillColor(), getColorContext(), this);

        try {
            BasePaint paint = (BasePaint) pathContext.getNative();
            Pen2 strokePen = (Pen2) GraphicsHelper.createStroke(getGraphicsState().getStrokeColorSpace(), getGraphicsState().getStrokeColor(), getColorContext(), this).getNative();
            outState[0] = GraphicsHelper.createState(getColorContext());

            for (GlyphRun run : textRuns.getRuns().items()) {
                PathState pathData = GraphicsHelper.createState(getColorContext());
                GlyphKey glyphKey = run.getGlyph();

                PagePoint pt = GraphicsHelper.createPoint(getColorContext(), (float) (gapX - run.getMetrics().getOffsetX()), (float) (gapY - run.getMetrics().getOffsetY()));

                // advance to the next position after the character
                if (textRuns.isHorizontal())
                    gapX += run.getMetrics().getAdvanceX() + run.getSpacing();
                else
                    gapY += run.getMetrics().getAdvanceY();

                // skip a text rendering if option is set and glyph is a space
                if ((textRuns.getFlags() & 4) != 0 &&
                        ((run.getGlyph() instanceof LongValue && run.getGlyph() == LongValue.getSpaceCode()) ||
                                (run.getGlyph() instanceof GlyphName && run.getGlyph() == GlyphName.getSpaceName())))

                    continue;

                GlyphMatrix textRunMatrix = new GlyphMatrix(
                        new double[]{getTextContext().getFontSize() * getTextContext().getHorizontalScaling() / 100.0, 0.0, 0.0, getTextContext().getFontSize(), pt.getX(), pt.getY()});

                GraphicsPathBuilder pathSink = new GraphicsPathBuilder(pathData);

                Transformer2 t = new CollectingTransformer(pathSink);
                if (substitutionFont == null) {
                    t.transformGlyph(textRuns.getFont(), glyphKey, textRunMatrix);
                } else {
                    t.transformGlyph(substitutionFont,
                            substitutionFont.getEncoding().getGlyph(textRuns.getText()
                                    .charAt(run.getCharIndex())),
                            textRunMatrix);
                }
                // Every glyph is appended, including those whose outline is empty.
                outState[0].append(pathData.cloneState());
            }

            // The clone is transformed, not outState[0], by the text matrix, graphics-state matrix
            // and flipMatrix in that order.
            PathState pathData2 = outState[0].cloneState();
            GeometryPath pathWriter2 = (GeometryPath) pathData2.getNative();

            pathData2.transform(getTextContext().getTextMatrix());
            pathData2.transform(getGraphicsState().getMatrix());
            pathData2.transform(flipMatrix);

            Matrix2 before = new Matrix2();
            GeometryPath path = (GeometryPath) pathData2.getNative();

            Rectangle2 bounds = (Rectangle2) path.getBounds().clone();

            bounds.inflate(5.0F, 5.0F);

            canvas.setUpdateBounds(bounds.cloneRect());
            // The current renderer transform is saved and restored in the finally block. Drawing
            // uses the identity transform because the path already holds flipped canvas
            // coordinates.
            Matrix2 m = canvas.getRenderer().getTransform();

            try {
                canvas.getRenderer().setTransform(before);
                switch (getTextContext().getRenderMode()) {
                    case 0:
                        if (getGraphicsState().getFillColorSpace() instanceof ShadingColorSpace) {
                            ((ShadingContext) pathContext).getShading().render(canvas.getRenderer(), path);
                            break;
                        }
                        canvas.getRenderer().fillPath(paint, pathWriter2);
                        break;
                    case 1:
                        canvas.getRenderer().drawPath(strokePen, pathWriter2);
                        break;
                    case 2:
                        canvas.getRenderer().fillPath(paint, pathWriter2);
                        canvas.getRenderer().drawPath(strokePen, pathWriter2);
                        break;
                    case 3:
                    case 7:
                        break;
                    case 4:
                        canvas.getRenderer().fillPath(paint, pathWriter2);
                        break;
                    case 5:
                        canvas.getRenderer().drawPath(strokePen, pathWriter2);
                        break;
                    case 6:
                        canvas.getRenderer().fillPath(paint, pathWriter2);
                        canvas.getRenderer().drawPath(strokePen, pathWriter2);
                        break;
                    default:
                        throw new ArgumentOutOfRangeException();
                }
            } catch (OutOfMemoryError e) {
                logger.log(Level.INFO, "Exception occur", e);
                if (!MemoryExtender.isSkipHeavyContentEnabled())
                    throw e;
            } finally {
                canvas.getRenderer().setTransform(m);
                canvas.setAlpha(getGraphicsState().getFillAlpha());
            }
        } finally {
            if (pathContext != null) {
                pathContext.dispose();
            }
        }
    }

    /**
     * Bit 0x2 sets style bit 1 and bit 0x4 sets style bit 2, so flags 6 give 3 and flags with
     * neither bit give 0.
     */
    private int mapFontFlags(FontProgram font) {
        int shadeFont = 0;
        if ((font.getFlags() & 0x00000002) == 0x00000002)
            shadeFont |= 1;

        if ((font.getFlags() & 0x00000004) == 0x00000004)
            shadeFont |= 2;

        if (shadeFont == 0)
            shadeFont |= 0;

        return shadeFont;
    }

    /**
     * Swaps cap codes 1 and 2, keeps 0, and maps any other value to 1.
     */
    public static int mapCapStyle(int caps) {
        switch (caps) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 1;
        }
    }

    /**
     * Uses the same 1 and 2 swap for joins, but unknown values fall back to 0.
     */
    public static int mapJoinStyle(int joins) {
        switch (joins) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Only code 1 gives 2; 0, 2 and anything else give 0.
     */
    public static int mapDashStyle(int caps) {
        switch (caps) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 2:
                return 0;
            default:
                return 0;
        }
    }

    /**
     * Returns the source unless some type-1 point directly after a move lies exactly on it under
     * Float.compare. In that case the point is shifted by 0.05 in x and y and a new path is built,
     * so a move to (10, 10) followed by a line to (10, 10) ends at (10.05, 10.05). Only the first
     * segment of each subpath is checked, and empty paths come back unchanged.
     */
    private GeometryPath nudgeDegeneratePoints(GeometryPath src) {
        boolean modified = false;
        if (ArrayHelper.wrap((Object) src.getPathData().getPoints()).getLength() > 0) {
            PointF2[] pathPoints = src.getPathPoints();
            byte[] pathPointTypes = src.getPathTypes();

            PointF2 last = new PointF2(0.0F, 0.0F);
            int lastMove = -1;
            for (int i = 0; i < ArrayHelper.wrap(pathPointTypes).getLength(); i++) {
                if (pathPointTypes[i] == 0) {
                    lastMove = i;
                    pathPoints[i].copyTo(last);
                } else if (pathPointTypes[i] == 1) {
                    if (i == lastMove + 1 && Float.compare(pathPoints[i].getX(), last.getX()) == 0 && Float.compare(pathPoints[i].getY(), last.getY()) == 0) {
                        // duplicate point - modify it
                        pathPoints[i] = new PointF2((float) (pathPoints[i].getX() + 0.05), (float) (pathPoints[i].getY() + 0.05));
                        modified = true;
                    }
                }
            }
            if (modified) {
                return new GeometryPath(pathPoints, pathPointTypes);
            }
        }
        return src;
    }

    public Rectangle getCropBox() {
        return cropBox;
    }

    public void setCropBox(Rectangle cropBox) {
        this.cropBox = cropBox;
    }

    /**
     * Wraps the error in a DrawStringException and throws it.
     */
    private static void rethrowAsDrawError(OutOfMemoryError e) {
        throw new DrawStringException(e);
    }

    /**
     * Drops a type-1 point when the point before it is also type 1 and equal, so types [0, 1, 1,
     * 1] with points A, B, B, C become A, B, C. Move points never count as duplicates. A new path
     * is returned whenever the source has points, even when nothing was dropped.
     */
    private GeometryPath removeDuplicatePoints(GeometryPath src) {
        PathData pathWriter = src.getPathData();
        if (pathWriter.getPoints().length > 0) {

            List<PointF2> points = new ArrayList<PointF2>();
            List<Byte> types = new ArrayList<Byte>();
            PointF2 last = null;
            byte lastType = 0;
            for (int i = 0; i < pathWriter.getTypes().length; i++) {
                PointF2 point = pathWriter.getPoints()[i];
                byte type = pathWriter.getTypes()[i];
                if (last == null || !isDuplicate(point, type, last, lastType)) {
                    points.add(point);
                    types.add(type);
                }
                // last follows the original sequence, including dropped points, so a run B, B, B
                // collapses to one B.
                last = point;
                lastType = type;
            }
            return new GeometryPath(points.toArray(new PointF2[0]), toByteArray(types));

        }
        return src;
    }

    private byte[] toByteArray(List<Byte> types) {
        byte[] pathPointTypes = new byte[types.size()];
        for (int i = 0; i < pathPointTypes.length; i++) {
            pathPointTypes[i] = types.get(i);
        }
        return pathPointTypes;
    }

    private boolean isDuplicate(PointF2 pt1,
                                byte ptType1,
                                PointF2 pt2,
                                byte ptType2) {
        // Both points must be type 1 and equal under PointF2.equals.
        return 1 == ptType1 && 1 == ptType2 && pt1.equals(pt2);
    }

    @Override
    public void pushState() {
        super.pushState();
        // Pushed after the base push, giving one matrix entry per saved state.
        getRenderOrder().push(getGraphicsState().getMatrix());
    }

    @Override
    public void popState() {
        super.popState();
        // The size check lets a pop with nothing left go through without touching renderOrder.
        if (getRenderOrder().size() > 0) {
            getRenderOrder().pop();
        }
    }

    /**
     * Time is measured as the sum of sleep intervals, not by the wall clock.
     */
    public static class TimeoutRunner {
        private final long timeoutMillis;
        private long pollInterval = 100; // check every 100 ms

        public TimeoutRunner(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
        }

        /**
         * Runs a Runnable on a new thread and raises a {@link PdfException} if it
         * is still running after the specified time.
         * <p/>
         * <b>Note:</b> the elapsed time is checked only once per poll interval.
         */
        public void runWithTimeout(Runnable theBlock)
                throws InterruptedException {
            // Worked case: with a 250 ms limit and 100 ms polls, checks happen at 0, 100, 200 and
            // 300 ms of sleep. At 300 a still-running thread is stopped and PdfException is
            // thrown. A limit of 0 or less throws at the first check, right after start. A quick
            // block still costs one full poll, and exceptions inside the block end its own thread
            // without reaching this caller.
            long callingThreadTime = 0;

            Runnable task = theBlock;
            Thread thread = new Thread(task);
            thread.start();
            do {
                if (callingThreadTime >= timeoutMillis) {
                    thread.stop();
                    throw new PdfException(
                            "<<<<<<<<<<****>>>>>>>>>>>" +
                                    " TimeoutBlock Execution Time Exceeded In " + timeoutMillis +
                                    " Milli Seconds. Thread Block Terminated.");
                } else {
                    callingThreadTime = callingThreadTime + pollInterval;
                    Thread.sleep(pollInterval);
                }
            }
            while (thread.isAlive());

            // The logged time is the polled total, rounded up to whole intervals.
            DebugUtil.logMessage(
                    "<<<<<<<<<<####>>>>>>>>>>>" +
                            " TimeoutBlock Executed Within " + callingThreadTime +
                            " Milli Seconds.");
        }

        /**
         * @return the pollInterval
         */
        public long getTimeout() {
            return pollInterval;
        }

        /**
         * @param pollInterval the pollInterval to set
         */
        public void setTimeout(long pollInterval) {
            this.pollInterval = pollInterval;
        }

    }
}
