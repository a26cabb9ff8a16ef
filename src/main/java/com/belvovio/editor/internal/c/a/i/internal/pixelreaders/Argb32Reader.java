/*
 * Converts rows of four-byte pixels into packed 32-bit ARGB ints for the BitmapRowConverter base,
 * which hands emitPixels a byte source, a start offset and a pixel count. The alpha stream given
 * at construction only picks the branch. When it is non-null, the four samples are packed in
 * source order with the first in the top byte. When it is null, the first three samples are
 * inverted, scaled by the inverse of the fourth and written as opaque pixels. DeltaArgb32Reader
 * extends this class and uses bytesPerPixel as its stride.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/// 
/// Reader for 32 bits per pixel ARGB file pixels storage family.
/// 
public class Argb32Reader extends BitmapRowConverter {
    /**
     * Only its null state is tested, in emitPixels; its contents are never read in this class.
     */
    private MemoryStream alphaStream;
    ///
    /// The bytes per pixel.
    ///
    protected final int bytesPerPixel;

    public Argb32Reader(MemoryStream alphaStream, int bitsPerPixel,
            int width, int topPadding, Rectangle clipping) {

        super(bitsPerPixel, width, topPadding, clipping.Clone());

        // Stride between pixels in the source; 32 bits gives 4, and integer division drops any
        // remainder bits, so 36 would also give 4.
        this.bytesPerPixel = bitsPerPixel / 8;

        this.alphaStream = alphaStream;
    }

    /// 
    /// Emits the pixels.
    /// 
    /// <param name="buffer">The buffer.</param><param name="index">The index.</param><param name="source">The source.</param><param name="sourceOffset">The source offset.</param><param name="offset">The offset.</param><param name="numberOfPixels">The number of pixels.</param>
    @Override
    protected void emitPixels(Object buffer, int[] index, ByteSource source,
            int sourceOffset, int offset, int numberOfPixels) {
        // index is a one-element cursor into the destination; each pixel is written at index[0],
        // which is then advanced, so the caller sees where the next segment continues.
        int[] argb_destination = TypeHelper.castTo(buffer, int[].class);

        int sourceIndex = sourceOffset;
        if (alphaStream != null) {
            // simple copy without special alpha handling
            for (int k = 0; k < numberOfPixels; k++) {
                int source_alpha = source.getByte(sourceIndex) & 0xff;
                int source_red = source.getByte(sourceIndex + 1) & 0xff;
                int source_green = source.getByte(sourceIndex + 2) & 0xff;
                int source_blue = source.getByte(sourceIndex + 3) & 0xff;

                int argb_value = ((source_alpha & 0xff) << 24) |
                        ((source_red & 0xff) << 16) |
                        ((source_green & 0xff) << 8) |
                        ((source_blue & 0xff));

                argb_destination[index[0]++] = argb_value;

                // Stepping by bytesPerPixel rather than by 4 skips any bytes a wider pixel carries
                // after the four samples read.
                sourceIndex += bytesPerPixel;
            }
        } else {
            // convert the inverted channels to opaque colors
            for (int k = 0; k < numberOfPixels; k++) {
                int source_red = source.getByte(sourceIndex) & 0xff;
                int source_green = source.getByte(sourceIndex + 1) & 0xff;
                int source_blue = source.getByte(sourceIndex + 2) & 0xff;
                int source_other = source.getByte(sourceIndex + 3) & 0xff;
                // Each channel is (255 - c) * (255 - k) / 255 with k the fourth sample; for
                // example red 51 with a fourth sample of 102 gives 204 * 153 / 255 = 122. A fourth
                // sample of 255 yields black, and alpha is fixed at 255.
                int argb_value = (255 << 24) |
                        (((255 - source_red) * (255 - source_other)) / 255) << 16 |
                        (((255 - source_green) * (255 - source_other)) / 255) << 8 |
                        ((255 - source_blue) * (255 - source_other)) / 255;

                argb_destination[index[0]++] = argb_value;

                sourceIndex += bytesPerPixel;
            }
        }
    }

}
