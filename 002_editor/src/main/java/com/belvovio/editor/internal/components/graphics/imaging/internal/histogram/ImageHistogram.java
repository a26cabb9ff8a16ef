/*
 * Counts how often each 0–255 value occurs, per channel, across the pixels of a raster region. The
 * base processor is told that random access and parallel work are supported, and it hands blocks
 * to accumulate. accumulate walks each block's packed ARGB ints and bumps five 256-bin tables plus
 * a running pixel total. Counts only grow, since nothing resets them, and getHistograms returns
 * the live tables rather than a snapshot.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.histogram;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.components.graphics.imaging.internal.delegates.Functions;
import com.belvovio.editor.internal.components.graphics.imaging.internal.imaging.PixelBlock;
import com.belvovio.editor.internal.components.graphics.imaging.internal.processing.RasterImageProcessor;
import com.belvovio.editor.internal.components.graphics.imaging.internal.utilities.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

import java.util.Iterator;

public class ImageHistogram extends RasterImageProcessor {
    // Luminance, red, green, blue and alpha counts.
    private final int[][] histograms = new int[5][];
    private int pixelCount;

    public ImageHistogram(RasterImage rasterImage) {
        this(rasterImage, rasterImage.getBounds());
    }

    public ImageHistogram(RasterImage rasterImage, Rectangle rectangle) {
        super(rasterImage, rectangle);
        // Each table has 256 bins because every channel value, and the rounded luminance, falls in
        // 0 to 255.
        this.histograms[0] = new int[256];
        this.histograms[1] = new int[256];
        this.histograms[2] = new int[256];
        this.histograms[3] = new int[256];
        this.histograms[4] = new int[256];
    }

    public final int[][] getHistograms() {
        return this.histograms;
    }

    public final int getPixelCount() {
        return this.pixelCount;
    }

    @Override
    protected boolean supportsRandomAccess() {
        return true;
    }

    @Override
    protected boolean supportsParallel() {
        return true;
    }

    @Override
    protected void accumulate(Functions.Func0<IGenericEnumerable<PixelBlock>> blocks) {
        countPixels((IGenericEnumerable<PixelBlock>) blocks.invoke());
    }

    private void countPixels(IGenericEnumerable<PixelBlock> blocks) {
        int[][] counts = this.histograms;
        Iterator<PixelBlock> it = blocks.iterator();
        while (it.hasNext()) {
            int[] pixels = it.next().getPixels();
            int length = pixels.length;
            for (int pixel : pixels) {
                // The masks matter: >> is an arithmetic shift, so for a pixel with alpha of 128 or
                // more, which is a negative int, the alpha would come out negative without & 255.
                int alpha = (pixel >> 24) & 255;
                int red = (pixel >> 16) & 255;
                int green = (pixel >> 8) & 255;
                int blue = pixel & 255;
                // The weights 0.2126, 0.7152 and 0.0722 sum to 1, so the result stays within
                // 0–255; for opaque red 0xFFFF0000 it is round(54.213) = 54, counted in bin 54
                // alongside red bin 255 and alpha bin 255.
                int luminance = TypeHelper.roundToInt((((((double) red) * 0.2126d) + (((double) green) * 0.7152d)) + (((double) blue) * 0.0722d)));
                int[] luminanceCounts = counts[0];
                luminanceCounts[luminance] = luminanceCounts[luminance] + 1;
                int[] redCounts = counts[1];
                redCounts[red] = redCounts[red] + 1;
                int[] greenCounts = counts[2];
                greenCounts[green] = greenCounts[green] + 1;
                int[] blueCounts = counts[3];
                blueCounts[blue] = blueCounts[blue] + 1;
                int[] alphaCounts = counts[4];
                alphaCounts[alpha] = alphaCounts[alpha] + 1;
            }
            // pixelCount grows by whole blocks, and each pixel adds one to every table, so it
            // equals the sum of any one table's bins.
            this.pixelCount += length;
        }
    }
}
