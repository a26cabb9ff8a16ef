/*
 * Expands 16-bit RGB pixels in 555 or 565 layout into four-byte pixels ordered blue, green, red
 * and then an always-opaque alpha. ColorPacker does the bit unpacking.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.pixelconvert;

class Rgb16ToBgra32Converter extends Rgb16Converter
{

    @Override
    protected void convertRgb555(byte[] source, int sourceStartIndex, int recordCount, int width, int height, byte[] bufferData, int bufferStartIndex, int bufferStride)
    {
        // One holder is created per call and overwritten for every pixel, so nothing is allocated
        // inside the loops.
        ColorPacker.Rgb rgb = new ColorPacker.Rgb();
        for(int y = 0; y < height; y++)
        {
            int rowOffSet = sourceStartIndex + y * sourceLineSize;
            int bufferOffset = bufferStartIndex + y * bufferStride;

            for(int x = 0; x < width; x++)
            {
                // Each source pixel is two little-endian bytes at x × 2 from the row start.
                int clr = (source[rowOffSet + x * 2] & 0xff) | ((source[rowOffSet + x * 2 + 1] & 0xff) << 8);
                ColorPacker.unpackRgb555(clr, rgb);
                bufferData[bufferOffset++] = (byte)rgb.blue;
                bufferData[bufferOffset++] = (byte)rgb.green;
                bufferData[bufferOffset++] = (byte)rgb.red;
                // The 16-bit source has no alpha, so every output pixel is fully opaque.
                bufferData[bufferOffset++] = (byte)0xff;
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

            for(int x = 0; x < width; x++)
            {
                int clr = (source[rowOffSet + x * 2] & 0xff) | ((source[rowOffSet + x * 2 + 1] & 0xff) << 8);
                ColorPacker.unpackRgb565(clr, rgb);
                bufferData[bufferOffset++] = (byte)rgb.blue;
                bufferData[bufferOffset++] = (byte)rgb.green;
                bufferData[bufferOffset++] = (byte)rgb.red;
                bufferData[bufferOffset++] = (byte)0xff;
            }
        }
    }
}
