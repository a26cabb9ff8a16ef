/*
 * Decodes four-byte pixels read in the order c, m, y, k. The block callback packs them into one
 * int with k in the top byte and c in the lowest, and writes it through the cursor. readPixel
 * builds the same int for per-pixel conversion, forcing k to 0xff when the target colour type is
 * 139273.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.BlockWalker;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PackedRaster;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.RasterCursor;

public class Cmyk32Unpacker extends AbstractDirectUnpacker {
    public Cmyk32Unpacker(BitmapImage image, ImageSource bitmap, BitmapBuffer decode) {
        super(image, bitmap, decode);
    }

    @Override
    protected BlockWalker.BlockCallback createBlockCallback() {
        return new BlockWalker.BlockCallback() {
            @Override
            public void visit(RasterCursor output, PackedRaster input) {
                // Masking with 0xff stops sign extension of bytes above 127, which would otherwise
                // set the upper bits of the packed int.
                int c = input.readByte() & 0xff;
                int m = input.readByte() & 0xff;
                int y = input.readByte() & 0xff;
                int k = input.readByte() & 0xff;

                // Example: c=0x10, m=0x20, y=0x30 and k=0x40 give 0x40302010.
                output.write(k << 24 | y << 16 | m << 8 | c);
            }
        };
    }

    @Override
    protected int readPixel(PackedRaster input) {
        int c = input.readByte() & 0xff;
        int m = input.readByte() & 0xff;
        int y = input.readByte() & 0xff;
        int k = input.readByte() & 0xff;

        // On the conversion path the top byte is what the ColorModel reads as alpha, so this
        // target type always gets fully opaque pixels.
        if (getTargetColorType() == 139273) {
            k = 0xff;
        }

        return k << 24 | y << 16 | m << 8 | c;
    }
}
