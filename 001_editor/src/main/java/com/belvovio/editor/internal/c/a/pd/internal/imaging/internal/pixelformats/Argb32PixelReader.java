package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RasterCursor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RegionPixelIterator.PixelVisitor;

/**
 * Reads 32-bit pixels stored in byte order blue, green, red, alpha.
 */
public class Argb32PixelReader extends PixelTranscoder {
    /** Constructor
     *  @param bmp - provides the source bitmap
     *  @param rect - Specifies a portion of an image to lock
     *  @param working - the destination buffer in which to place the
     *   pixel data. */
    public Argb32PixelReader(Bitmap2 bmp, LockedRegion rect,
            LockedBitmap working) {
        super(bmp, rect, working);
    }

    @Override
    protected PixelVisitor createCopyVisitor() {
        // The conversion path keeps the stored alpha and writes the packed ARGB value as one
        // sample.
        return new PixelVisitor() {
            @Override
            public void accept(RasterCursor cursor, PixelStream pixels) {
                int b = pixels.readByte() & 0xff;
                int g = pixels.readByte() & 0xff;
                int r = pixels.readByte() & 0xff;
                int a = pixels.readByte() & 0xff;
                cursor.writeSample((a << 24) | (r << 16) | (g << 8) | b);
            }
        };
    }

    @Override
    protected int readPixel(PixelStream pixels) {
        // Masking with 0xff keeps each byte in 0..255, so shifting alpha into the top byte does
        // not pick up sign bits.
        int b = pixels.readByte() & 0xff;
        int g = pixels.readByte() & 0xff;
        int r = pixels.readByte() & 0xff;
        int a = pixels.readByte() & 0xff;
        // the alpha byte is ignored for this format
        if (getSourceFormat() == 139273) {
            a = 0xff;
        }
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

}
