package com.belvovio.editor.internal.render.metafile;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.color2.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.emf3.EmfMetafile;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.wmf3.WmfImage2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

/**
 * The metafile renderer base class.
 */
public abstract class MetafileRenderer {

    /**
     * Never null after construction, because the constructor rejects null.
     */
    private final RenderSettings settings;
    private Metafile metafile;
    protected Rectangle2 graphicsState = new Rectangle2();
    protected int horizontalDpi = 96;
    protected int verticalDpi = 96;
    protected Size2 frameSize = new Size2();
    protected SizeF2 pixelSize = new SizeF2();

    /**
     * Initializes a new instance of the MetafileRenderer class.
     *
     * @param metafile The metafile.
     * @param settings The render settings.
     */
    protected MetafileRenderer(Metafile metafile, RenderSettings settings) {
        if (metafile == null) {
            throw new ArgumentNullException("metafile");
        }
        if (settings == null) {
            throw new ArgumentNullException("settings");
        }
        this.metafile = metafile;
        this.settings = settings;
    }

    /**
     * Gets the standard frame bounds.
     *
     * @return The frame bounds.
     */
    protected final Rectangle2 getFrameBounds() {
        // The natural width and height serve as the frame's origin here, matching the negative
        // translation in renderToSize and renderInRect.
        return new Rectangle2(getMetafile().getNaturalWidth(), getMetafile().getNaturalHeight(), getMetafile().getWidth(), getMetafile().getHeight());
    }

    /**
     * Creates a MetafileRenderer object according to a specific metafile type.
     *
     * @param metafile The metafile.
     * @return An instance.
     */
    public static MetafileRenderer create(Metafile metafile) {
        // Uses the calling thread's settings, which are created on first use.
        return create(metafile, RenderSettings.getInstance());
    }

    /**
     * Creates a MetafileRenderer object according to a specific metafile type.
     *
     * @param metafile The metafile.
     * @param settings The settings.
     * @return An instance.
     */

    public static MetafileRenderer create(Metafile metafile, RenderSettings settings) {
        MetafileRenderer result = null;
        {
            // Values 3 to 5 select the EMF renderer and 1 to 2 the WMF renderer; any other value
            // throws. A null metafile fails here with NullPointerException before the
            // constructor's null check. A class that does not match its value fails the cast.
            switch (metafile.getValue()) {
                // EMF-based metafiles
                case 3:
                case 4:
                case 5:
                    result = new EmfRenderer((EmfMetafile) metafile, settings);
                    break;
                // WMF-based metafiles
                case 1:
                case 2:
                    result = new WmfRenderer((WmfImage2) metafile, settings);
                    break;
                default:
                    throw new ArgumentException("Invalid metafile type");
            }
        }

        return result;
    }

    /**
     * Gets a metafile.
     *
     * @return The metafile.
     */
    public final Metafile getMetafile() {
        return this.metafile;
    }

    /**
     * Gets the render settings.
     *
     * @return The render settings.
     */
    protected RenderSettings getSettings() {
        return this.settings;
    }

    /**
     * Renders the metafile using the specified render context.
     *
     * @param ctx The render context.
     */
    public final void render(RenderContext2 ctx) {
        // Identity transform, so records play in the context's current coordinates.
        play(ctx, new Matrix2());
    }


    /**
     * Plays the metafile with the specified output render context.
     *
     * @param ctx       The output render context.
     * @param transform The pre-calculated transform matrix.
     */
    public abstract void play(Object ctx, Matrix2 transform);

    /**
     * Sets the image to render into.
     *
     * @param pageSize The target image.
     */
    public void create(RasterBitmap pageSize) {
    }

    /**
     * Renders the metafile to a bitmap of default size.
     *
     * @return The rendered image.
     */
    public RasterBitmap getDefaultSize() {
        // Renders at the metafile's own width and height, so the scale in renderToSize is 1.
        return renderToSize(getMetafile().getWidth(), getMetafile().getHeight());
    }

