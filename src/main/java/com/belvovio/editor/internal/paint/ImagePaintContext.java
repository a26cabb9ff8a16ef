/*
 * Paints a BufferedImage repeated as a tile through an affine transform, filling raster rows on
 * request for Java2D. createPaintContext picks bilinear or nearest-neighbour sampling from the
 * rendering hints and builds an ImageTileContext. The constructor inverts the transform, wraps its
 * coefficients into the tile size and splits each into an integer part and a 31-bit fraction. Each
 * getRaster call maps the device origin into image space, and renderTile walks the output pixels
 * by adding those steps, carrying fractions into whole pixels. Output rasters for the two
 * canonical color models are recycled through one weak-referenced slot each, shared by all
 * contexts under the class lock.
 */
package com.belvovio.editor.internal.paint;

import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.lang.ref.WeakReference;

abstract class ImagePaintContext implements PaintContext
{

    /**
     * A 24-bit RGB layout without alpha. The raster cache compares models to it by identity, so
     * canonicalModel maps any equal model onto this instance.
     */
    public static ColorModel RGB_MODEL = new DirectColorModel(24, 0x00ff0000, 0x0000ff00, 0x000000ff);
    /**
     * The default ARGB model, which is the second cached case and is also matched by identity.
     */
    public static ColorModel DEFAULT_MODEL = ColorModel.getRGBdefault();

    /**
     * Holds the shared instance whenever the model equals RGB_MODEL or DEFAULT_MODEL, so the ==
     * tests in obtainRaster and recycleRaster match.
     */
    ColorModel colorModel;
    /**
     * Source image size. Every sample position is kept in [0,width) × [0,height), which makes the
     * image repeat as a tile.
     */
    int width;
    int height;
    /**
     * Width of the device bounds. Single-row requests allocate at least this wide so that later
     * rows of the same area can reuse the raster.
     */
    int minWidth;
    /**
     * Output buffer that is reused across getRaster calls and returned to the cache by dispose. It
     * may be larger than the last request.
     */
    WritableRaster raster;

    /**
     * Coefficients of the inverse transform, which map device pixels to image pixels. The
     * constructor wraps all of them into the tile size except the translation.
     */
    double translateX;
    double translateY;
    double scaleX;
    double shearY;
    double shearX;
    double scaleY;

    // Integer and fixed-point fraction parts of the wrapped transform values
    int intScaleX;
    int intShearY;
    int fracScaleX;
    int fracShearY;
    int intShearX;
    int intScaleY;
    int fracShearX;
    int fracScaleY;

    ImagePaintContext(
        ColorModel cm,
        AffineTransform xform,
        int w,
        int h,
        int minWidth)
    {
        this.colorModel = canonicalModel(cm);
        this.width = w;
        this.height = h;
        this.minWidth = minWidth;

        try
        {
            // The inverse maps each device pixel back to the image position it samples.
            xform = xform.createInverse();
        }
        catch (NoninvertibleTransformException ex)
        {
            // A non-invertible transform becomes a zero scale, so every step and the translation
            // are 0 and each output pixel samples image position (0,0).
            xform.setToScale(0, 0);
        }

        // Stepping by scaleX or by scaleX mod w reaches the same column of a tile that repeats
        // every w pixels, so wrapping keeps each step in [0,w) without changing the result. For
        // example, scaleX -0.5 with w 100 becomes 99.5. Because every step is nonnegative and
        // below w, one subtraction of the tile size in renderTile is enough after each add.
        this.scaleX = wrapModulo(xform.getScaleX(), w);
        this.shearY = wrapModulo(xform.getShearY(), h);

        // shearX moves x once per output row and so wraps by the width. scaleY moves y once per
        // row and wraps by the height, just as shearY above moves y once per output column.
        this.shearX = wrapModulo(xform.getShearX(), w);
        this.scaleY = wrapModulo(xform.getScaleY(), h);

        // The translation stays unwrapped here; getRaster wraps the start position after adding
        // it.
        this.translateX = xform.getTranslateX();
        this.translateY = xform.getTranslateY();

        // Truncation equals floor here because the wrapped values are never negative.
        this.intScaleX = (int)this.scaleX;
        this.intShearY = (int)this.shearY;
        // Stores the remaining fraction in the 31-bit fixed-point form produced by
        // toFixedFraction.
        this.fracScaleX = toFixedFraction(this.scaleX);
        this.fracShearY = toFixedFraction(this.shearY);

        this.intShearX = (int)this.shearX;
        this.intScaleY = (int)this.scaleY;
        this.fracShearX = toFixedFraction(this.shearX);
        this.fracScaleY = toFixedFraction(this.scaleY);
    }

