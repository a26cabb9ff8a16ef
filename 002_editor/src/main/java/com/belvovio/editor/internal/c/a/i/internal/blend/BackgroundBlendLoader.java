/*
 * Draws blocks of 32-bit pixels onto an already rendered raster image with plain alpha blending,
 * and offers static 32-bit and 64-bit blend helpers. beginPixels hands a row and a rectangle to
 * the RasterPixelBuffer and resets offset to 0. Each following process call blends the incoming
 * pixels onto the buffer's background starting at offset, saves the whole background to the image
 * within the buffer's bounds, and advances offset by the count blended. So beginPixels must come
 * before the process calls of each block. blendLoaded sends an Argb32PixelBuffer straight to
 * blendArgb32Range and blends any other PixelSource block by block through MemoryLimits.
 */
package com.belvovio.editor.internal.c.a.i.internal.blend;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.core.graphics.raster.internal.buffers.Argb32PixelBuffer;
import com.belvovio.editor.internal.c.a.i.internal.imaging.MemoryLimits;
import com.belvovio.editor.internal.core.graphics.raster.internal.loaders.IPixelLoaderBase;
import com.belvovio.editor.internal.core.graphics.raster.internal.rows.PixelRow;
import com.belvovio.editor.internal.core.graphics.raster.internal.runtime.TypeHelper;
import com.belvovio.editor.internal.core.graphics.raster.internal.sources.PixelSource;

/**
 * A partial pixel loader to draw a rectangular block of 32-bit pixels
 * onto areas of already rendered image.
 *
 */
