/*
 * Quantizes the first three bytes of each four-byte source pixel to 5 bits each and packs them
 * into a 16-bit value, written low byte first. The first byte goes in bits 0-4, the second in bits
 * 5-9 and the third in bits 10-14.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class Rgb555Converter extends Disposable2 {

    private static final int maxChannelValue = 31;
    private static final int bytesPerPixel = 4;

    public Rgb555Converter(int sourceStride, int width, int height, PixelFormat2 destinationFormat, Rectangle2 sourceRect, PixelFormat2 sourceFormat, int destinationStride) {
        super(sourceStride, width, height, destinationFormat, sourceRect.Clone(), sourceFormat, destinationStride);
    }

    @Override
    protected void convertRows(byte[] sourceBytes, int sourceRowOffset, int rowIndex, int columnCount, int rowCount, byte[] destinationBytes, int destinationOffset, int destinationStride) {
        int dstPos;
        double channelStep = 8.225806451612904; // 255 / 31
        for (int i = 0; i < rowCount; i++) {
            int rowStart = sourceRowOffset + (i * sourceLineSize);
            dstPos = (i * destinationStride) + destinationOffset;
            for (int col = 0; col < columnCount; col++) {
                int srcPos = rowStart + (col * bytesPerPixel);
                int color = 0;
                // Dividing by 255 / 31 and adding 0.5 rounds to the nearest of 32 levels, so 255
                // gives 31 and 128 gives 16.
                int value = maxChannelValue & ((int) ((sourceBytes[srcPos++] & 0xFF) / channelStep + 0.5));
                color |= value;
                value = maxChannelValue & ((int) ((sourceBytes[srcPos++] & 0xFF) / channelStep + 0.5));
                color |= (value << 5);
                value = maxChannelValue & ((int) ((sourceBytes[srcPos] & 0xFF) / channelStep + 0.5));
                color |= (value << 10);

                // Bytes 0, 128, 255 pack to 16 << 5 | 31 << 10 = 0x7E00, written as 0x00 then
                // 0x7E; bit 15 is always zero.
                destinationBytes[dstPos++] = (byte) (color & 0xFF);
                destinationBytes[dstPos++] = (byte) ((color & 0xFF00) >> 8);
            }
        }
    }
}
