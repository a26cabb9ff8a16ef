/*
 * Computes a per-channel median over a square neighbourhood of each pixel in the filter region,
 * keeping each pixel's alpha byte. processPixels reads the source as a row-major array whose width
 * is the region width. For each pixel it gathers the red, green and blue values of the neighbours
 * that lie inside the image into three scratch arrays. quickSelect then picks the middle element
 * of each array. Each call of quickSelect reorders only its own array, and all three arrays are
 * reused for every pixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Layer;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Model;

/**
 * Median filter
 */
public class MedianFilter extends RasterFilter
{
    public MedianFilter(Model options)
    {
        super(options);
        // processPixels casts options to Layer without checking, so the constructor enforces the
        // type here.
        if (!(this.options instanceof Layer))
            throw new ArgumentException("Error filter options");

    }

    /**
     * Median filtering of the color channels using the quick select algorithm.
     */
    @Override
    protected void processPixels(CodecInfo source, CodecInfo result)
    {
        Layer optionsMedian = (Layer)options;

        Rectangle2 drawingBounds = getRegion().Clone();
        int imageWidth = drawingBounds.getWidth();
        int imageHeight = drawingBounds.getHeight();

        int sourceWidth = drawingBounds.getWidth();
        // The height is derived from the buffer length: 1200 pixels at width 40 gives 30 rows.
        int sourceHeight = (int) source.getLength() / sourceWidth;
        int resultIndex = 0;

        int kernelWidth = optionsMedian.getLevel();
        int kernelHeight = optionsMedian.getLevel();

        // For level 3 the offsets run from -1 to 1. For an even level such as 4 they run from -2
        // to 1, so the window sits one pixel off centre.
        int startKernelX = -(kernelWidth / 2);
        int startKernelY = -(kernelHeight / 2);
        int endKernelX = startKernelX + kernelWidth;
        int endKernelY = startKernelY + kernelHeight;
        int dataLength = kernelWidth * kernelHeight;
        short[] dataR = new short[dataLength];
        short[] dataG = new short[dataLength];
        short[] dataB = new short[dataLength];

        short r, g, b;
        int procRectStartXPos = startKernelX;
        // procRectYPos is the linear index of the window's top row for the current y. Adding
        // procRectXPos and the column offset gives (y+kernY)*width + x + kernX for each neighbour.
        int procRectStartYPos = startKernelY * sourceWidth;

        for (int y = 0, procRectYPos = procRectStartYPos; y < imageHeight; y++)
        {
            for (int x = 0, procRectXPos = procRectStartXPos;
                x < imageWidth; x++)
            {
                int actualDataPos = 0;
                for (int kernY = startKernelY, kernYPos = procRectYPos;
                    kernY < endKernelY;
                    kernY++, kernYPos += sourceWidth)
                {
                    int actualY = y + kernY;

                    // Neighbours outside the image are skipped instead of clamped, so edge pixels
                    // take the median of fewer samples. A 3×3 window at a corner gathers only 4.
                    if (actualY < 0 || actualY >= sourceHeight)
                        continue;

                    for (int kernX = startKernelX, kernXPos = kernYPos + procRectXPos;
                        kernX < endKernelX;
                        kernX++, kernXPos++)
                    {
                        int actualX = x + kernX;

                        if (actualX < 0 || actualX >= sourceWidth)
                            continue;

                        int argb = source.getPixel(kernXPos);

                        dataR[actualDataPos] = (short)((argb >> 16) & 0xFF);
                        dataG[actualDataPos] = (short)((argb >>8) & 0xFF);
                        dataB[actualDataPos] = (short)(argb & 0xFF);
                        actualDataPos++;
                    }
                }

                // Selects index count/2 of the gathered samples: index 4 of 9, or index 2 of 4 at
                // a corner, which is the upper of the two middle values.
                r = quickSelect(dataR, 0, actualDataPos - 1, actualDataPos >> 1);
                g = quickSelect(dataG, 0, actualDataPos - 1, actualDataPos >> 1);
                b = quickSelect(dataB, 0, actualDataPos - 1, actualDataPos >> 1);

                // The mask ~0xFFFFFF keeps only the top byte of the source pixel at the same
                // index, so alpha passes through unchanged while red, green and blue take the
                // medians.
                result.setPixel(resultIndex, source.getPixel(resultIndex) & ~0xFFFFFF | (r & 0xFF) << 16 | (g & 0xFF) << 8 | b & 0xFF);
                procRectXPos++;
                resultIndex++;
            }

            procRectYPos += sourceWidth;
        }
    }

    /**
     * Quickselect routine with a three-way partition.
     */
    private static short quickSelect(short[] arr, int low, int high, int k)
    {
        // FIND K-TH SMALLEST ELEMENT IN GIVEN ARRAY LOW TO HIGH
        while (true)
        {
            // FIND MIDDLE ELEMENT
            short pivot = arr[(low + high) >> 1];
            // After the partition loop, arr[low..less-1] holds values below the pivot,
            // arr[less..j] holds values equal to it and arr[j+1..high] holds values above it.
            int less = low;
            int i = low;
            int j = high;
            while (i <= j)
            {
                if (arr[i] < pivot)
                {
                    short tmp = arr[i];
                    arr[i] = arr[less];
                    arr[less] = tmp;
                    i++;
                    less++;
                }
                else if (arr[i] == pivot)
                    i++;
                else
                {
                    short tmp = arr[i];
                    arr[i] = arr[j];
                    arr[j] = tmp;
                    j--;
                }
            }

            // FIND SPLIT POSITION
            if (k < less)
            {
                high = less - 1;
            }
            else if (k <= j)
            {
                return pivot;
            }
            else
            {
                low = j + 1;
            }
        }
    }

}
