package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predictors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

/**
 * Chroma upsampling of YCbCr-subsampled TIFF data (YCbCrSubsampling horizontal x vertical, 8-bit
 * samples). An instance expands one chroma plane (Cb or Cr) of planar data to full resolution,
 * each sample repeated over its block; create builds the decoder of interleaved (chunky) data.
 */
public class Predictor
{
    private final int width;
    private final int height;
    private final int horizontal;
    private final int vertical;
    private final int planeWidth;
    private final int planeHeight;

    public Predictor(ImageInfo info, int width, int height)
    {
        int[] subsampling = info.getYCbCrSubsampling();
        this.width = width;
        this.height = height;
        this.horizontal = subsampling[0];
        this.vertical = subsampling[1];
        // A partial block at the right or bottom edge still has its own sample.
        this.planeWidth = (width + this.horizontal - 1) / this.horizontal;
        this.planeHeight = (height + this.vertical - 1) / this.vertical;
    }

    /**
     * Creates the decoder of interleaved data units for a block of width x height pixels.
     */
    public static PredictorDecoder create(ImageInfo info, int width, int height, MemoryManager memory)
    {
        // The whole decoded block is held at once: one byte per sample, three samples per pixel.
        if (memory != null)
        {
            memory.collectIfLowMemory();
        }

        return new PredictorDecoder(info, width, height);
    }

    /**
     * Creates the decoder of interleaved data units; the 8-bit samples do not depend on the byte
     * order.
     */
    public static PredictorDecoder create(ImageInfo info, int width, int height, int byteOrder)
    {
        return new PredictorDecoder(info, width, height);
    }

    /**
     * Gets the byte count of one subsampled chroma plane of the block (the bytes to read for it).
     */
    public int getPlaneSize()
    {
        return this.planeWidth * this.planeHeight;
    }

    /**
     * Returns the chroma plane at full resolution, width x height bytes, one per pixel.
     */
    public byte[] decodeBytes(byte[] plane)
    {
        byte[] result = new byte[this.width * this.height];
        for (int y = 0; y < this.height; y++)
        {
            int sourceRow = (y / this.vertical) * this.planeWidth;
            int target = y * this.width;
            for (int x = 0; x < this.width; x++)
            {
                int index = sourceRow + x / this.horizontal;
                result[target + x] = index < plane.length ? plane[index] : 0;
            }
        }

        return result;
    }
}