    @Override
    public void dispose()
    {
        // Returns the buffer to the shared slot for its model. Rasters of any other model are not
        // kept.
        recycleRaster(this.colorModel, this.raster);
    }

    @Override
    public ColorModel getColorModel()
    {
        return this.colorModel;
    }

    public abstract WritableRaster getTile(int width, int height);

    @Override
    public Raster getRaster(int xOffset, int yOffset, int w, int h)
    {
        // A new buffer is fetched only when the current one cannot hold w × h.
        if (this.raster == null
            || this.raster.getWidth() < w
            || this.raster.getHeight() < h)
        {
            // Rasters are never made smaller since they may be reused from
            // the shared cache. When h == 1 the width is raised to minWidth.
            this.raster = getTile(h == 1
                ? Math.max(w, this.minWidth)
                : w, h);
        }

        // Maps the request's device origin through the inverse transform. The wrapped coefficients
        // give the right position because xOffset and yOffset are integers, so each wrapped
        // coefficient shifts the result only by whole tile widths or heights.
        double tcdw = this.translateX + xOffset * this.scaleX + yOffset * this.shearX;
        double tcdh = this.translateY + xOffset * this.shearY + yOffset * this.scaleY;

        // Wrap the start position into the tile
        tcdw = wrapModulo(tcdw, this.width);
        tcdh = wrapModulo(tcdh, this.height);
        // Splits the wrapped start into an integer pixel and a fixed-point fraction, the same form
        // renderTile uses for its steps.
        int ttw = (int)tcdw;
        int tth = (int)tcdh;
        int fracttw = toFixedFraction(tcdw);
        int fractth = toFixedFraction(tcdh);

        this.renderTile(
            ttw, tth,
            fracttw, fractth,
            w, h,
            this.width, this.height,
            this.intScaleX, this.fracScaleX,
            this.intShearY, this.fracShearY,
            this.intShearX, this.fracShearX,
            this.intScaleY, this.fracScaleY);

        onRasterFilled(this.raster);

        // Only the top-left w × h area is written for this request; the raster itself can be
        // larger.
        return this.raster;
    }

    // Called after the raster has been filled; does nothing by default
    public void onRasterFilled(WritableRaster raster) {}

    /**
     * Fills the top-left w × h area of raster, starting at source pixel (tw, th) with fractions
     * (fracttw, fractth). Each column adds the ScaleX and ShearY steps and each row adds the
     * ShearX and ScaleY steps, all as an integer plus a fraction, wrapping at tilew and tileh.
     */
    public abstract void renderTile(
        int tw,
        int th,
        int fracttw,
        int fractth,
        int w,
        int h,
        int tilew,
        int tileh,
        int intScaleX, int fracScaleX,
        int intShearY, int fracShearY,
        int intShearX, int fracShearX,
        int intScaleY, int fracScaleY);

