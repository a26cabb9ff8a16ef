/*
 * Places three-byte pixels into the image's byte buffer. The same-type path copies bytes
 * unchanged: whole when the region covers the image with no row padding, row by row otherwise. The
 * conversion path reads the bytes in blue, green, red order and packs them as opaque ARGB.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.BlockWalker;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PackedRaster;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class Rgb24Unpacker extends AbstractDirectUnpacker {
    private static final int BYTES_PER_PIXEL = 3;

    public Rgb24Unpacker(BitmapImage image, ImageSource bitmap, BitmapBuffer decode) {
        super(image, bitmap, decode);
    }

    @Override
    protected void decodeRows() {
        byte[] input = getInputBytes();
        byte[] output = ((DataBufferByte) getDataBuffer()).getData();
        BufferedImage image = getImage();

        if (regionLeft != 0 || regionTop != 0 || regionWidth != image.getWidth() || regionHeight != image.getHeight() ||
                stride != 0) {

            // Example: image width 10 gives imageStride 30. A region 4 pixels wide at (2, 1) gives
            // rowLength 12 and a start of i = 6 + 30 = 36.
            int imageStride = image.getWidth() * BYTES_PER_PIXEL;
            int rowLength = regionWidth * BYTES_PER_PIXEL;

            int i = regionLeft * BYTES_PER_PIXEL + regionTop * imageStride;

            int j = 0;
            // j steps over each source row and its stride padding bytes, and i steps over a whole
            // destination row.
            for (int y = 0; y < regionHeight; y++, j += (rowLength + stride), i += imageStride) {
                System.arraycopy(input, j, output, i, rowLength);
            }
        } else {
            System.arraycopy(input, 0, output, 0, output.length);
        }
    }

    @Override
    protected BlockWalker.BlockCallback createBlockCallback() {
        throw new InvalidOperationException2("This method must not be called!");
    }

    @Override
    protected int readPixel(PackedRaster input) {
        // Bytes arrive as b, g, r; for example, 0x01 0x02 0x03 becomes 0xFF030201.
        int b = input.readByte() & 0xff;
        int g = input.readByte() & 0xff;
        int r = input.readByte() & 0xff;

        return 0xff << 24 | r << 16 | g << 8 | b;
    }
}
