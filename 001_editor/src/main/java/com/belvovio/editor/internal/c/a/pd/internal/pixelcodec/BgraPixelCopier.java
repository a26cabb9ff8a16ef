/*
 * Copies a rectangular region of a four-byte-per-pixel image buffer into a caller's byte array,
 * rotating each pixel's bytes so that source order s0 s1 s2 s3 lands as s1 s2 s3 s0. copyPixels
 * reads the image's backing byte buffer and passes runs of pixels to swapChannels, using the
 * region bounds and rowPadding held by the superclass. The inherited per-pixel writer callback is
 * refused with an exception.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.l87k.ImageSize;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.BlockWalker;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import java.awt.image.DataBufferByte;

/**
 * Pixels copier
 */
public class BgraPixelCopier extends ArgbEncoder
{
    public BgraPixelCopier(BitmapImage image, ImageSize imageSize)
    {
        super(image, imageSize);
    }

    @Override
    protected BlockWalker.BlockCallback createWriterCallback()
    {
        throw new InvalidOperationException2("This method must not be called!");
    }

    /**
     * Copies pixels of the current region from the image data
     * to the specified array where each pixel is presented by four bytes.
     *
     * @param imagePixels the array the pixels should be copied to.
     */
    @Override
    protected void copyPixels(byte[] imagePixels)
    {
        // Direct access to the underlying pixel data
        DataBufferByte direct = (DataBufferByte)getDataBuffer();
        // The buffer cast just above must be a DataBufferByte, or it throws ClassCastException
        // before any pixel is copied.
        byte[] directPixels = direct.getData();

        // A region that covers the whole image is contiguous in both arrays, so it converts in one
        // run and no rowPadding is added.
        if (regionX == 0 && regionY == 0 && regionWidth == getImage().getWidth() &&
            regionHeight == getImage().getHeight())
        {
            swapChannels(directPixels, imagePixels, 0, 0, regionWidth * regionHeight);
        }
        else
        {
            int sourceStride = getImage().getWidth() * 4;
            int destinationStride = regionWidth * 4;
            // Byte offset of the region's top-left pixel: an image 10 pixels wide with regionX 2
            // and regionY 3 gives stride 40 and a start of 8 + 120 = 128.
            int srcIndex = regionX * 4 + regionY * sourceStride;
            int dstIndex = 0;
            int dstPadding = rowPadding;

            for (int ly = 0; ly < regionHeight; ++ly)
            {
                swapChannels(directPixels, imagePixels, srcIndex, dstIndex, regionWidth);
                srcIndex += sourceStride;
                // Destination rows advance by regionWidth * 4 plus rowPadding, while source rows
                // advance by the full image stride.
                dstIndex += destinationStride + dstPadding;
            }
        }
    }

    private void swapChannels(byte[] directPixels, byte[] imagePixels, int srcIndex, int dstIndex, int width)
    {
        for (int lx = 0; lx < width; ++lx)
        {
            imagePixels[dstIndex] = directPixels[srcIndex + 1];
            imagePixels[dstIndex + 1] = directPixels[srcIndex + 2];
            imagePixels[dstIndex + 2] = directPixels[srcIndex + 3];
            imagePixels[dstIndex + 3] = directPixels[srcIndex];

            srcIndex += 4;
            dstIndex += 4;
        }
    }
}
