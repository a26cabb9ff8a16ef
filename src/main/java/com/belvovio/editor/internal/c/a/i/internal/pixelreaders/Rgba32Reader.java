/*
 * Converts rows of pixels whose fifth byte is alpha into packed ARGB ints, with the alpha stream
 * only selecting the branch. With an alpha stream, the first four bytes are packed in source
 * order, first into the top byte. Without one, the first three are inverted, scaled by the inverse
 * of the fourth, divided by alpha and clamped to 255. In both branches a zero alpha byte
 * short-circuits the pixel. DeltaRgba32Reader extends this class and uses its protected
 * bytesPerPixel.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/// 
/// Reader for RGBA file pixels storage family.
/// 
public class Rgba32Reader extends BitmapRowConverter {

    ///
    /// The bytes per pixel.
    ///
    protected final int bytesPerPixel;
    private final MemoryStream alphaStream;

    public Rgba32Reader(MemoryStream alphaStream, int bitsPerPixel, int width, int topPadding, Rectangle clipping) {
        super(bitsPerPixel, width, topPadding, clipping);

        // Stride between pixels; each pixel reads five bytes at offsets 0 to 4, so 40 bits per
        // pixel gives the matching stride of 5.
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
        int[] argb_destination = TypeHelper.castTo(buffer, int[].class);
        int sourceIndex = sourceOffset;
        if (alphaStream != null) {
            // copy the samples as they are, a zero alpha sample gives 0xff
            for (int k = 0; k < numberOfPixels; k++) {
                // Alpha is read first so a zero-alpha pixel skips reading the colour bytes.
                int source_alpha = source.getByte(sourceIndex + 4) & 0xff;
                if (source_alpha == 0) {
                    // The value 0xff means alpha 0 and blue 255 in the packed ARGB layout.
                    argb_destination[index[0]++] = 0xff;
                } else {
                    int source_red = source.getByte(sourceIndex) & 0xff;
                    int source_green = source.getByte(sourceIndex + 1) & 0xff;
                    int source_blue = source.getByte(sourceIndex + 2) & 0xff;
                    int source_other = source.getByte(sourceIndex + 3) & 0xff;

                    int argb_value = ((source_red & 0xff) << 24) |
                            ((source_green & 0xff) << 16) |
                            ((source_blue & 0xff) << 8) |
                            ((source_other & 0xff));

                    argb_destination[index[0]++] = argb_value;
                }

                // Advances by the full stride whether or not the pixel had zero alpha, keeping
                // later pixels aligned.
                sourceIndex += bytesPerPixel;
            }
        } else {
            // convert the inverted channels and divide them by alpha
            for (int k = 0; k < numberOfPixels; k++) {
                int source_alpha = source.getByte(sourceIndex + 4) & 0xff;
                // Zero alpha also guards the division below and gives a fully transparent 0.
                if (source_alpha == 0) {
                    argb_destination[index[0]++] = 0;
                } else {
                    int source_red = source.getByte(sourceIndex) & 0xff;
                    int source_green = source.getByte(sourceIndex + 1) & 0xff;
                    int source_blue = source.getByte(sourceIndex + 2) & 0xff;
                    int source_other = source.getByte(sourceIndex + 3) & 0xff;

                    // Example: red 55, fourth 155 and alpha 128 give 200 * 100 / 128 = 156; the
                    // numerator can reach 65025, so small alpha values push results above 255,
                    // which the clamps below cap.
                    int actual_red = ((255 - source_red) * (255 - source_other)) / source_alpha;
                    int actual_green = ((255 - source_green) * (255 - source_other)) / source_alpha;
                    int actual_blue = ((255 - source_blue) * (255 - source_other)) / source_alpha;

                    if (actual_red > 255) actual_red = 255;
                    if (actual_green > 255) actual_green = 255;
                    if (actual_blue > 255) actual_blue = 255;

                    // The source alpha byte becomes the ARGB alpha unchanged.
                    int argb_value = ((source_alpha & 0xff) << 24) |
                            ((actual_red & 0xff) << 16) |
                            ((actual_green & 0xff) << 8) |
                            (actual_blue & 0xff);

                    argb_destination[index[0]++] = argb_value;
                }

                sourceIndex += bytesPerPixel;
            }
        }
    }

}
