/*
 * Reads pixels of three sixteen-bit channels, six bytes each, from a pixel stream. The visitor
 * from needsConversion writes the three full sixteen-bit values to a raster cursor. readPixel
 * instead narrows each value to eight bits and packs them into one opaque ARGB int.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RasterCursor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RegionPixelIterator.PixelVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util.BitmapCropper;

public class Rgb48Reader extends PixelTranscoder {
    /** Constructor
     *  @param bmp - provides the source bitmap
     *  @param rect - Specifies a portion of an image to lock
     *  @param working - the destination buffer in which to place the
     *   pixel data. */
    public Rgb48Reader(Bitmap2 bmp, LockedRegion rect,
            LockedBitmap working) {
        super(bmp, rect, working);
    }

    @Override
    protected PixelVisitor needsConversion() {
        // The visitor writes the full sixteen-bit samples to the cursor in the order blue, green,
        // red, without narrowing them to eight bits.
        return new PixelVisitor() {
            @Override
            public void accept(RasterCursor cursor, PixelStream pixels) {
                int a = pixels.readByte() & 0xff;
                int b = pixels.readByte() & 0xff;
                int c = pixels.readByte() & 0xff;
                int d = pixels.readByte() & 0xff;
                int e = pixels.readByte() & 0xff;
                int f = pixels.readByte() & 0xff;
                // Each channel is stored low byte first, so the bytes 0x34 then 0x12 give 0x1234.
                int red = (b << 8) | a;
                int green = (d << 8) | c;
                int blue = (f << 8) | e;
                cursor.writeSample(blue);
                cursor.writeSample(green);
                cursor.writeSample(red);
            }
        };
    }

    @Override
    protected int readPixel(PixelStream pixels) {
        int a = pixels.readByte() & 0xff;
        int b = pixels.readByte() & 0xff;
        int c = pixels.readByte() & 0xff;
        int d = pixels.readByte() & 0xff;
        int e = pixels.readByte() & 0xff;
        int f = pixels.readByte() & 0xff;
        int red = (b << 8) | a;
        int green = (d << 8) | c;
        int blue = (f << 8) | e;
        // The value from the third pair goes to bits 16 to 23 and the value from the first pair to
        // the low byte. Each passes through expandShort and keeps only its low eight bits, and
        // alpha is fixed at 0xff.
        return (0xff << 24) | ((BitmapCropper.expandShort(blue) & 0xff) << 16)
                | ((BitmapCropper.expandShort(green) & 0xff) << 8) | (BitmapCropper.expandShort(red) & 0xff);
    }
}