    /**
     * An explicit KEY_INTERPOLATION hint wins. Without it, KEY_RENDERING set to quality selects
     * bilinear and anything else selects nearest neighbour. Any interpolation value other than
     * nearest neighbour, bicubic included, leads to bilinear sampling.
     */
    public static PaintContext createPaintContext(BufferedImage image, AffineTransform atd, RenderingHints hints, Rectangle deviceBounds)
    {
        WritableRaster raster = image.getRaster();
        ColorModel cm = image.getColorModel();
        // This width is passed on as minWidth.
        int tileWidth = deviceBounds.width;

        Object obj;
        if ((obj = hints.get(RenderingHints.KEY_INTERPOLATION)) == null)
        {
            obj = hints.get(RenderingHints.KEY_RENDERING);
            obj = ((obj == RenderingHints.VALUE_RENDER_QUALITY) ? RenderingHints.VALUE_INTERPOLATION_BILINEAR
                : RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        }

        return new ImageTileContext(
            raster,
            cm,
            atd,
            tileWidth,
            obj != RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
    }

    /**
     * Scales the fractional part to 0..Integer.MAX_VALUE; for example, 0.5 gives 1073741823. When
     * two such fractions sum to 2^31 or more they overflow into the sign bit, which renderTile
     * treats as a carry. Negative input gives a negative result, so callers pass wrapped values.
     */
    static int toFixedFraction(double d)
    {
        return (int)((d % 1) * Integer.MAX_VALUE);
    }

    /**
     * Returns a mod b in [0,b) even when a is negative; for example, -30 with b 100 gives 70.
     */
    static double wrapModulo(double a, double b)
    {
        double d = a % b;

        if (d < 0)
        {
            d += b;
            // A tiny negative remainder can round up to b when b is added (-1e-17 + 100 is 100.0),
            // so it is reset to 0 to keep the result below b.
            if (d >= b)
            {
                d = 0;
            }
        }
        return d;
    }

    /** Canonicalize the ColorModel to either the RGB model or the default ARGB model
     * when it equals one of them, so that the raster cache can be used.
     */
    private static ColorModel canonicalModel(ColorModel cm)
    {
        if (RGB_MODEL == cm || RGB_MODEL.equals(cm))
        {
            return RGB_MODEL;
        }
        if (DEFAULT_MODEL == cm || DEFAULT_MODEL.equals(cm))
        {
            return DEFAULT_MODEL;
        }
        return cm;
    }

    /**
     * There is one slot per canonical model, shared by all contexts and guarded by the class lock.
     * The references are weak so that an idle raster can be collected.
     */
    private static WeakReference<Raster> cachedRaster;
    private static WeakReference<Raster> cachedOtherRaster;

    /** Retrieve a Raster of the specified size to use as
     * the rendering target for the paint context.
     *  <p/>
     * First try to use the cached Raster if it exists and
     * is of a usable size.
     * Otherwise create a compatible Raster from the given
     * Raster or, if there is none, from the ColorModel.
     */
    static synchronized WritableRaster obtainRaster(ColorModel cm, Raster raster, int w, int h)
    {
        WritableRaster ret = null;

        if (RGB_MODEL == cm)
        {
            Raster cached;

            // A cached raster smaller than the request stays in its slot, and a new one is made
            // instead.
            if (cachedRaster != null
                && (cached = cachedRaster.get()) != null
                && cached.getWidth() >= w
                && cached.getHeight() >= h)
            {
                // Clearing the slot gives the raster to a single caller, so two live contexts
                // never write into the same buffer.
                ret = (WritableRaster)cached;
                cachedRaster = null;
                return ret;
            }

            // Round up small rasters for the cache
            if (w <= 32 && h <= 32)
            {
                // Raising the size to 32 × 32 lets the recycled raster fit any later request up to
                // that size; for example, a 10 × 1 request allocates 32 × 32.
                w = h = 32;
            }
        }
        else if (DEFAULT_MODEL == cm)
        {
            Raster cached;
            if (cachedOtherRaster != null
                && (cached = cachedOtherRaster.get()) != null
                && cached.getWidth() >= w
                && cached.getHeight() >= h)
            {
                ret = (WritableRaster)cached;
                cachedOtherRaster = null;
                return ret;
            }

            // Round up small rasters for the cache
            if (w <= 32 && h <= 32)
            {
                w = h = 32;
            }
        }

        if (raster != null)
        {
            // A raster made from the source raster shares its sample layout, which lets renderTile
            // copy raw data elements in nearest-neighbour mode.
            ret = raster.createCompatibleWritableRaster(w, h);
        }
        else
        {
            ret = cm.createCompatibleWritableRaster(w, h);
        }

        return ret;
    }

    static synchronized void recycleRaster(ColorModel cm, Raster raster)
    {
        if (raster == null)
        {
            return;
        }

        if (RGB_MODEL == cm)
        {
            // Replaces whatever was cached, so only the most recently disposed raster for each
            // model is kept.
            cachedRaster = new WeakReference<Raster>(raster);
        }
        else if (DEFAULT_MODEL == cm)
        {
            cachedOtherRaster = new WeakReference<Raster>(raster);
        }
    }

    /**
     * Blends four ARGB samples given in the order (x,y), (x+1,y), (x,y+1), (x+1,y+1), weighted by
     * the 31-bit fractions fracX and fracY.
     */
    public static int bilinearBlend(int packedSamples[], int fracX, int fracY)
    {
        int b00 = 0, b01 = 0, b02 = 0, b03 = 0;
        int b10 = 0, b11 = 0, b12 = 0;
        int pixel, a;

        // The top 12 bits of each fraction become a weight in 0..4095; for example, the fraction
        // for 0.5 gives 2047.
        int wx = fracX >>> 19;
        int wy = fracY >>> 19;
        for (int i = 0; i < 4; i++)
        {
            pixel = packedSamples[i];

            // Toggling wx on every pass and wy on every other pass yields the weights
            // (1-fx)(1-fy), fx(1-fy), (1-fx)fy and fx·fy in units of 1/4096². These sum to 2^24.
            wx = 4096 - wx;
            if ((i & 0x1) == 0)
            {
                wy = 4096 - wy;
            }
            int blend = wx * wy;

            if (blend != 0)
            {
                a = (pixel >>> 24);
                a = a * blend;
                b00 += a;
                // Color from samples with zero alpha is summed separately. It is added to a
                // channel only when samples with nonzero alpha already contribute to that channel,
                // so four transparent samples give color channels of 0.
                if (a != 0)
                {
                    b01 += ((pixel >>> 16) & 0xff) * blend;
                    b02 += ((pixel >>> 8) & 0xff) * blend;
                    b03 += (pixel & 0xff) * blend;
                }
                else
                {
                    b10 += ((pixel >>> 16) & 0xff) * blend;
                    b11 += ((pixel >>> 8) & 0xff) * blend;
                    b12 += (pixel & 0xff) * blend;
                }
            }
        }
        // Sums can reach 255 · 2^24, which is past Integer.MAX_VALUE, so >>> reads them as
        // unsigned. Adding 0x0800000 (2^23, half of 2^24) rounds to the nearest value before the
        // shift keeps the top 8 bits.
        pixel = ((b00 + 0x0800000 >>> 24) << 24)
            | (((b01 + (b01 != 0 ? b10 : 0) + 0x0800000) >>> 24) << 16)
            | (((b02 + (b02 != 0 ? b11 : 0) + 0x0800000) >>> 24) << 8)
            | ((b03 + (b03 != 0 ? b12 : 0) + 0x0800000) >>> 24);
        return pixel;
    }

    /** Provides PaintContexts which are backed by BufferedImage Rasters
     * and get their colors using getDataElements and getRGB.
     */
    static class ImageTileContext extends ImagePaintContext
    {
        /**
         * Source image raster; sampled positions wrap within its width and height.
         */
        WritableRaster source;
        /**
         * True selects bilinear sampling of four neighbours; false selects nearest neighbour.
         */
        boolean bilinear;

        public ImageTileContext(WritableRaster chmbrImg,
                                ColorModel chmbrCM,
                                AffineTransform xform,
                                int w,
                                boolean doBilinear)
        {
            // The source raster's size becomes the tile period, and w becomes minWidth.
            super(chmbrCM,
                xform,
                chmbrImg.getWidth(),
                chmbrImg.getHeight(),
                w);
            this.source = chmbrImg;
            this.bilinear = doBilinear;
        }

        @Override
        public WritableRaster getTile(int w, int h)
        {
            // The source raster serves as the template, so cached and new output rasters share its
            // layout.
            return ImagePaintContext.obtainRaster(this.colorModel, this.source, w, h);
        }

        @Override
        public void renderTile(
            int tw0, int th0,
            int fracttw0, int fractth0,
            int w, int h,
            int tilew, int tileh,
            int intScaleX, int fracScaleX,
            int intShearY, int fracShearY,
            int intShearX, int fracShearX,
            int intScaleY, int fracScaleY)
        {
            int tw = tw0;
            int th = th0;
            int fracttw = fracttw0;
            int fractth = fractth0;

            Object pixel = null;
            Object pixelMin1XPos = null;
            Object pixelMin1YPos = null;
            Object pixelMin1XMin1YPos = null;
            int[] nbors = this.bilinear ? new int[4] : null;
            int pixel2;
            int yposinc, yfracinc;

            WritableRaster chmbrImg = this.source;
            WritableRaster lclRas = this.raster;
            ColorModel chmbrCM = this.colorModel;
            ColorModel lclCM = this.colorModel;

            // yposinc and yfracinc hold the start row of the current output row, and tw0 and
            // fracttw0 hold its start column.
            yposinc = th;
            yfracinc = fractth;
            for (int i = 0; i < h; i++)
            {
                th = yposinc;
                fractth = yfracinc;
                tw = tw0;
                fracttw = fracttw0;
                for (int j = 0; j < w; j++)
                {
                    // In nearest-neighbour mode these raw data elements are written unchanged,
                    // which relies on the output raster sharing the source layout.
                    pixel = chmbrImg.getDataElements(tw, th, pixel);
                    if (this.bilinear)
                    {
                        // The neighbours one pixel right and one pixel down wrap to column or row
                        // 0 at the tile edge, so blending continues across the seam of the
                        // repeated image.
                        int mod1XPos = tw + 1;
                        if (mod1XPos >= tilew)
                        {
                            mod1XPos = 0;
                        }
                        int mod1YPos = th + 1;
                        if (mod1YPos >= tileh)
                        {
                            mod1YPos = 0;
                        }

                        nbors[0] = chmbrCM.getRGB(pixel);
                        pixelMin1XPos = chmbrImg.getDataElements(mod1XPos, th, pixelMin1XPos);
                        nbors[1] = chmbrCM.getRGB(pixelMin1XPos);
                        pixelMin1YPos = chmbrImg.getDataElements(tw, mod1YPos, pixelMin1YPos);
                        nbors[2] = chmbrCM.getRGB(pixelMin1YPos);
                        pixelMin1XMin1YPos = chmbrImg.getDataElements(mod1XPos, mod1YPos, pixelMin1XMin1YPos);
                        nbors[3] = chmbrCM.getRGB(pixelMin1XMin1YPos);
                        pixel2 = ImagePaintContext.bilinearBlend(nbors, fracttw, fractth);
                        // Converts the blended ARGB value back into data elements of the output
                        // model, reusing the pixel array.
                        pixel = lclCM.getDataElements(pixel2, pixel);
                    }

                    lclRas.setDataElements(j, i, pixel);

                    // When the fraction passes Integer.MAX_VALUE the sum turns negative; masking
                    // drops the sign bit and the carry adds one pixel. For example, 0.75 plus 0.5
                    // of a pixel leaves about 0.25 and moves one column right.
                    fracttw += fracScaleX;
                    if (fracttw < 0)
                    {
                        fracttw &= Integer.MAX_VALUE;
                        tw++;
                    }
                    tw += intScaleX;
                    // Both the position and the step are below tilew, so one subtraction brings
                    // the position back into the tile.
                    if (tw >= tilew)
                    {
                        tw -= tilew;
                    }

                    fractth += fracShearY;
                    if (fractth < 0)
                    {
                        fractth &= Integer.MAX_VALUE;
                        th++;
                    }
                    th += intShearY;
                    if (th >= tileh)
                    {
                        th -= tileh;
                    }
                }
                // Advances the start of the next row by the ShearX and ScaleY steps, using the
                // same carry and wrap as the column steps.
                fracttw0 += fracShearX;
                if (fracttw0 < 0)
                {
                    fracttw0 &= Integer.MAX_VALUE;
                    tw0++;
                }
                tw0 += intShearX;
                if (tw0 >= tilew)
                {
                    tw0 -= tilew;
                }

                yfracinc += fracScaleY;
                if (yfracinc < 0)
                {
                    yfracinc &= Integer.MAX_VALUE;
                    yposinc++;
                }
                yposinc += intScaleY;
                if (yposinc >= tileh)
                {
                    yposinc -= tileh;
                }
            }
        }
    }
}
