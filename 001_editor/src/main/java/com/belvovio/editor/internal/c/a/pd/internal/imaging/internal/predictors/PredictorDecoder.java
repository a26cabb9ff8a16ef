package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predictors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

/**
 * Decodes interleaved (chunky) YCbCr-subsampled TIFF data to one Y, Cb, Cr triple per pixel. The
 * data is a row-major sequence of data units, one per block of horizontal x vertical pixels: the
 * block's Y samples row by row, then one Cb and one Cr sample.
 */
public class PredictorDecoder
{
    private final int width;
    private final int height;
    private final int horizontal;
    private final int vertical;
    private final int blocksAcross;
    private final int blocksDown;

    public PredictorDecoder(ImageInfo info, int width, int height)
    {
        int[] subsampling = info.getYCbCrSubsampling();
        this.width = width;
        this.height = height;
        this.horizontal = subsampling[0];
        this.vertical = subsampling[1];
        this.blocksAcross = (width + this.horizontal - 1) / this.horizontal;
        this.blocksDown = (height + this.vertical - 1) / this.vertical;
    }

    /**
     * Gets the byte count of one data unit (the Y samples of a block and its two chroma samples).
     */
    public int getBytesPerPixel()
    {
        return this.horizontal * this.vertical + 2;
    }

    /**
     * Gets the byte count of the encoded data of the whole block of pixels.
     */
    public long getSize()
    {
        return (long) this.blocksAcross * this.blocksDown * getBytesPerPixel();
    }

    /**
     * Decodes the data units in data; pixels whose units are missing stay zero. Block parts
     * beyond the right or bottom edge are dropped.
     */
    public ByteRasterBuffer decode(byte[] data)
    {
        byte[] result = new byte[this.width * this.height * 3];
        int unitSize = getBytesPerPixel();
        int units = Math.min(data.length / unitSize, this.blocksAcross * this.blocksDown);
        for (int unit = 0; unit < units; unit++)
        {
            int offset = unit * unitSize;
            int left = (unit % this.blocksAcross) * this.horizontal;
            int top = (unit / this.blocksAcross) * this.vertical;
            byte cb = data[offset + unitSize - 2];
            byte cr = data[offset + unitSize - 1];
            for (int j = 0; j < this.vertical; j++)
            {
                int y = top + j;
                for (int i = 0; i < this.horizontal; i++)
                {
                    int x = left + i;
                    if (x < this.width && y < this.height)
                    {
                        int target = (y * this.width + x) * 3;
                        result[target] = data[offset + j * this.horizontal + i];
                        result[target + 1] = cb;
                        result[target + 2] = cr;
                    }
                }
            }
        }

        return new ByteArrayBuffer(result);
    }
}
