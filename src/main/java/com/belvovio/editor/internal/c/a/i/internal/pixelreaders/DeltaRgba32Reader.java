/*
 * Reconstructs pixels stored as per-row byte differences and packs them in one of two ways, chosen
 * by whether an alpha stream was given. Without one, five channels are summed and converted as in
 * Rgba32Reader's non-alpha path, with the fifth sum as both alpha and divisor. With one, only four
 * channels are summed and packed in source order. Running byte fields carry the sums from call to
 * call within a row, onRowStart zeroes them, and copyPixels advances them for skipped pixels
 * without writing.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/// 
/// Reader for deltalized RGBA file pixels storage family.
/// 
public class DeltaRgba32Reader extends Rgba32Reader {

    private byte runningRed;
    private byte runningGreen;
    private byte runningBlue;
    private byte runningAlpha;
    /**
     * Fifth running sum; emitPixels updates it only in the branch without an alpha stream, while
     * copyPixels and onRowStart always touch it.
     */
    private byte runningExtra;
    /**
     * Copy of the alpha stream reference, because the parent's field is private; only its null
     * state is used.
     */
    private MemoryStream alphaStream2 = null;

    public DeltaRgba32Reader(MemoryStream alphaStream, int bitsPerPixel,
            int width, int topPadding, Rectangle clipping) {
        super(alphaStream, bitsPerPixel, width, topPadding,
                clipping.Clone());
        this.alphaStream2 = alphaStream;
    }

    /// 
    /// Emits the pixels.
    /// 
    /// <param name="buffer">The buffer.</param><param name="index">The index.</param><param name="source">The source.</param><param name="sourceOffset">The source offset.</param><param name="offset">The offset.</param><param name="numberOfPixels">The number of pixels.</param>
    @Override
    protected void emitPixels(Object buffer, int[] index, ByteSource source,
            int sourceOffset, int offset, int numberOfPixels) {
        // Starts from the sums left by the previous segment of this row.
        int nRed = 0xFF & (int) runningRed;
        int nGreen = 0xFF & (int) runningGreen;
        int nBlue = 0xFF & (int) runningBlue;
        int nAlpha = 0xFF & (int) runningAlpha;

        int[] pixels = TypeHelper.castTo(buffer, int[].class);

        int sourceIndex = sourceOffset;

        if (alphaStream2 != null) {
            // simple copy without special alpha handling
            for (int k = 0; k < numberOfPixels; k++) {
                // Each sample is a delta added modulo 256, so running 250 plus 10 gives 4.
                nRed = (byte) ((0xFF & source.getByte(sourceIndex)) + nRed);
                nRed &= 0xFF;
                nGreen = (byte) ((0xFF & source.getByte(sourceIndex + 1)) + nGreen);
                nGreen &= 0xFF;
                nBlue = (byte) ((0xFF & source.getByte(sourceIndex + 2)) + nBlue);
                nBlue &= 0xFF;
                nAlpha = (byte) ((0xFF & source.getByte(sourceIndex + 3)) + nAlpha);
                nAlpha &= 0xFF;

                // Packed in source order, with the first sum in the top byte.
                int argb_value = ((nRed & 0xff) << 24) |
                        ((nGreen & 0xff) << 16) |
                        ((nBlue & 0xff) << 8) |
                        (nAlpha & 0xff);

                pixels[index[0]++] = argb_value;

                sourceIndex += bytesPerPixel;
            }
        } else {
            // Only this branch reads a fifth byte per pixel, so the fifth running value is loaded
            // here.
            int nExtra = 0xFF & (int) runningExtra;

            // convert the inverted channels and divide them by alpha
            for (int k = 0; k < numberOfPixels; k++) {
                nRed = (byte) ((0xFF & source.getByte(sourceIndex)) + nRed);
                nRed &= 0xFF;
                nGreen = (byte) ((0xFF & source.getByte(sourceIndex + 1)) + nGreen);
                nGreen &= 0xFF;
                nBlue = (byte) ((0xFF & source.getByte(sourceIndex + 2)) + nBlue);
                nBlue &= 0xFF;
                nAlpha = (byte) ((0xFF & source.getByte(sourceIndex + 3)) + nAlpha);
                nAlpha &= 0xFF;
                nExtra = (byte) ((0xFF & source.getByte(sourceIndex + 4)) + nExtra);
                nExtra &= 0xFF;

                // A zero fifth sum would divide by zero, so the pixel is written as 0, fully
                // transparent.
                if (nExtra == 0) {
                    pixels[index[0]++] = 0;
                } else {
                    // Example: red sum 55, fourth sum 155 and fifth sum 128 give 200 * 100 / 128 =
                    // 156; with a fifth sum of 50 the result 400 is capped at 255 below.
                    int actual_red = ((255 - nRed) * (255 - nAlpha)) / nExtra;
                    int actual_green = ((255 - nGreen) * (255 - nAlpha)) / nExtra;
                    int actual_blue = ((255 - nBlue) * (255 - nAlpha)) / nExtra;

                    if (actual_red > 255) actual_red = 255;
                    if (actual_green > 255) actual_green = 255;
                    if (actual_blue > 255) actual_blue = 255;

                    // The fifth sum becomes the ARGB alpha.
                    int argb_value = ((nExtra & 0xff) << 24) |
                            ((actual_red & 0xff) << 16) |
                            ((actual_green & 0xff) << 8) |
                            (actual_blue & 0xff);

                    pixels[index[0]++] = argb_value;
                }

                sourceIndex += bytesPerPixel;
            }

            // Stored only here; the alpha-stream branch neither reads nor updates it.
            runningExtra = (byte) nExtra;
        }

        // Saved so the next call in the same row continues from this pixel.
        runningRed = (byte) nRed;
        runningGreen = (byte) nGreen;
        runningBlue = (byte) nBlue;
        runningAlpha = (byte) nAlpha;
    }

    /// 
    /// Copies the pixels.
    /// 
    /// <param name="source">The source.</param><param name="sourceOffset">The source offset.</param><param name="offset">The offset.</param><param name="numberOfPixels">The number of pixels.</param>
    @Override
    protected void copyPixels(ByteSource source, int sourceOffset,
            int offset, int numberOfPixels) {
        // Advances all five sums over skipped pixels, including the fifth, whatever the alpha
        // stream state.
        int nRed = 0xFF & (int) runningRed;
        int nGreen = 0xFF & (int) runningGreen;
        int nBlue = 0xFF & (int) runningBlue;
        int nAlpha = 0xFF & (int) runningAlpha;
        int nExtra = 0xFF & (int) runningExtra;

        int sourceIndex = sourceOffset;

        for (int k = 0; k < numberOfPixels; k++) {
            nRed = (byte) ((0xFF & source.getByte(sourceIndex)) + nRed);
            nRed &= 0xFF;
            nGreen = (byte) ((0xFF & source.getByte(sourceIndex + 1)) + nGreen);
            nGreen &= 0xFF;
            nBlue = (byte) ((0xFF & source.getByte(sourceIndex + 2)) + nBlue);
            nBlue &= 0xFF;
            nAlpha = (byte) ((0xFF & source.getByte(sourceIndex + 3)) + nAlpha);
            nAlpha &= 0xFF;
            nExtra = (byte) ((0xFF & source.getByte(sourceIndex + 4)) + nExtra);
            nExtra &= 0xFF;

            sourceIndex += bytesPerPixel;
        }

        runningRed = (byte) nRed;
        runningGreen = (byte) nGreen;
        runningBlue = (byte) nBlue;
        runningAlpha = (byte) nAlpha;
        runningExtra = (byte) nExtra;
    }

    /// 
    /// Called when a row starts.
    /// 
    @Override
    protected void onRowStart() {
        // All five sums restart at zero, so the first pixel of each row is its stored bytes.
        runningAlpha = (byte) 0;
        runningRed = (byte) 0;
        runningGreen = (byte) 0;
        runningBlue = (byte) 0;
        runningExtra = (byte) 0;
    }
}
