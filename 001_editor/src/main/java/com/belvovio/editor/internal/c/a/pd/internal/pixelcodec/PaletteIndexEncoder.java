/*
 * Writes each pixel as eight bytes. Blue, green and red, each paired with alpha, become a 16-bit
 * entry from ImageConverter's encoding table, followed by alpha as the same two-byte remainder and
 * quotient by 255 that EncodedByteWriter writes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.l87k.ImageSize;
import com.belvovio.editor.internal.c.a.pd.internal.l70v.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PackedRaster;

public class PaletteIndexEncoder extends ByteEncodingPixelEncoder
{
    public PaletteIndexEncoder(BitmapImage image, ImageSize imageSize)
    {
        super(image, imageSize);
    }

    @Override
    protected void writeInt(int color, PackedRaster raster)
    {
        int a = (color >> 24) & 0xFF;
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;

        writePaletteEntry(raster, b, a);
        writePaletteEntry(raster, g, a);
        writePaletteEntry(raster, r, a);

        int invertedAlpha = (a & 0xFF) << 5;
        byte nonDivisibility = (byte)(invertedAlpha % 255);
        byte divisibility = (byte)(invertedAlpha / 255);
        raster.writeByte(nonDivisibility);
        raster.writeByte((byte)(divisibility & 0xff));
    }

    private void writePaletteEntry(PackedRaster raster, int colorComponent, int alpha)
    {
        // The index puts the component in the high byte and alpha in the low byte, so the table
        // needs 65536 entries; component 0x12 with alpha 0xFF reads entry 0x12FF. Only the entry's
        // low 16 bits are written, high byte first.
        int sequence = ImageConverter.getEncodingTable()[((colorComponent << 8) | alpha) & 0xffff];
        raster.writeByte((byte)((sequence >> 8) & 0xFF));
        raster.writeByte((byte)(sequence & 0xFF));
    }
}
