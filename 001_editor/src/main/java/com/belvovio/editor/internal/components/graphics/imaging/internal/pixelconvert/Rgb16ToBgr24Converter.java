/*
 * Widens 16-bit RGB pixels, in either 555 or 565 layout, into three bytes each written blue,
 * green, red. Each channel is scaled to 0..255 with half-up rounding. Source pixels are read as
 * little-endian two-byte values with rows sourceLineSize bytes apart.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class Rgb16ToBgr24Converter extends Rgb16Converter
{
    @Override
    protected void convertRgb555(byte[] source, int sourceStartOffset, int recordCount, int width, int height, byte[] bufferData, int bufferStartOffset, int bufferStride)
    {
        for(int y = 0; y < height; y++)
        {
            int originalByteCursor = sourceStartOffset + y * sourceLineSize;
            int bufferCursorByte = bufferStartOffset + y * bufferStride;

            for(int x = 0; x < width; x++)
            {
                // Little-endian read: the low byte comes first, so bytes 0x1F,0x7C give 0x7C1F,
                // with every 555 field at 31.
                int clr = (source[originalByteCursor + x * 2] & 0xff) | ((source[originalByteCursor + x * 2 + 1] & 0xff) << 8);

                // Each 5-bit field is scaled by 255/31 with 0.5 added for rounding; 31 gives 255.5
                // and 0 gives 0.5 before toByte.
                byte red = TypeHelper.toByte(0.5 + 255.0 / 31 * ((clr & 0x7c00) >> 10));
                byte green = TypeHelper.toByte(0.5 + 255.0 / 31 * ((clr & 0x3e0) >> 5));
                byte blue = TypeHelper.toByte(0.5 + 255.0 / 31 * (clr & 0x1f));

                bufferData[bufferCursorByte++] = blue;
                bufferData[bufferCursorByte++] = green;
                bufferData[bufferCursorByte++] = red;
            }
        }
    }

    @Override
    protected void convertRgb565(byte[] source, int sourceStartOffset, int recordCount, int width, int height, byte[] bufferData, int bufferStartOffset, int bufferStride)
    {
        for(int y = 0; y < height; y++)
        {
            int originalByteCursor = sourceStartOffset + y * sourceLineSize;
            int bufferByteCursor = bufferStartOffset + y * bufferStride;

            for(int x = 0; x < width; x++)
            {
                int clr = (source[originalByteCursor + x * 2] & 0xff) | ((source[originalByteCursor + x * 2 + 1] & 0xff) << 8);

                byte red = TypeHelper.toByte(0.5 + 255.0 / 31 * ((clr & 0xf800) >> 11));
                // Green has six bits in the 565 layout, so it is scaled by 255/63; 63 gives 255.5
                // before toByte.
                byte green = TypeHelper.toByte(0.5 + 255.0 / 63 * ((clr & 0x7e0) >> 5));
                byte blue = TypeHelper.toByte(0.5 + 255.0 / 31 * (clr & 0x1f));

                // Output order is blue, green, red, the reverse of the field order in the 16-bit
                // word.
                bufferData[bufferByteCursor++] = blue;
                bufferData[bufferByteCursor++] = green;
                bufferData[bufferByteCursor++] = red;
            }
        }
    }
}
