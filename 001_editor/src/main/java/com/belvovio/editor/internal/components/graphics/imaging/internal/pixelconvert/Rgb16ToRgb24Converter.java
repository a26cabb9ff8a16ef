/*
 * Expands 16-bit RGB pixels in 555 or 565 layout into three bytes each ordered red, green, blue,
 * using ColorPacker to split the fields. No alpha byte is produced.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.pixelconvert;

class Rgb16ToRgb24Converter extends Rgb16Converter
{
    @Override
    protected void convertRgb555(byte[] source, int sourceStartIndex, int recordCount, int width, int height, byte[] bufferData, int bufferStartIndex, int bufferStride)
    {
        // The same holder is refilled for each pixel, so its fields are only valid right after an
        // unpack call.
        ColorPacker.Rgb rgb = new ColorPacker.Rgb();
        for(int y = 0; y < height; y++)
        {
            int rowOffSet = sourceStartIndex + y * sourceLineSize;
            int bufferOffset = bufferStartIndex + y * bufferStride;

            // mark advances two bytes per pixel alongside x, giving each little-endian source
            // pixel's offset within the row.
            for(int x = 0, mark = 0; x < width; x++, mark += 2)
            {
                int clr = (source[rowOffSet + mark] & 0xff) | ((source[rowOffSet + mark + 1] & 0xff) << 8);
                ColorPacker.unpackRgb555(clr, rgb);
                // Red is written first, the reverse of the three-byte blue-first converters.
                bufferData[bufferOffset++] = (byte)rgb.red;
                bufferData[bufferOffset++] = (byte)rgb.green;
                bufferData[bufferOffset++] = (byte)rgb.blue;
            }
        }
    }

    @Override
    protected void convertRgb565(byte[] source, int sourceStartIndex, int recordCount, int width, int height, byte[] bufferData, int bufferStartIndex, int bufferStride)
    {
        ColorPacker.Rgb rgb = new ColorPacker.Rgb();
        for(int y = 0; y < height; y++)
        {
            int rowOffSet = sourceStartIndex + y * sourceLineSize;
            int bufferOffset = bufferStartIndex + y * bufferStride;

            for(int x = 0, mark = 0; x < width; x++, mark += 2)
            {
                int clr = (source[rowOffSet + mark] & 0xff) | ((source[rowOffSet + mark + 1] & 0xff) << 8);
                ColorPacker.unpackRgb565(clr, rgb);
                bufferData[bufferOffset++] = (byte)rgb.red;
                bufferData[bufferOffset++] = (byte)rgb.green;
                bufferData[bufferOffset++] = (byte)rgb.blue;
            }
        }
    }
}
