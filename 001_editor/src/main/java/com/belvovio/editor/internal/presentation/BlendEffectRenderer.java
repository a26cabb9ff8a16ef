/*
 * Holds an offscreen bitmap of a fixed size and an input callback that draws into it. render
 * clears the drawing state to the defaults and lets the input paint at a given scale.
 * renderBlended and blendInto then merge that bitmap into an intermediate bitmap pixel by pixel
 * through blendPixel. blendPixel uses the red channel of one pixel as a mask for the other pixel's
 * alpha. render therefore has to run before either blend for the bitmap to hold the input's
 * drawing. dispose releases both the bitmap and the input.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.delegates.BinaryDelegate;
import com.belvovio.editor.internal.engine.office.presentation.internal.drawing.ArgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.pixels2.PixelOps;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

final class BlendEffectRenderer {
    public final RasterBitmap bitmap;
    public final Releasable input;

    /**
     * Only the input is checked for null. The size is used directly to allocate the bitmap.
     */
    public BlendEffectRenderer(Size2 size, Releasable input) {
        if (input == null) {
            throw new ArgumentNullException("input");
        }
        this.input = input;
        this.bitmap = new RasterBitmap(size.getWidth(), size.getHeight());
    }

    /**
     * The renderer owns the input as well as the bitmap, so the input must not be disposed again
     * elsewhere after this call.
     */
    public final void dispose() {
        bitmap.dispose();
        input.dispose();
    }

    /**
     * The scale is handed straight to the input. The context is disposed in the finally block even
     * if the input throws.
     */
    public final void render(float scale) {
        RenderContext2 ctx = RenderContext2.forImage(bitmap);
        try {
            ctx.setState(Color2.getDefaults().getState());
            input.accept(scale, ctx);
        } finally {
            if (ctx != null) ctx.dispose();
        }
    }

    /**
     * The caller's location is changed by this method: the adjusted location computed by
     * transformBounds is copied back into it.
     */
    public final void renderBlended(PointF2 location, RasterBitmap intermediate) {
        PointF2 size = new PointF2(bitmap.getWidth(), bitmap.getHeight());
        PointF2 offset = PointF2.ZERO.copy();
        // Single-element arrays act as reference parameters for transformBounds. Their results are
        // copied back into location, offset and size just below.
        PointF2[] srcLoc = new PointF2[]{location};
        PointF2[] resOfs = new PointF2[]{offset};
        PointF2[] resBnd = new PointF2[]{size};
        PixelOps.transformBounds(
                new PointF2(intermediate.getWidth(), intermediate.getHeight()),
                resBnd[0].copy(),
                srcLoc,
                resOfs,
                resBnd);
        srcLoc[0].copyTo(location);
        resOfs[0].copyTo(offset);
        resBnd[0].copyTo(size);

        // If the bounds clipped against the intermediate bitmap have no positive width or height,
        // nothing overlaps and no pixels are touched.
        if (!(size.posX > 0 && size.posY > 0)) {
            return;
        }

        PixelOps.blendPixelsWithCoords(
                intermediate,
                bitmap,
                location.copy(),
                offset.copy(),
                size.copy(),
                new BinaryDelegate<Integer, Integer, Integer>() {
                    @Override
                    public java.lang.String getDelegateId() {
                        return "Aspose.Slides.Export.FramesStream.PixelEffects.BlendEffect.BlendFunction(int,int)";
                    }

                    @Override
                    public Integer invoke(Integer arg1, Integer arg2) {
                        return blendPixel(arg1, arg2);
                    }
                });
    }

    public final void blendInto(RasterBitmap intermediate) {
        blend(intermediate, bitmap);
    }

    /**
     * Blends the whole of bitmap into intermediate with the same per-pixel function as
     * renderBlended, but without any location or clipping step.
     */
    public static void blend(RasterBitmap intermediate, RasterBitmap bitmap) {
        PixelOps.blendImages(
                intermediate,
                bitmap,
                new BinaryDelegate<Integer, Integer, Integer>() {
                    @Override
                    public java.lang.String getDelegateId() {
                        return "Aspose.Slides.Export.FramesStream.PixelEffects.BlendEffect.BlendFunction(int,int)";
                    }

                    @Override
                    public Integer invoke(Integer arg1, Integer arg2) {
                        return blendPixel(arg1, arg2);
                    }
                });
    }

    /**
     * Keeps target's colour channels and replaces its alpha with target alpha scaled by source red
     * divided by 255. For example, source red 128 and target alpha 200 give about 100.4, which
     * TypeHelper.toByte then converts to a byte. The & 0xff reads each channel as 0 to 255 rather
     * than as a signed byte.
     */
    private static int blendPixel(int target, int source) {
        ArgbColor dest = ArgbColor.fromArgb(target).copy();
        int srcAlpha = ArgbColor.fromArgb(source).copy().red & 0xff;
        byte alpha = TypeHelper.toByte(Float.valueOf((srcAlpha / 255.0f) * (dest.alpha & 0xff)), 13);
        dest.alpha = alpha;
        return dest.toArgb();
    }
}