public class BackgroundBlendLoader
    implements IPartialArgb32PixelLoader, IPixelLoaderBase {
    
    /**
     * Holds the target image and the background pixel array that process reads, blends into and
     * saves.
     */
    final RasterPixelBuffer pixelSource;
    private final byte opacity;
    private int offset = 0; // current offset in the background pixels buffer
    
    /**
     * @param image   The image to blend onto
     * @param opacity The opacity factor for the blended pixels
     */
    public BackgroundBlendLoader(RasterImage image, byte opacity) {
        this.pixelSource = new RasterPixelBuffer(image);
        this.opacity = opacity;
    }
    
    /**
     * Blends rows from foregroundPixels and backgroundPixels from the specified offsets,
     * stores the result into backgroundPixels.
     */
    public static int blendArgb32(int[] backgroundPixels, int backgroundOffset, int[] foregroundPixels, int foregroundOffset, byte opacity) {
        // Both offsets must lie inside their arrays, and the count is whatever remains in the
        // shorter tail. For example, a background of length 10 at offset 4 and a foreground of
        // length 8 at offset 0 give 6 pixels.
        if ((backgroundOffset < backgroundPixels.length) && (foregroundOffset < foregroundPixels.length)) {
            int pixelCount = Math.min(backgroundPixels.length - backgroundOffset, foregroundPixels.length - foregroundOffset);
            return blendArgb32Range(backgroundPixels, backgroundOffset, foregroundPixels, foregroundOffset, pixelCount, opacity);
        }

        throw new ArgumentOutOfRangeException("backgroundOffset");
    }

    public static int blendArgb32Range(int[] backgroundPixels, int backgroundOffset, int[] foregroundPixels, int foregroundOffset,
                                       int pixelCount, byte opacity) {
        // Unlike blendArgb32, this method takes an explicit count and throws if either range runs
        // past the end of its array.
        if ((backgroundOffset + pixelCount > backgroundPixels.length) || (foregroundOffset + pixelCount > foregroundPixels.length)) {
            throw new ArgumentOutOfRangeException("backgroundOffset");
        }

        final float u = ((float) (opacity & 0xFF)) / (float) 0xFF;
        for (int i = 0, s = foregroundOffset, d = backgroundOffset; i < pixelCount; ++i, ++s, ++d) {
            int sp = foregroundPixels[s];
            int dp = backgroundPixels[d];

            float sa = ((float) (sp >>> 24 & 0xFF)) / (float) 0xFF;
            int scr = sp >>> 16 & 0xFF;
            int scg = sp >>> 8 & 0xFF;
            int scb = sp & 0xFF;
            float da = ((float) (dp >>> 24 & 0xFF)) / (float) 0xFF;
            int dcr = dp >>> 16 & 0xFF;
            int dcg = dp >>> 8 & 0xFF;
            int dcb2 = dp & 0xFF;
            final float f = u * sa;
            // The result alpha is f plus the background's share of what f leaves: f = 0.5 over da
            // = 1 gives 1.0, and over da = 0 gives 0.5.
            final float aR = f + (1.0f - f) * da;
            // resultR holds the alpha byte in bits 24..31, resultG the red byte, resultB the green
            // byte and resultA the blue byte.
            final int resultR = (TypeHelper.floatToByte(aR * (float) 0xFF) & 0xFF) << 24;
            // Each colour is a straight mix of source and background weighted by f and is not
            // divided by the result alpha. With f ≈ 0.502, a source red of 200 and a background
            // red of 100, the mix is about 150.
            final int resultG =
                (TypeHelper.floatToByte(f * (float) scr + (1.0f - f) * (float) dcr) & 0xFF) << 16;
            final int resultB = (TypeHelper.floatToByte(f * (float) scg + (1.0f - f) * (float) dcg) & 0xFF) << 8;
            final int resultA = TypeHelper.floatToByte(f * (float) scb + (1.0f - f) * (float) dcb2) & 0xFF;

            backgroundPixels[d] = resultR | resultG | resultB | resultA;
        }

        return pixelCount;
    }

    public static int blendLoaded(PixelSource imageSource, int imageOffset, int[] backgroundPixels, int backgroundOffset, int pixelCount,
                                  byte opacity) {
        if (TypeHelper.isInstanceOf(imageSource, Argb32PixelBuffer.class)) {
            Argb32PixelBuffer argbImage = (Argb32PixelBuffer) imageSource;
            return blendArgb32Range((int[]) argbImage.getData(), imageOffset, backgroundPixels, backgroundOffset, pixelCount, opacity);
        }

        // Otherwise the given pixels are blended onto the image block by block and each block is written back
        int blendedPixelCount = 0;

        int sourceRow = imageOffset;
        int target = backgroundOffset;
        for (PixelRow image : MemoryLimits.readRows(imageSource, imageOffset, pixelCount)) {
            int blendCount = image.getCount();

            final int blended = blendArgb32Range(image.getPixels(), 0, backgroundPixels, target, blendCount, opacity);
            MemoryLimits.writeRows(image.getPixels(), 0L, imageSource, sourceRow, blended);
            sourceRow += blendCount;
            target += blended;
            blendedPixelCount += blended;
        }

        return blendedPixelCount;
    }

    /**
     * Blends {@code pixelCount} 64-bit pixels of {@code foregroundPixels} onto {@code backgroundPixels}
     * putting the result into {@code backgroundPixels}.
     *
     * @param backgroundPixels Blend target
     * @param backgroundOffset The index in the backgroundPixels array to perform blending from
     * @param foregroundPixels Blend source
     * @param foregroundOffset The index of the first pixel of foregroundPixels to be blended
     * @param pixelCount       The number of pixels to blend
     * @param opacity          The opacity, a value from 0x0000 to 0xFFFF
     * @return Pixel count blended
     */
    public static int blendArgb64Range(long[] backgroundPixels, int backgroundOffset, long[] foregroundPixels, int foregroundOffset,
                                       int pixelCount, int opacity) {
        if ((backgroundOffset + pixelCount > backgroundPixels.length) || (foregroundOffset + pixelCount > foregroundPixels.length)) {
            throw new ArgumentOutOfRangeException("backgroundOffset");
        }

        // The 16-bit opacity is masked unsigned, so 0xFFFF gives u = 1.0.
        final double u = (double) (opacity & 0xFFFF) / 65535.0;
        for (int i = 0, s = foregroundOffset, d = backgroundOffset; i < pixelCount; ++i, ++s, ++d) {
            long sp = foregroundPixels[s];
            long dp = backgroundPixels[d];

            // Alpha sits in bits 48..63, and red, green and blue sit in the three 16-bit fields
            // below it.
            double sa = (double) (sp >>> 48 & 0xFFFF);
            int scr = (int) (sp >>> 32) & 0xFFFF;
            int scg = (int) (sp >>> 16) & 0xFFFF;
            int scb = (int) sp & 0xFFFF;
            double da = (double) (dp >>> 48 & 0xFFFF);
            int dcr = (int) (dp >>> 32) & 0xFFFF;
            int dcg = (int) (dp >>> 16) & 0xFFFF;
            int dcb2 = (int) dp & 0xFFFF;
            // Alpha values stay in 0..65535 up to this point, so f and aR divide by 65535 to reach
            // 0..1. Opacity 0xFFFF with source alpha 0x8000 gives f of about 0.5.
            final double f = u * sa / 65535.0;
            final double aR = f + (1.0 - f) * da / 65535.0;
            // resultR carries the alpha field in bits 48..63. The cast to long happens before the
            // shift, so the high bits are kept.
            final long resultR = (long) (TypeHelper.doubleToInt(65535.0 * aR) & 0xFFFF) << 48;
            final long resultG = (long) (TypeHelper.doubleToInt(f * scr + (1.0 - f) * dcr) & 0xFFFFL) << 32;
            final long resultB = (long) (TypeHelper.doubleToInt(f * scg + (1.0 - f) * dcg) & 0xFFFFL) << 16;
            final long resultA = (long) (TypeHelper.doubleToInt(f * scb + (1.0 - f) * dcb2) & 0xFFFFL);

            backgroundPixels[d] = resultR | resultG | resultB | resultA;
        }

        return pixelCount;
    }
    
    @Override
    public final long scaleOffset(long offset) {
        // Multiplies by 4, so offset 10 becomes 40; one int pixel is four bytes.
        return offset * 4L;
    }
    
    @Override
    public final void process(Rectangle target, int[] pixels, Point sourceOffset, Point targetOffsetFromSource) {
        RasterPixelBuffer buffer = pixelSource;
        int[] background = buffer.getPixels();
        // Nothing happens when no background is loaded or when earlier calls have already filled
        // it.
        if ((background == null) || (offset >= background.length)) {
            return;
        }
        
        int start = offset;
        byte opac = opacity;
        // Blending always starts at pixels[0]. Because start is already known to be below the
        // background length, the check below throws only when pixels is empty.
        int end = 0;
        
        if ((start >= background.length) || end >= pixels.length) {
            throw new ArgumentOutOfRangeException("backgroundOffset");
        }
        
        // Only as many pixels as fit in both the rest of the background and the incoming array are
        // blended.
        int blended = blendArgb32Range(background, start, pixels, end,
            Math.min(background.length - start, pixels.length - end), opac);
        // The whole background array is saved on every call, not only the part just blended.
        buffer.getImage().saveArgb32Pixels(buffer.getBounds(), background);
        offset += blended;
    }
    
    public final void beginPixels(int[] replacementRow, Rectangle rectangle) {
        // Resetting offset makes the next process call blend from the start of the newly
        // initialised background.
        pixelSource.initialize(replacementRow, rectangle);
        offset = 0;
    }
    
}
