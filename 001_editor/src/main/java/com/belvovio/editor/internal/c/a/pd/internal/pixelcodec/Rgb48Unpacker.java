/*
 * Decodes six-byte pixels holding three 16-bit components, each stored low byte first. The block
 * callback writes the three 16-bit values through the cursor in reverse order, third component
 * first. readPixel instead reduces each component to eight bits with ImageConverter.downscale16
 * and packs the three into one opaque int.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.BlockWalker;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PackedRaster;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.RasterCursor;

public class Rgb48Unpacker extends AbstractDirectUnpacker {
    public Rgb48Unpacker(BitmapImage image, ImageSource bitmap, BitmapBuffer decode) {
        super(image, bitmap, decode);
    }

    @Override
    protected BlockWalker.BlockCallback createBlockCallback() {
        return new BlockWalker.BlockCallback() {
            @Override
            public void visit(RasterCursor output, PackedRaster input) {
                // Each pair is a low byte then a high byte; for example, 0x34 0x12 forms 0x1234.
                int r1 = input.readByte() & 0xff;
                int r2 = input.readByte() & 0xff;

                int g1 = input.readByte() & 0xff;
                int g2 = input.readByte() & 0xff;

                int b1 = input.readByte() & 0xff;
                int b2 = input.readByte() & 0xff;

                int rgb2 = b2 << 8 | b1;
                int rgb1 = g2 << 8 | g1;
                int rgb0 = r2 << 8 | r1;

                // Three cursor writes per pixel, starting with the value built from the last byte
                // pair.
                output.write(rgb2);
                output.write(rgb1);
                output.write(rgb0);
            }
        };
    }

    @Override
    protected int readPixel(PackedRaster input) {
        int r1 = input.readByte() & 0xff;
        int r2 = input.readByte() & 0xff;

        int g1 = input.readByte() & 0xff;
        int g2 = input.readByte() & 0xff;

        int b1 = input.readByte() & 0xff;
        int b2 = input.readByte() & 0xff;

        // The mask keeps only the low eight bits of each downscaled value.
        int r = ImageConverter.downscale16(r2 << 8 | r1) & 0xff;
        int g = ImageConverter.downscale16(g2 << 8 | g1) & 0xff;
        int b = ImageConverter.downscale16(b2 << 8 | b1) & 0xff;

        // The first component ends in the lowest byte and the third in bits 16..23, with alpha
        // 0xff on top.
        return 0xff << 24 | b << 16 | g << 8 | r;
    }
}