    /**
     * Renders the metafile to a bitmap of specified metafile coordinate units.
     *
     * @param width  The width in metafile coordinate units.
     * @param height The height in metafile coordinate units.
     * @return The rendered image.
     */
    public RasterBitmap renderToSize(float width, float height) {
        // Rounds up so a partial pixel still gets room: 100.2 x 50.7 gives a 101 x 51 bitmap.
        RasterBitmap img = new RasterBitmap(TypeHelper.toInt(MathHelper.ceiling((double) width), 14), TypeHelper.toInt(MathHelper.ceiling((double) height), 14));
        // Binds the target before the context is created and played.
        create(img);

        Matrix2 mx = new Matrix2();
        // The scale is requested size over metafile size, so a width of 200 for a metafile width
        // of 100 gives 2. The translation moves the frame origin to 0,0.
        mx.scale(width / getMetafile().getWidth(), height / getMetafile().getHeight());
        mx.translate(-getMetafile().getNaturalWidth(), -getMetafile().getNaturalHeight());

        RenderContext2 c = RenderContext2.forImage(img);
        try {
            if (getSettings().getFontSettings().isEmpty() == false) {
                c.setState(getSettings().getFontSettings().copy());
            }
            // Set before applyGraphicsState, so a map mode stack value in the settings replaces
            // this 3.
            c.setCount(3);
            applyGraphicsState(c);
            play(c, mx);
        } finally {
            {
                // Disposed even when play throws; the bitmap is returned only on success.
                if (c != null) {
                    c.dispose();
                }
            }
        }
        return img;
    }

    /**
     * Renders the metafile to a bitmap and draws it using the specified settings.
     *
     * @param c   The render context to draw on.
     * @param img The raster image to render.
     * @param rt  The rectangle to draw metafile's content.
     */
    public void renderInRect(RenderContext2 c, RasterBitmap img, RectangleF2 rt) {
        // Only binds img as the target. Drawing goes to c, which the caller keeps and disposes.
        create(img);

        Matrix2 mx = new Matrix2();
        // Places the frame at the rectangle's corner, then scales. A 50-wide rectangle for a
        // 100-wide metafile gives 0.5.
        mx.translate(rt.getLeft(), rt.getTop());
        mx.scale(rt.getWidth() / getMetafile().getWidth(), rt.getHeight() / getMetafile().getHeight());
        mx.translate(-getMetafile().getNaturalWidth(), -getMetafile().getNaturalHeight());

        play(c, mx);
    }

    /**
     * Computes a transform matrix so it scales the metafile's frame rectangle to fit into a new rectangle.
     *
     * @param sourceRect The source rectangle.
     * @param destRect   The destination rectangle.
     * @return The pre-calculated transform matrix.
     */
    protected final Matrix2 computeTransform(RectangleF2 sourceRect, RectangleF2 destRect) {
        // Identical rectangles need no mapping, so identity is returned.
        if ((destRect).equals((sourceRect).copyRect())) {
            // nothing to do
            return new Matrix2();
        }
        // A zero-sized source cannot be scaled, so identity is returned instead of dividing by
        // zero.
        if (sourceRect.getWidth() == 0 || sourceRect.getHeight() == 0) {
            // avoid divide by zero errors
            return new Matrix2();
        }

        // For a destination at 0,0 sized 200 x 100, the points are (0,0), (200,0) and (0,100).
        PointF2[] destinationPoints = new PointF2[]{new PointF2(destRect.getX(), destRect.getY()), new PointF2(destRect.getWidth(), destRect.getY()), new PointF2(destRect.getX(), destRect.getHeight())};

        return new Matrix2((sourceRect).copyRect(), destinationPoints);
    }

    /**
     * Each stack value that is set replaces one context property: pen to width, brush to height,
     * font to flags, text to origin Y, map mode to count, poly fill to index and stretch to mode.
     * Unset values leave the context untouched.
     */
    private void applyGraphicsState(RenderContext2 c) {
        if (Nullable.areNotEqual(getSettings().getPenStack(), null)) {
            c.setWidth((this.getSettings().getPenStack().getValue()).intValue());
        }
        if (Nullable.areNotEqual(getSettings().getBrushStack(), null)) {
            c.setHeight((this.getSettings().getBrushStack().getValue()).intValue());
        }
        if (Nullable.areNotEqual(getSettings().getFontStack(), null)) {
            c.setFlags((this.getSettings().getFontStack().getValue()).intValue());
        }
        if (Nullable.areNotEqual(getSettings().getTextStack(), null)) {
            c.setOriginY((this.getSettings().getTextStack().getValue()).intValue());
        }
        if (Nullable.areNotEqual(getSettings().getMapModeStack(), null)) {
            c.setCount((this.getSettings().getMapModeStack().getValue()).intValue());
        }
        if (Nullable.areNotEqual(getSettings().getPolyFillStack(), null)) {
            c.setIndex((this.getSettings().getPolyFillStack().getValue()).intValue());
        }
        if (Nullable.areNotEqual(getSettings().getStretchStack(), null)) {
            c.setMode((this.getSettings().getStretchStack().getValue()).intValue());
        }
    }
}
