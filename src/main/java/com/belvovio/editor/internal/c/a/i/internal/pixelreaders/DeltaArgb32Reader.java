/*
 * Decodes rows whose samples are stored as byte differences from the previous pixel, then packs
 * them in the same two ways as the parent reader. Four running byte fields hold the last
 * reconstructed channel values. onRowStart zeroes them, and emitPixels and copyPixels both add
 * each pixel's deltas and write the sums back. A skipped segment therefore still advances the sums
 * for the segment after it. The alpha stream reference chooses between the plain packing and the
 * inverted opaque formula.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/// 
/// Reader for 32 bits per pixel deltalized ARGB file pixels storage family.
/// 
public class DeltaArgb32Reader extends Argb32Reader {
    /**
     * Running totals carried between calls within a row; they are stored as bytes and widened with
     * 0xFF when loaded, so 200 reads back as 200, not -56.
     */
    private byte runningRed;
    private byte runningGreen;
    private byte runningBlue;
    private byte runningAlpha;
    /**
     * The parent's alphaStream is private, so this copy of the same reference drives the branch
     * choice here.
     */
    private MemoryStream alphaStream3;

    public DeltaArgb32Reader(MemoryStream alphaStream, int bitsPerPixel, int width, int topPadding, Rectangle rect) {
        super(alphaStream, bitsPerPixel, width, topPadding,
                rect.Clone());
        this.alphaStream3 = alphaStream;
    }

    /// 
    /// Emits the pixels.
    /// 
    /// <param name="buffer">The buffer.</param><param name="index">The index.</param><param name="source">The source.</param><param name="sourceOffset">The source offset.</param><param name="offset">The offset.</param><param name="numberOfPixels">The number of pixels.</param>
    @Override
    protected void emitPixels(Object buffer, int[] index, ByteSource source,
            int sourceOffset, int offset, int numberOfPixels) {
        // Loads the sums left by an earlier emitPixels or copyPixels call in the same row.
        int nRed = 0xFF & (int) runningRed;
        int nGreen = 0xFF & (int) runningGreen;
        int nBlue = 0xFF & (int) runningBlue;
        int nAlpha = 0xFF & (int) runningAlpha;

        int[] pixels = TypeHelper.castTo(buffer, int[].class);

        int sourceIndex = sourceOffset;

        if (alphaStream3 != null) {
            // simple copy without special alpha handling
            for (int k = 0; k < numberOfPixels; k++) {
                // Sum modulo 256: running 250 plus delta 10 gives 260, the byte cast makes it 4,
                // and the mask keeps it 4 as an int; the mask is needed because the cast alone
                // leaves values above 127 negative.
                nRed = (byte) ((0xFF & source.getByte(sourceIndex)) + nRed);
                nRed &= 0xFF;
                nGreen = (byte) ((0xFF & source.getByte(sourceIndex + 1)) + nGreen);
                nGreen &= 0xFF;
                nBlue = (byte) ((0xFF & source.getByte(sourceIndex + 2)) + nBlue);
                nBlue &= 0xFF;
                nAlpha = (byte) ((0xFF & source.getByte(sourceIndex + 3)) + nAlpha);
                nAlpha &= 0xFF;

                // The first reconstructed sample goes into the top byte and the fourth into the
                // low byte, in source order.
                int argb_value = ((nRed & 0xff) << 24) |
                        ((nGreen & 0xff) << 16) |
                        ((nBlue & 0xff) << 8) |
                        (nAlpha & 0xff);

                pixels[index[0]++] = argb_value;

                sourceIndex += bytesPerPixel;
            }
        } else {
            // convert the inverted channels to opaque colors
            for (int k = 0; k < numberOfPixels; k++) {
                nRed = (byte) ((0xFF & source.getByte(sourceIndex)) + nRed);
                nRed &= 0xFF;
                nGreen = (byte) ((0xFF & source.getByte(sourceIndex + 1)) + nGreen);
                nGreen &= 0xFF;
                nBlue = (byte) ((0xFF & source.getByte(sourceIndex + 2)) + nBlue);
                nBlue &= 0xFF;
                nAlpha = (byte) ((0xFF & source.getByte(sourceIndex + 3)) + nAlpha);
                nAlpha &= 0xFF;

                // The fourth sum plays the role of k; sums 0, 0, 0 with a fourth of 0 give opaque
                // white 0xFFFFFFFF.
                int argb_value = (255 << 24) |
                        (((255 - nRed) * (255 - nAlpha)) / 255) << 16 |
                        (((255 - nGreen) * (255 - nAlpha)) / 255) << 8 |
                        ((255 - nBlue) * (255 - nAlpha)) / 255;

                pixels[index[0]++] = argb_value;

                sourceIndex += bytesPerPixel;
            }
        }

        // Saving the sums lets the next segment of the same row continue from this segment's last
        // pixel.
        runningRed = (byte) nRed;
        runningGreen = (byte) nGreen;
        runningBlue = (byte) nBlue;
        runningAlpha = (byte) nAlpha;
    }

    /// 
    /// Called when a row starts.
    /// 
    @Override
    protected void onRowStart() {
        // Zero seeds mean the first pixel of each row is its stored bytes unchanged.
        runningRed = (byte) 0;
        runningGreen = (byte) 0;
        runningBlue = (byte) 0;
        runningAlpha = (byte) 0;
    }

    /// 
    /// Copies the pixels.
    /// 
    /// <param name="source">The source.</param><param name="sourceOffset">The source offset.</param><param name="offset">The offset.</param><param name="numberOfPixels">The number of pixels.</param>
    @Override
    protected void copyPixels(ByteSource source, int sourceOffset,
            int offset, int numberOfPixels) {
        // Performs the same accumulation as emitPixels without writing pixels; skipping it would
        // make later pixels in the row start from stale sums.
        int nRed = 0xFF & (int) runningRed;
        int nGreen = 0xFF & (int) runningGreen;
        int nBlue = 0xFF & (int) runningBlue;
        int nAlpha = 0xFF & (int) runningAlpha;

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

            sourceIndex += bytesPerPixel;
        }

        runningRed = (byte) nRed;
        runningGreen = (byte) nGreen;
        runningBlue = (byte) nBlue;
        runningAlpha = (byte) nAlpha;
    }
}
