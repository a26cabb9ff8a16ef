/*
 * Writes each pixel's blue, green and red bytes, in that order, through the superclass encodeByte
 * sequence. It then stores alpha as two raw bytes derived from alpha shifted left by five.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.l87k.ImageSize;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PackedRaster;

public class EncodedByteWriter extends ByteEncodingPixelEncoder
{

    public EncodedByteWriter(BitmapImage image, ImageSize imageSize)
    {
        super(image, imageSize);
    }

    @Override
    protected void writeInt(int color, PackedRaster raster)
    {
        /* Splits the color into its components:
         * Byte 0 -> Blue
         * Byte 1 -> Green
         * Byte 2 -> Red
         * Byte 3 -> Alpha
         */
        byte byte0, byte1, byte2, byte3;
        // blue
        byte0 = (byte)(color & 0xff);
        // green
        byte1 = (byte)(((color >> 8) & 0xff));
        // red
        byte2 = (byte)(((color >> 16) & 0xff));
        // alpha
        byte3 = (byte)(((color >> 24) & 0xff));

        writeEncodedByte(raster, byte0);
        writeEncodedByte(raster, byte1);
        writeEncodedByte(raster, byte2);

        // Alpha times 32 is split into a remainder and a quotient by 255. Alpha 255 gives 8160,
        // written as 0 then 32; alpha 128 gives 4096, written as 16 then 16.
        int invertedAlpha = (byte3 & 0xFF) << 5;
        byte nonDivisibility = (byte)(invertedAlpha % 255);
        byte divisibility = (byte)(invertedAlpha / 255);
        raster.writeByte(nonDivisibility);
        raster.writeByte((byte)(divisibility & 0xff));
    }

    private void writeEncodedByte(PackedRaster raster, byte b)
    {
        // Every byte that encodeByte returns for b is written, in order.
        for (byte encodedByte : encodeByte(b))
            raster.writeByte(encodedByte);
    }
}
