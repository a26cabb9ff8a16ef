package com.belvovio.editor.internal.c.a.i.internal.dithering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MemoryBuffers;
import com.belvovio.editor.internal.c.a.i.internal.collections.CdrEntryMap;

/// <summary>
/// Base class to use when no dithering is mapped - only color substitution.
/// </summary>
public class PaletteMappingLoader extends DitheringPixelLoader {
    /**
     * Maps each pixel to its nearest palette entry with no error diffusion, working in place. The
     * palette always comes from bits, because null is passed to the superclass.
     */
    private final int[] paletteArgb;
    /**
     * Keyed by source ARGB with the mapped color as value. This class never clears it, so it holds
     * one entry per distinct color seen.
     */
    private final CdrEntryMap<Integer> colorCache = new CdrEntryMap<Integer>();

    public PaletteMappingLoader(int width, int height, Rectangle bounds, int bits, IPartialArgb32PixelLoader nextLoader, boolean hasTransparency, int transparentColor, int replacementColor) {
        super(width, height, bits, bounds, nextLoader, hasTransparency, transparentColor, replacementColor, null);

        this.paletteArgb = this.palette.getArgb32Entries();
    }

    /// <summary>
    /// Performs conversion for specified number of pixels in specified rectangle from image which are provided in buffer.
    /// </summary>
    /// <param name="dataRectangle">Specifies part of the data to be processed.</param>
    /// <param name="buffer">Buffer containing pixel data for conversion.</param>
    /// <param name="startRowSync">Specifies pixel coordinates to start where buffer is read for the first time.</param>
    /// <param name="endRowSync">Specifies pixel coordinates to end where buffer is read for the last time.</param>
    @Override
    public void process(Rectangle dataRectangle, int[] buffer, Point startRowSync, Point endRowSync) {
        int dataLength = dataRectangle.getWidth() * dataRectangle.getHeight();
        // Checks if the buffer is not too big
        if (MemoryBuffers.getState() > 0 && dataLength > MemoryBuffers.getState()) {
            throw new OutOfMemoryError();
        }

        //Checks whether to use index cache or change each pixel on request.
        boolean directMapping = !this.getMemoryManager().hasLimit();

        for (int i = 0; i < dataLength; i++) {
            //Retrieves pixel color
            int rgb = buffer[i];

            //Validates transparency
            if (this.hasTransparency && rgb == this.transparentColorSource) {
                // Transparent pixels keep their original value in the buffer.
                continue;
            }

            if (directMapping) {
                if (this.colorCache.containsKey(rgb)) {
                    //Retrieves color from cache
                    buffer[i] = this.colorCache.get(rgb);
                } else {
                    //Transforms color
                    int nearest = this.paletteArgb[this.colorIndexer.getNearestColorIndex(rgb)];
                    nearest = this.applyTransparency(nearest);
                    buffer[i] = nearest;

                    //Caches color
                    this.colorCache.put(rgb, nearest);
                }
            } else {
                //Maps color directly through the palette
                rgb = this.paletteArgb[this.palette.getNearestColorIndex(rgb)];
                buffer[i] = this.applyTransparency(rgb);
            }
        }

        // Emit converted data to target loader
        this.nextLoader.process(dataRectangle, buffer, startRowSync, endRowSync);
    }
}
