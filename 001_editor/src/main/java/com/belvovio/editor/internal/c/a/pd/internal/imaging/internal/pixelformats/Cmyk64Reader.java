/*
 * Reads one pixel of CMYK data with sixteen bits per channel from a pixel stream and packs it into
 * a single int. Construction and the handling of the black channel come from Cmyk16Converter. Each
 * channel arrives as two bytes, and the low byte comes first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util.BitmapCropper;

public class Cmyk64Reader extends Cmyk16Converter {
    /** 
     * Constructor
     * 
     * @param bmp - provides the source bitmap
     * @param rect - Specifies a portion of an image to lock
     * @param working - the destination buffer in which to place the
     *   pixel data. 
     */
    public Cmyk64Reader(Bitmap2 bmp, LockedRegion rect,
            LockedBitmap working) {
        super(bmp, rect, working);
    }

    @Override
    protected int readPixel(PixelStream pixels) {
        // These eight reads must keep this order, because each of c, m, y and k spans two
        // consecutive bytes, low byte before high byte.
        int c = pixels.readByte() & 0xff;
        int c2 = pixels.readByte() & 0xff;
        int m = pixels.readByte() & 0xff;
        int m2 = pixels.readByte() & 0xff;
        int y = pixels.readByte() & 0xff;
        int y2 = pixels.readByte() & 0xff;
        int k = pixels.readByte() & 0xff;
        int k2 = pixels.readByte() & 0xff;
        // The second byte of each pair is the high byte, so the bytes 0x34 then 0x12 give 0x1234
        // before expandShort. Only the low eight bits of the result are kept.
        c = (BitmapCropper.expandShort((c2 << 8) | c) & 0xff);
        m = (BitmapCropper.expandShort((m2 << 8) | m) & 0xff);
        y = (BitmapCropper.expandShort((y2 << 8) | y) & 0xff);
        // Both raw black bytes go to computeIndex, and its result is shifted into the top eight
        // bits. Yellow, magenta and cyan fill the bytes below it.
        int abgr = computeIndex(k, k2);
        return (abgr << 24) | (y << 16) | (m << 8) | c;
    }

}
