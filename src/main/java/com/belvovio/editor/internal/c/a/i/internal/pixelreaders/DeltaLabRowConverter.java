/*
 * Decodes L*a*b* rows in which each pixel's three bytes are differences from the previous pixel in
 * the same row, keeping running sums and converting each summed pixel with LabRowConverter's
 * labToRgb. onRowStart zeroes the sums so the first pixel of each row is absolute. copyPixels
 * advances the sums over clipped pixels so that later visible pixels still add up correctly.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Converter used to convert delta L*a*b* images to RGB.
 */
public class DeltaLabRowConverter extends LabRowConverter {
    /**
     * Running values of the last pixel handled in the row, kept between calls because one row can
     * be converted across several calls.
     */
    private byte accumulatedL;
    private byte accumulatedA;
    private byte accumulatedB;

    public DeltaLabRowConverter(int bitsPerPixel, int width, int height, Rectangle activeArea) {
        super(bitsPerPixel, width, height, activeArea.Clone());
    }

    @Override
    protected void emitPixels(Object tag, int[] offset, ByteSource buffer, int byteIndex, int startOffset,
                              int length) {
        int[] colors = TypeHelper.cast(tag, int[].class);
        int nextByteIndex = byteIndex;
        int l = 0xff & this.accumulatedL;
        byte aStar = this.accumulatedA;
        byte bStar = this.accumulatedB;
        for (int i = 0, srcOffset = nextByteIndex; i < length; i++) {
            // Accumulate the deltas and scale L* from 0..255 to 0..100.
            l = (l + (0xff & buffer.getByte(srcOffset))) & 0xff;
            // An accumulated L* of 30 becomes 12.26 before the byte conversion.
            byte lightness = TypeHelper.toByte(0.5 + 100.0 * l / 0xff);
            // The sums wrap modulo 256 and stay signed, so a* deltas of 250 and then 10 give -6
            // and then 4.
            aStar = (byte) ((0xff & aStar) + (0xff & buffer.getByte(srcOffset + 1)));
            bStar = (byte) ((0xff & bStar) + (0xff & buffer.getByte(srcOffset + 2)));
            int rgb = super.labToRgb(lightness, aStar, bStar);
            colors[offset[0]++] = rgb;
            srcOffset += bytesPerPixel;
        }

        this.accumulatedL = (byte) l;
        this.accumulatedA = aStar;
        this.accumulatedB = bStar;
    }

    @Override
    protected void onRowStart() {
        this.accumulatedL = 0;
        this.accumulatedA = 0;
        this.accumulatedB = 0;
    }

    @Override
    protected void copyPixels(ByteSource buffer, int byteIndex, int startOffset, int length) {
        int nextByteIndex = byteIndex;
        int l = 0xff & this.accumulatedL;
        // Int sums masked to 0xff keep the same low eight bits as the byte sums in emitPixels, so
        // skipping a pixel leaves the same state as emitting it.
        int aStar = 0xff & this.accumulatedA;
        int bStar = 0xff & this.accumulatedB;

        for (int i = 0, srcOffset = nextByteIndex; i < length; i++) {
            // Only accumulate the deltas of skipped pixels.
            l = (l + (0xff & buffer.getByte(srcOffset))) & 0xff;
            aStar = (aStar + (0xff & buffer.getByte(srcOffset + 1))) & 0xff;
            bStar = (bStar + (0xff & buffer.getByte(srcOffset + 2))) & 0xff;
            srcOffset += bytesPerPixel;
        }

        this.accumulatedL = (byte) l;
        this.accumulatedA = (byte) aStar;
        this.accumulatedB = (byte) bStar;
    }
}
