/*
 * Builds each requested region by compositing an overlay, read through a raw data provider at an
 * offset, onto the same region of a source raster image. PixelFilter calls loadPixels once per
 * region and passes the result on to its processor. Overlay pixels that equal the key color or
 * have zero alpha let the source pixel through, and the rest are blended with the source pixel
 * underneath.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.Argb32Buffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ChromaKeyFilter extends PixelFilter {
    private final RasterImage4 sourceImage;
    private final RawDataProvider partialLoader;
    /**
     * Overlay offset kept as a size so it can be subtracted from a region's location to reach the
     * overlay's own coordinates.
     */
    private final Size2 origin;
    /**
     * Compared against the whole ARGB value, alpha included, so only an exact match is keyed out.
     */
    private final int keyColor;

    public ChromaKeyFilter(RasterImage4 sourceImage, RawDataProvider partialLoader, Point2 origin, int keyColor, ImageProcessor processor, MemoryManager source) {
        super(processor, source);
        this.sourceImage = sourceImage;
        this.partialLoader = partialLoader;
        this.origin = new Size2(origin.getX(), origin.getY());
        this.keyColor = keyColor;
    }

    @Override
    public long getBytesPerPixel() {
        // Feeds PixelFilter's row and data size arithmetic, so a 100-pixel-wide region counts 800
        // bytes per row.
        return 8L;
    }

    @Override
    protected int[] loadPixels(Rectangle2 region) {
        int[] sourcePixels = this.sourceImage.loadArgb32Pixels(region.Clone());
        // A region at (100, 50) with origin (40, 10) is read from the overlay at (60, 40), keeping
        // the same size.
        Rectangle2 partRegion = new Rectangle2(Point2.op_Subtraction(region.getLocation(), this.origin), region.getSize());
        Argb32Buffer buffer = new Argb32Buffer(partRegion);
        this.partialLoader.loadPartialArgb32Pixels(partRegion, buffer);
        int[] partPixels = buffer.getPixels();
        // key-colored and fully transparent pixels take the source pixel; others are blended over it
        for (int i = 0; i < partPixels.length; i++) {
            int argb = partPixels[i];
            if (argb == this.keyColor) {
                partPixels[i] = sourcePixels[i];
            } else {
                byte alpha = (byte) (argb >> 24 & 0xff);
                if ((alpha & 0xff) > 0) {
                    byte red = (byte) (argb >> 16 & 0xff);
                    byte green = (byte) (argb >> 8 & 0xff);
                    byte blue = (byte) (argb & 0xff);
                    // The same index is used in both arrays because the source and overlay pixels
                    // were loaded for regions of equal size.
                    int sourceArgb = sourcePixels[i];
                    byte sourceAlpha = (byte) (sourceArgb >> 24 & 0xff);
                    byte sourceRed = (byte) (sourceArgb >> 16 & 0xff);
                    byte sourceGreen = (byte) (sourceArgb >> 8 & 0xff);
                    byte sourceBlue = (byte) (sourceArgb & 0xff);
                    // Source color is weighted by source alpha and by how transparent the overlay
                    // is, and the overlay color is added unweighted; overlay alpha 255 gives
                    // factor 0, so the overlay color stands, while alpha 128 over an opaque source
                    // gives 127/128, so source red 100 and overlay red 50 make about 149, clamped
                    // to the byte range.
                    double factor = ((255.0 - (alpha & 0xff)) / (alpha & 0xff)) * (sourceAlpha & 0xff) / 255.0;
                    // The result keeps the overlay's alpha, not the source's.
                    partPixels[i] = (alpha & 0xff) << 24
                            | (TypeHelper.clampToByte((sourceRed & 0xff) * factor + (red & 0xff)) & 0xff) << 16
                            | (TypeHelper.clampToByte((sourceGreen & 0xff) * factor + (green & 0xff)) & 0xff) << 8
                            | (TypeHelper.clampToByte((sourceBlue & 0xff) * factor + (blue & 0xff)) & 0xff);
                } else {
                    partPixels[i] = sourcePixels[i];
                }
            }
        }
        return partPixels;
    }
}
