/*
 * Reconstructs five-channel CMYK-plus-alpha pixels stored as per-row byte differences and converts
 * them to ARGB with the same inverse-black formula as CmykaReader. Five running byte fields hold
 * the last reconstructed values. onRowStart zeroes them, and emitPixels and copyPixels both add
 * the deltas of the pixels they cover and store the sums back. Emitted and skipped segments of a
 * row therefore share one chain. A non-null profile makes emitPixels throw NotSupportedException,
 * while copyPixels does not check it.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/// 
/// Reader for 40 bits per pixel deltalized CMYKA file pixels storage family.
/// 
public class DeltaCmykaReader extends BitmapRowConverter {
    ///
    /// The bytes per pixel.
    ///
    private final int bytesPerPixel;

    /**
     * Reconstructed channel values of the last pixel handled in the current row, kept as bytes and
     * widened with 0xFF when loaded.
     */
    private byte runningCyan;
    private byte runningMagenta;
    private byte runningYellow;
    private byte runningBlack;
    private byte runningAlpha;
    private MemoryStream colorProfile = null;

    public DeltaCmykaReader(MemoryStream iccProfile, int bitsPerPixel,
            int width, int topHeight, Rectangle rectangle) {
        super(bitsPerPixel, width, topHeight, rectangle.Clone());

        this.colorProfile = iccProfile;
        // 40 bits gives a 5-byte stride, one byte per channel delta.
        this.bytesPerPixel = bitsPerPixel / 8;
    }

    /// 
    /// Emits the pixels.
    /// 
    /// <param name="buffer">The buffer.</param><param name="index">The index.</param><param name="source">The source.</param><param name="sourceOffset">The source offset.</param><param name="offset">The offset.</param><param name="numberOfPixels">The number of pixels.</param>
    @Override
    protected void emitPixels(Object buffer, int[] index, ByteSource source,
            int sourceOffset, int offset, int numberOfPixels) {
        int[] argb_destination = TypeHelper.castTo(buffer, int[].class);

        // Loaded before the profile check; if the check throws, the running fields are left as
        // they were.
        int nCyan = 0xFF & (int) runningCyan;
        int nMagenta = 0xFF & (int) runningMagenta;
        int nYellow = 0xFF & (int) runningYellow;
        int nBlack = 0xFF & (int) runningBlack;
        int nAlpha = 0xFF & (int) runningAlpha;

        if (colorProfile != null) {
            throw new NotSupportedException("Conversion CMYKA to RGBA using ICC color profile is not supported at the moment.");
        }

        // no color profile: plain CMYK to RGB conversion
        int sourceIndex = sourceOffset;
        for (int k = 0; k < numberOfPixels; k++) {
            // Each channel adds its delta modulo 256: running cyan 3 plus a delta byte of 254
            // gives 257, and the byte cast makes it 1, so that delta acts as -2.
            nCyan = (byte) ((0xFF & source.getByte(sourceIndex)) + nCyan);
            nCyan &= 0xFF;
            nMagenta = (byte) ((0xFF & source.getByte(sourceIndex + 1)) + nMagenta);
            nMagenta &= 0xFF;
            nYellow = (byte) ((0xFF & source.getByte(sourceIndex + 2)) + nYellow);
            nYellow &= 0xFF;
            nBlack = (byte) ((0xFF & source.getByte(sourceIndex + 3)) + nBlack);
            nBlack &= 0xFF;
            nAlpha = (byte) ((0xFF & source.getByte(sourceIndex + 4)) + nAlpha);
            nAlpha &= 0xFF;

            // Alpha is the reconstructed fifth channel; for example cyan 0 with black 51 gives red
            // 255 * 204 / 255 = 204.
            int argb_value = ((nAlpha & 0xff) << 24) |
                    (((255 - nCyan) * (255 - nBlack)) / 255) << 16 |
                    (((255 - nMagenta) * (255 - nBlack)) / 255) << 8 |
                    ((255 - nYellow) * (255 - nBlack)) / 255;

            argb_destination[index[0]++] = argb_value;

            sourceIndex += bytesPerPixel;
        }

        // Written back so a later emitPixels or copyPixels call in the same row continues from the
        // last pixel.
        runningCyan = (byte) nCyan;
        runningMagenta = (byte) nMagenta;
        runningYellow = (byte) nYellow;
        runningBlack = (byte) nBlack;
        runningAlpha = (byte) nAlpha;
    }

    /// 
    /// Called when a row starts.
    /// 
    @Override
    protected void onRowStart() {
        // Resetting to zero makes the first pixel's stored bytes its actual values.
        runningCyan = (byte) 0;
        runningMagenta = (byte) 0;
        runningYellow = (byte) 0;
        runningBlack = (byte) 0;
        runningAlpha = (byte) 0;
    }

    /// 
    /// Copies the pixels.
    /// 
    /// <param name="source">The source.</param><param name="sourceOffset">The source offset.</param><param name="offset">The offset.</param><param name="numberOfPixels">The number of pixels.</param>
    @Override
    protected void copyPixels(ByteSource source, int sourceOffset,
            int offset, int numberOfPixels) {
        // Keeps the delta chain intact across skipped pixels: the sums advance exactly as in
        // emitPixels, but nothing is written.
        int nCyan = 0xFF & (int) runningCyan;
        int nMagenta = 0xFF & (int) runningMagenta;
        int nYellow = 0xFF & (int) runningYellow;
        int nBlack = 0xFF & (int) runningBlack;
        int nAlpha = 0xFF & (int) runningAlpha;

        int sourceIndex = sourceOffset;

        // Reads five delta bytes per pixel and steps by bytesPerPixel, the same stride emitPixels
        // uses.
        for (int k = 0; k < numberOfPixels; k++) {
            nCyan = (byte) ((0xFF & source.getByte(sourceIndex)) + nCyan);
            nCyan &= 0xFF;
            nMagenta = (byte) ((0xFF & source.getByte(sourceIndex + 1)) + nMagenta);
            nMagenta &= 0xFF;
            nYellow = (byte) ((0xFF & source.getByte(sourceIndex + 2)) + nYellow);
            nYellow &= 0xFF;
            nBlack = (byte) ((0xFF & source.getByte(sourceIndex + 3)) + nBlack);
            nBlack &= 0xFF;
            nAlpha = (byte) ((0xFF & source.getByte(sourceIndex + 4)) + nAlpha);
            nAlpha &= 0xFF;

            sourceIndex += bytesPerPixel;
        }

        runningCyan = (byte) nCyan;
        runningMagenta = (byte) nMagenta;
        runningYellow = (byte) nYellow;
        runningBlack = (byte) nBlack;
        runningAlpha = (byte) nAlpha;
    }

}
