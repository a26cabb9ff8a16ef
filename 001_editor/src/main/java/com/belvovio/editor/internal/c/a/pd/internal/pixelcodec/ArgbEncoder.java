package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.l87k.ImageSize;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.BlockWalker;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PackedRaster;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.RasterCursor;

/**
 * Encoder writing pixels in ARGB format.
 */
public class ArgbEncoder extends PixelEncoder
{
    public ArgbEncoder(BitmapImage image, ImageSize imageSize)
    {
        super(image, imageSize);
    }

    @Override
    protected int toInt(int color)
    {
        // The int is already packed with alpha in the top byte, so it needs no conversion before
        // writeInt splits it.
        return color;
    }

    /**
     * Creates a callback that reads each pixel as an integer value
     * and writes it to the raster as four bytes.
     */
    @Override
    protected BlockWalker.BlockCallback createWriterCallback()
    {
        return new BlockWalker.BlockCallback()
        {
            @Override
            public void visit(RasterCursor rcursor, PackedRaster raster)
            {
                // Each visit reads one pixel and writes exactly four bytes to the raster.
                int color = rcursor.read();
                ArgbEncoder.this.writeInt(color, raster);
            }
        };
    }

    /**
     * Writes the color as four bytes to the specified raster.
     */
    @Override
    protected void writeInt(int color, PackedRaster raster)
    {
        /* Writes four bytes for each color (Alpha, Red, Green and Blue):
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
        // The lowest byte goes first, so 0x80FF0000 (alpha 0x80, red 0xFF) is stored as 00 00 FF
        // 80. Changing the order changes the channel layout in memory.
        raster.writeByte(byte0);
        raster.writeByte(byte1);
        raster.writeByte(byte2);
        raster.writeByte(byte3);
    }
}
