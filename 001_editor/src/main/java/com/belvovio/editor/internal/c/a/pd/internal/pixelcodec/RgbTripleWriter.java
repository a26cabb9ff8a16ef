/*
 * Emits each pixel as three 16-bit little-endian values. The block callback reads three values
 * from the cursor and writes them in reverse order. writePixel widens each 8-bit channel of a
 * packed RGB sample with toTwoBytes, also in blue, green, red order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.PixelColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.BlockWalker.BlockCallback;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PackedRaster;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.RasterCursor;

/**
 * Writes pixels as three 16-bit little-endian channel values
 */
public class RgbTripleWriter extends AbstractIndexedWriter  {


	public RgbTripleWriter(final BitmapImage source, final PixelColorSpace targetColorSpace) {
		super(source, targetColorSpace);
	}

    @Override
    protected BlockCallback createWriterCallback()
    {
        return new BlockCallback()
        {
            @Override
            public void visit(final RasterCursor source, final PackedRaster target)
            {
                int v1 = source.read();
                int v2 = source.read();
                int v3 = source.read();

                // The third value is written first, each as low byte then high byte, so only the
                // low 16 bits of each value are kept.
                target.write((byte) ((v3 >> 0) & 0xFF));
                target.write((byte) ((v3 >> 8) & 0xFF));
                target.write((byte) ((v2 >> 0) & 0xFF));
                target.write((byte) ((v2 >> 8) & 0xFF));
                target.write((byte) ((v1 >> 0) & 0xFF));
                target.write((byte) ((v1 >> 8) & 0xFF));
            }
        };
    }

    @Override
    protected void writePixel(final int sample, final PackedRaster target) {
        final byte r = (byte) ((sample >> 16) & 0xFF);
        final byte g = (byte) ((sample >> 8) & 0xFF);
        byte b = (byte) (sample & 0xFF);

        // For a channel whose unsigned value is at most 255, toTwoBytes gives the value followed
        // by 0, so blue 0x7F becomes 0x7F, 0x00.
        for (byte bb : toTwoBytes(b)) {
            target.write(bb);
        }
        for (byte bb : toTwoBytes(g)) {
            target.write(bb);
        }
        for (byte bb : toTwoBytes(r)) {
            target.write(bb);
        }
    }
}
