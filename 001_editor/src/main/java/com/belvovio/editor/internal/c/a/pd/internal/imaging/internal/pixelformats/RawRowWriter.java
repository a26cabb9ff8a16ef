/*
 * Copies 32-bit pixels with no conversion: mapValue passes each colour through, and writePixel
 * splits it into four bytes, lowest first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;

/**
 * Copies 32-bit pixels unchanged: each value is written as four bytes, the lowest (blue) first.
 */
public class RawRowWriter extends MultiChannelRowWriter {
    public RawRowWriter(Bitmap2 image, LockedRegion region) {
        super(image, region);
    }

    @Override
    protected int mapValue(int color) {
        return color;
    }

    @Override
    protected void writePixel(int value, PixelStream stream) {
        // Example: 0x80FF0010 is written as 0x10, 0x00, 0xFF, 0x80, so an ARGB value lands as
        // blue, green, red, alpha.
        stream.writeByte((byte) (value & 0xff));
        stream.writeByte((byte) ((value >> 8) & 0xff));
        stream.writeByte((byte) ((value >> 16) & 0xff));
        // The 0xff mask keeps only the alpha byte, so the result is the same as with a signed
        // shift.
        stream.writeByte((byte) ((value >>> 24) & 0xff));
    }
}
