package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dithering2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntIntDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelBufferAllocator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Maps each pixel to the nearest palette color, caching the results when
 * allowed.
 */
public class CachedNearestColorDitherer extends Ditherer {
    private final int[] palette3;
    private final IntIntDictionary colorCache = new IntIntDictionary();

    /**
     * Initializes a new instance of the CachedNearestColorDitherer class.
     * 
     * @param width
     *            The width.
     * @param height
     *            The height.
     * @param clip
     *            The clip.
     * @param bits
     *            The bits.
     * @param outputProcessor
     *            The output processor.
     * @param transparencyEnabled
     *            True to enable transparency.
     * @param transparentColor
     *            The transparent color.
     * @param transparentReplacement
     *            The transparent replacement.
     */
    public CachedNearestColorDitherer(int width, int height, Rectangle2 clip, int bits, ImageProcessor outputProcessor, boolean transparencyEnabled, int transparentColor, int transparentReplacement) {
        super(width, height, bits, clip, outputProcessor, transparencyEnabled, transparentColor, transparentReplacement, null);
        // The palette always comes from bits here, because null is passed to the base constructor.
        this.palette3 = this.palette.getArgb32Entries();
    }    
    
    /**
     * Processes image data.
     * 
     * @param clip
     *            The clip.
     * @param pixels
     *            The pixels.
     * @param alphaPoint
     *            The alpha point.
     * @param betaPoint
     *            The beta point.
     */
    @Override
    public void process(Rectangle2 clip, int[] pixels, Point2 alphaPoint, Point2 betaPoint) {
        int pixelsLength = clip.getWidth() * clip.getHeight();
        if (PixelBufferAllocator.getMaxPixels() > 0
                && pixelsLength > PixelBufferAllocator.getMaxPixels()) {
            // Pixels buffer is not large enough to complete the operation.
            throw new OutOfMemoryError();
        }
        
        // Caching is on only when the error matrix is not limited. Otherwise each pixel is looked
        // up in the palette directly.
        boolean cacheColors = !this.getMemoryManager().isLimited();
        for (int i = 0; i < pixelsLength; i++) {
            int color = pixels[i];
            // Transparent pixels keep their original value.
            if (this.transparencyEnabled && color == this.effectiveTransparentColor) {
                continue;
            }

            if (cacheColors) {
                // The cache is keyed by input color and holds the result after transparency
                // mapping. Each distinct color is therefore looked up only once per instance, with
                // one entry per color.
                if (this.colorCache.containsKey(color)) {
                    color = this.colorCache.get(color);
                    pixels[i] = color;
                } else {
                    int mappedColor = this.palette3[this.paletteMapper.getNearestColorIndex(color)];
                    mappedColor = this.mapTransparentColor(mappedColor);
                    pixels[i] = mappedColor;
                    this.colorCache.put(color, mappedColor);
                }
            } else {
                pixels[i] = this.mapTransparentColor(this.palette3[this.palette.getNearestColorIndex(color)]);
            }
        }
        
        // pixels is overwritten in place before being passed on, so the caller's array holds the
        // mapped colors afterwards.
        this.outputProcessor.process(clip, pixels, alphaPoint, betaPoint);
    }
}
