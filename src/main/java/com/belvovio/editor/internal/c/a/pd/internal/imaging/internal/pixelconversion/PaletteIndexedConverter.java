package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Expands packed palette indexes into RGB bytes with a lookup table that maps any whole source
 * byte to the colours of every pixel it holds.
 */
class PaletteIndexedConverter extends PaletteConverter {

    public PaletteIndexedConverter(int sourceStride, int width, int height, PixelFormat2 destinationFormat, Rectangle2 sourceRect, PixelFormat2 sourceFormat, int destinationStride, PaletteSource calculator) {
        super(sourceStride, width, height, destinationFormat, sourceRect.Clone(), sourceFormat, destinationStride, calculator);
    }

    @Override
    protected byte[][] createColorTable(int[] colors) {
        byte[][] colorByte = new byte[256][];
        // Each of the 256 entries holds the output for all sourcePixelsPerByte pixels packed in
        // one source byte.
        int bytesPerValue = destBytesPerPixel * sourcePixelsPerByte;

        for (int i = 0, j; i < 256; i++) {
            colorByte[i] = new byte[bytesPerValue];
            int pos = 0;
            for (j = 0; j < sourcePixelsPerByte; j++) {
                // Pixels are taken from the most significant bits first. With 4 bits per pixel and
                // maxSourceValue 15, byte 0xAB yields index 0xA and then 0xB.
                int newColor = i >> (8 - (j + 1) * sourceBitsPerPixel);
                int index = newColor & maxSourceValue;
                int color = colors[index];
                // Red comes from bits 16-23, green from 8-15 and blue from 0-7 of the palette int.
                // Any higher bits are ignored.
                byte red = (byte) ((color >> 16) & 0xFF); // R
                byte green = (byte) ((color >> 8) & 0xFF); // G
                byte blue = (byte) (color & 0xFF); // B
                colorByte[i][pos++] = red;
                colorByte[i][pos++] = green;
                colorByte[i][pos++] = blue;
            }
        }
        return colorByte;
    }
}
