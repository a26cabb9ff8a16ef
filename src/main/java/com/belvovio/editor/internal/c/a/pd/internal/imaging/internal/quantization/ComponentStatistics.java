/*
 * Holds one BlockStatistics per component, created on the first addSamples call for that
 * component, and feeds every position of a sample block into it. The caller sets the expected
 * sample count and total pixel count before readiness checks and table building read them. isReady
 * then requires every position of each component to hold exactly sampleCount values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.quantization;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class ComponentStatistics
{
    private final int componentCount;
    /**
     * Sized by componentCount; a slot stays null until samples arrive for that component.
     */
    private final BlockStatistics[] blocks;
    private int sampleCount;
    private int totalPixels;
    private final int blockSize;

    public ComponentStatistics(int blockSize, int componentCount)
    {
        this.blocks = new BlockStatistics[componentCount];
        this.blockSize = blockSize;
        this.componentCount = componentCount;
    }

    public int getSampleCount()
    {
        return sampleCount;
    }

    public void setSampleCount(int sampleCount)
    {
        this.sampleCount = sampleCount;
    }

    public int getTotalPixels()
    {
        return totalPixels;
    }

    public void setTotalPixels(int totalPixels)
    {
        this.totalPixels = totalPixels;
    }

    public int getBlockSize()
    {
        return blockSize;
    }

    public BlockStatistics getBlock(int componentIndex)
    {
        if (componentIndex >= blocks.length)
        {
            throw new IndexOutOfRangeException(StringUtils.format("Component index {0} exceeds range", new Object[] { Integer.valueOf(componentIndex) }));
        }
        return blocks[componentIndex];
    }

    /**
     * The array must hold at least blockSize entries; position numbers equal array indices, and
     * integer samples are widened to double.
     */
    public void addSamples(int componentIndex, int[] values)
    {
        if (blocks[componentIndex] == null)
        {
            blocks[componentIndex] = new BlockStatistics(blockSize, componentIndex);
        }

        for (int index = 0; index < blockSize; index++)
        {
            blocks[componentIndex].addValue(values[index], index);
        }
    }

    public void addSamples(int componentIndex, double[] values)
    {
        if (blocks[componentIndex] == null)
        {
            blocks[componentIndex] = new BlockStatistics(blockSize, componentIndex);
        }
        for (int index = 0; index < blockSize; index++)
        {
            blocks[componentIndex].addValue(values[index], index);
        }
    }

    public void addSamples(int componentIndex, double[][] values)
    {
        if (blocks[componentIndex] == null)
        {
            blocks[componentIndex] = new BlockStatistics(blockSize, componentIndex);
        }
        // Pixels are numbered column by column
        int counter = 0;
        // With 8 rows, values[1][0] becomes position 1 and values[0][1] becomes position 8; more
        // cells than blockSize make BlockStatistics throw.
        for (int col = 0; col < values[0].length; col++)
        {
            for (int row = 0; row < values.length; row++)
            {
                blocks[componentIndex].addValue(values[row][col], counter);
                counter++;
            }
        }
    }

    /**
     * Every component index below componentCount must have received samples before this is called.
     */
    public boolean isReady()
    {
        for (int idx = 0; idx < this.componentCount; idx++)
        {
            if (!blocks[idx].allPixelsHaveCount(sampleCount))
            {
                return false;
            }
        }

        return true;
    }
}
