/*
 * Handles four-byte pixels in two ways. When source and target colour types match, bytes are
 * copied straight into the image's buffer: in one call for a full-image region without row
 * padding, row by row otherwise. For conversion, readPixel scales four bytes to 0..1, converts
 * them to RGB through a ColorSpace from CustomColorSpace.getDefault(), and packs the result as
 * opaque ARGB.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.CustomColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.BlockWalker;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PackedRaster;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class IccRgbUnpacker extends AbstractDirectUnpacker {
    private static final int BYTES_PER_PIXEL = 4;
    /**
     * Colour space used only by readPixel, obtained once per instance.
     */
    private ColorSpace colorSpace = CustomColorSpace.getDefault();

    public IccRgbUnpacker(BitmapImage image, ImageSource bitmap, BitmapBuffer decode) {
        super(image, bitmap, decode);
    }

    @Override
    protected void decodeRows() {
        byte[] input = getInputBytes();
        byte[] output = ((DataBufferByte) getDataBuffer()).getData();
        BufferedImage image = getImage();

        // Besides a partial region, any nonzero stride also forces the row-by-row path, because
        // padded input rows are not contiguous.
        if (regionLeft != 0 || regionTop != 0 || regionWidth != image.getWidth() || regionHeight != image.getHeight() ||
                stride != 0) {

            int imageStride = image.getWidth() * BYTES_PER_PIXEL;
            int rowLength = regionWidth * BYTES_PER_PIXEL;

            int i = regionLeft * BYTES_PER_PIXEL + regionTop * imageStride;

            int j = 0;
            for (int y = 0; y < regionHeight; y++, j += (rowLength + stride), i += imageStride) {
                System.arraycopy(input, j, output, i, rowLength);
            }
        } else {
            // Copies output.length bytes, so the input must hold at least as many bytes as the
            // image buffer.
            System.arraycopy(input, 0, output, 0, output.length);
        }
    }

    @Override
    protected BlockWalker.BlockCallback createBlockCallback() {
        throw new InvalidOperationException2("This method must not be called!");
    }

    @Override
    protected int readPixel(PackedRaster input) {
        // Each byte is scaled to 0..1; for example, 255 gives 1.0 and 128 gives about 0.502.
        float i = (input.readByte() & 0xff) / 255f;
        float p = (input.readByte() & 0xff) / 255f;
        float r = (input.readByte() & 0xff) / 255f;
        float k = (input.readByte() & 0xff) / 255f;

        // Four components are passed to toRGB, so the colour space must have four components.
        float[] rgb = colorSpace.toRGB(new float[]{i, p, r, k});

        // The casts truncate: a component of 0.999 gives 254, not 255.
        int red = (int) (rgb[0] * 255);
        int green = (int) (rgb[1] * 255);
        int blue = (int) (rgb[2] * 255);

        // Alpha is always 0xff. For example, rgb (1.0, 0.5, 0.0) packs to 0xFF7F0000.
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
