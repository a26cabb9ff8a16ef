/*
 * Blends rows of 32-bit ARGB pixels with the difference mode, weighting them by a byte opacity and
 * by both alphas, and writes the result over the background array. blendArgbRows does the
 * per-pixel math on two int arrays. blendImageRows feeds it in one of two ways: it passes the
 * backing array of an Argb32PixelBuffer directly, or, for any other PixelSource, it passes blocks
 * read through MemoryLimits.readRows and writes each block back after blending. Channels are
 * worked on as floats in 0..1 and turned back into bytes with TypeHelper.floatToByte. The
 * constructor is private and all methods are static.
 */
package com.belvovio.editor.internal.c.a.i.internal.blend;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.core.graphics.raster.internal.buffers.Argb32PixelBuffer;
import com.belvovio.editor.internal.c.a.i.internal.imaging.MemoryLimits;
import com.belvovio.editor.internal.core.graphics.raster.internal.rows.PixelRow;
import com.belvovio.editor.internal.core.graphics.raster.internal.runtime.TypeHelper;
import com.belvovio.editor.internal.core.graphics.raster.internal.sources.PixelSource;

/**
 * Blends ARGB pixels onto a background with the difference blend mode,
 * taking into account a user-defined opacity, the source alpha and the background alpha.
 */
public final class AlphaBlender {
    
    private AlphaBlender() {
    }
    
    // Blends specified rows from backgroundPixels and foregroundPixels, stores the result into backgroundPixels
    public static int blendArgbRows(int[] backgroundPixels, int backgroundOffset, int[] foregroundPixels, int foregroundOffset, int pixelCount,
                                    byte opacity) {
        // Both ranges must fit inside their arrays. An overflow of either one throws, and
        // backgroundOffset is named in both cases.
        if ((backgroundOffset + pixelCount > backgroundPixels.length) || (foregroundOffset + pixelCount > foregroundPixels.length)) {
            throw new ArgumentOutOfRangeException("backgroundOffset");
        }
        
        // Opacity is read unsigned, so the byte 0xFF gives u = 1.0 and 0x80 gives about 0.502.
        float u = ((float) (opacity & 0xFF)) / (float) 0xFF;
        for (int i = 0, s = foregroundOffset, d = backgroundOffset; i < pixelCount; ++i, ++s, ++d) {
            int sp = foregroundPixels[s];
            // fully transparent source pixels leave the background untouched
            if ((sp >>> 24) != 0) {
                int dp = backgroundPixels[d];
                float a = ((float) (sp >>> 24 & 0xFF)) / (float) 0xFF;
                float cr = ((float) (sp >>> 16 & 0xFF)) / (float) 0xFF;
                float cg = ((float) (sp >>> 8 & 0xFF)) / (float) 0xFF;
                float cb = ((float) (sp & 0xFF)) / (float) 0xFF;
                float b = ((float) (dp >>> 24 & 0xFF)) / (float) 0xFF;
                float cbr = ((float) (dp >>> 16 & 0xFF)) / (float) 0xFF;
                float cbg = ((float) (dp >>> 8 & 0xFF)) / (float) 0xFF;
                float cbb = ((float) (dp & 0xFF)) / (float) 0xFF;
                // f, the opacity times the source alpha, feeds only the result alpha; the colour
                // weights passed to blendChannel use the raw source alpha a.
                float f = u * a;
                float blendR = differenceChannel(cbr, cr);
                float blendG = differenceChannel(cbg, cg);
                float blendB = differenceChannel(cbb, cb);
                // The result alpha is the union of f and the background alpha: with f = 0.5 and b
                // = 1 it is 1.0, and with b = 0 it is 0.5.
                float aR = f + b - f * b;
                int resultA = (TypeHelper.floatToByte(aR * (float) 0xFF) & 0xFF) << 24;
                // blendChannel adds the source-only, overlapping and background-only shares of the
                // colour and divides by aR. It then clamps to 0..1 before the value is scaled to a
                // byte.
                int resultR =
                    (TypeHelper.floatToByte(blendChannel(b, a, aR, cbr, cr, blendR) * (float) 0xFF) & 0xFF) << 16;
                int resultG =
                    (TypeHelper.floatToByte(blendChannel(b, a, aR, cbg, cg, blendG) * (float) 0xFF) & 0xFF) << 8;
                int resultB = TypeHelper.floatToByte(blendChannel(b, a, aR, cbb, cb, blendB) * (float) 0xFF) & 0xFF;
                backgroundPixels[d] = resultA | resultR | resultG | resultB;
            }
        }
        
        // Returns the requested count, which includes the fully transparent pixels that were
        // skipped.
        return pixelCount;
    }
    
    public static int blendImageRows(PixelSource imageSource, int imageOffset, int[] backgroundPixels, int backgroundOffset, int pixelCount,
                                     byte opacity) {
        // For an Argb32PixelBuffer the image's own array is the blend target, so it changes in
        // place while backgroundPixels supplies the pixels drawn onto it.
        if (TypeHelper.isInstanceOf(imageSource, Argb32PixelBuffer.class)) {
            Argb32PixelBuffer argbImage = (Argb32PixelBuffer) imageSource;
            return blendArgbRows((int[]) argbImage.getData(), imageOffset, backgroundPixels, backgroundOffset, pixelCount, opacity);
        }
        
        // Otherwise the given pixels are blended onto the image block by block and each block is written back
        int blendedPixelCount = 0;
        
        int sourceRow = imageOffset;
        int target = backgroundOffset;
        for (PixelRow image : MemoryLimits.readRows(imageSource, imageOffset, pixelCount)) {
            int blendCount = image.getCount();
            
            // Each block starts at index 0 of its own pixel array, while target keeps moving
            // through backgroundPixels.
            int blended = blendArgbRows(image.getPixels(), 0, backgroundPixels, target, blendCount, opacity);
            // The blended block is stored back at sourceRow, which is the image offset where that
            // block was read.
            MemoryLimits
                .writeRows(image.getPixels(), 0L, imageSource, sourceRow, blended);
            sourceRow += blendCount;
            target += blended;
            blendedPixelCount += blended;
        }
        
        return blendedPixelCount;
    }
    
    
    private static float overlayChannel(float backdrop, float source) {
        return source < 0.5f ? 2 * backdrop * source : backdrop + source - backdrop * source;
    }
    
    /**
     * Absolute difference: 0.8 and 0.3 give 0.5 in either order.
     */
    private static float differenceChannel(float backdrop, float source) {
        return backdrop > source ? backdrop - source : source - backdrop;
    }
    
    private static float screenChannel(float backdrop, float source) {
        return backdrop + source - backdrop * source;
    }
    
    private static float blendChannel(float b, float s, float bPrime, float cb, float cs, float bl) {
        float res = (s * (1.0f - b) * cs + s * b * bl + (1.0f - s) * b * cb) / bPrime;
        if (res < 0) {
            return 0f;
        }
        return res > 1 ? 1f : res;
    }
    
}
