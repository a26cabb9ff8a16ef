/*
 * Produces four-byte-per-pixel output from a source image. copyRows moves raw 4-byte pixels,
 * either in one bulk copy or row by row for a sub-region. writePixel converts one packed RGB
 * sample through a shared custom ColorSpace into four bytes. The block-callback path throws, and
 * mapSample returns its input unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.PixelColorSpace;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.BlockWalker.BlockCallback;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PackedRaster;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.CustomColorSpace;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class CmykRasterReader extends AbstractRasterReader{

    private static final int BYTES_PER_PIXEL = 4;

    /**
     * The instance is obtained from CustomColorSpace when the reader is built; writePixel relies
     * on its fromRGB returning at least four components.
     */
    private ColorSpace colorSpace = CustomColorSpace.getInstance();

    /**
     * Creates a new instance of the encoder.
     *
     * @param source
     *        Source bitmap image
     * @param targetColorSpace
     *        Pixel color space
     */
    public CmykRasterReader(BitmapImage source, PixelColorSpace targetColorSpace)
    {
        super(source, targetColorSpace);
    }

    @Override
    protected void copyRows(byte[] bytes)
    {
        final byte[]        buffer = ((DataBufferByte) getDataBuffer()).getData();
        final BufferedImage image = getImage();

        // The single bulk copy is only taken when the region is the whole image and rows need no
        // padding, so the output and source layouts match byte for byte.
        if (offsetX == 0 && offsetY == 0 && regionWidth == image.getWidth()
                && regionHeight == image.getHeight() && rowPadding == 0)
        {
            System.arraycopy(buffer, 0, bytes, 0, buffer.length);
        }
        else
        {
            final int rowOffset = image.getWidth() * BYTES_PER_PIXEL;
            final int rowLength = regionWidth * BYTES_PER_PIXEL;
            int       sourceIndex = offsetX * BYTES_PER_PIXEL + offsetY * rowOffset;
            int       targetIndex = 0;

            for (int y = 0; y < regionHeight; y++)
            {
                System.arraycopy(buffer, sourceIndex, bytes, targetIndex, rowLength);
                sourceIndex += rowOffset;
                // Each output row advances past its data plus rowPadding, and the padding bytes
                // are left untouched.
                targetIndex += rowPadding + rowLength;
            }
        }
    }

    @Override
    protected BlockCallback createWriterCallback()
    {
        throw new InvalidOperationException2("This method must not be called!");
    }

    @Override
    protected void writePixel(final int sample, final PackedRaster target)
    {
        // Channels are scaled to the 0–1 range from the 0xRRGGBB bits, and any top byte is
        // ignored; for example, 0x00FF8000 gives 1.0, about 0.502, and 0.0.
        final float components[] = new float[] {
                ((sample >> 16) & 0xFF) / 255f,
                ((sample >> 8) & 0xFF) / 255f,
                (sample & 0xFF) / 255f};

        final float[] np = colorSpace.fromRGB(components);
        // The float-to-byte cast truncates, so a component of 0.5 becomes 127, not 128.
        target.write((byte) (np[0] * 255));
        target.write((byte) (np[1] * 255));
        target.write((byte) (np[2] * 255));
        target.write((byte) (np[3] * 255));
    }

    @Override
    protected int mapSample(int sample) {
        return sample;
    }
}
