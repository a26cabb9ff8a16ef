/*
 * Collects per-position sample histograms for one component's block. addValue routes each value to
 * the PixelStatistics for its position and creates that object on first use, and getPixel hands it
 * out only once it exists. getRange turns those histograms into an inclusive lower and upper
 * quantizer step for every position. allPixelsHaveCount checks that each position has seen exactly
 * the expected number of samples.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.quantization;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntIntDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class BlockStatistics
{
    /**
     * Indexed by position within the block; a slot stays null until that position receives its
     * first value.
     */
    private final PixelStatistics[] pixels;
    private final int componentIndex;

    public BlockStatistics(int pixelCount, int componentIndex)
    {
        pixels = new PixelStatistics[pixelCount];
        this.componentIndex = componentIndex;
    }

    public int getComponentIndex()
    {
        return componentIndex;
    }

    public void addValue(double value, int number)
    {
        if (number >= pixels.length)
        {
            throw new IndexOutOfRangeException("Pixel number exceeds block size");
        }

        // A position fed for the first time gets its own statistics object, which carries that
        // position number.
        if (pixels[number] == null)
        {
            pixels[number] = new PixelStatistics(number);
        }

        pixels[number].addValue(value);
    }

    public PixelStatistics getPixel(int number)
    {
        if (number >= pixels.length)
        {
            throw new IndexOutOfRangeException("Pixel number exceeds block size");
        }
        if (pixels[number] == null)
        {
            throw new IndexOutOfRangeException("The statistics for pixel is not ready");
        }

        return pixels[number];
    }

    /**
     * Row 0 holds the lower step per position and row 1 the upper; the lower is maxSteps unchanged
     * and the upper comes from computeBound, so maxSteps 1 with bound 10 gives [1, 10]. An upper
     * below the lower is raised to it, so every interval holds at least one step; every position
     * must have been fed before this is called.
     */
    public int[][] getRange(int maxSteps, int paddedSymbolUB, int R0)
    {
        int[][] intervals = new int[2][];

        intervals[0] = new int[pixels.length];
        intervals[1] = new int[pixels.length];

        for (int i = 0; i < pixels.length; i++)
        {
            intervals[0][i] = pixels[i].passThrough(maxSteps);
            intervals[1][i] = pixels[i].computeBound(paddedSymbolUB, R0);
            if (intervals[1][i] < intervals[0][i])
            {
                int tmp = intervals[0][i];
                intervals[1][i] = tmp;
            }
        }
        return intervals;
    }

    /**
     * Sums the bucket counts of each position's histogram; the first position whose total differs
     * from size, say 99 against 100, makes the result false.
     */
    public boolean allPixelsHaveCount(int size)
    {
        for (PixelStatistics pixel : pixels)
        {
            int sum = 0;

            {
                Iterator iterator = pixel.getHistogram().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        IntIntDictionary.IntIntEntry item = (IntIntDictionary.IntIntEntry) iterator.next();
                        sum += item.getValue();
                    }
                } finally
                {
                    if (TypeHelper.isInstance(iterator, Disposable.class))
                    {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
            if (sum != size)
            {
                return false;
            }
        }

        return true;
    }
}
