package com.belvovio.editor.internal.imaging.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert.Pixel64WriterBase;
import com.belvovio.editor.internal.pixel.ByteCursor;
import com.belvovio.editor.internal.imaging.raster.LockData;

/**
 * Writes each pixel as B, G, R bytes passed through encodeChannel, followed by two bytes derived from
 * alpha that are written without encoding.
 */
public class ChecksumIntWriter extends Pixel64WriterBase {

     public ChecksumIntWriter(RasterBitmap bitmap, LockData data) {
        super(bitmap, data);
    }

    @Override
    protected void writePixel(int pixel, ByteCursor cursor) {
        byte a = (byte) ((pixel >> 24) & 0xFF);
        byte r = (byte) ((pixel >> 16) & 0xFF);
        byte g = (byte) ((pixel >> 8) & 0xFF);
        byte b = (byte) (pixel & 0xFF);
        writeByte(cursor, b);
        writeByte(cursor, g);
        writeByte(cursor, r);

        // Alpha times 32 is split into a remainder and a quotient by 255. Alpha 255 gives 8160,
        // written as 0 and 32. The quotient never exceeds 32.
        final int toCheck = ((a & 0xFF) << 5);
        cursor.writeByte((byte) (toCheck % 255));
        cursor.writeByte((byte) ((toCheck / 255) & 0xFF));
    }

    /**
     * One color byte may become several output bytes. They are written in the order encodeChannel
     * returns them.
     */
    private void writeByte(ByteCursor cursor, byte b) {
        byte[] result = encodeChannel(b);
        for (byte item : result) {
            cursor.writeByte(item);
        }
    }
}
