/*
 * Widens a component's byte samples by writing each byte x times. When the vertical ratio is above
 * one, finished chunks are also copied into the chunks that follow.
 */
package com.belvovio.editor.internal.c.a.i.internal.upsampling;

import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegComponentInfo2;

public class ReplicatingResampler implements ByteResampler
{

    private final JpegComponentInfo2 component;
    private final int maxHorizontal;
    private final int maxVertical;

    public ReplicatingResampler(JpegComponentInfo2 component, int maxHorizontal, int maxVertical)
    {
        this.component = component;
        this.maxHorizontal = maxHorizontal;
        this.maxVertical = maxVertical;
    }

    @Override
    public byte[] resampleBytes(byte[] data, int start, int count)
    {
        // block has two steps now 8x8 => block as is
        //  this step we have to replicate the block n times horizontally and n vertically.
        int x = this.maxHorizontal / (this.component.getDcTableId() & 0xff);
        int y = this.maxVertical / (this.component.getAcTableId() & 0xff);

        // Each chunk reads 8 * component.index source bytes and writes each one x times, so
        // rowCount is the output chunk length. With index 1 and x 2, 8 bytes become 16.
        int rowCount = this.component.index * x * 8;

        int overallSize = this.component.index * x * 8;
        if (overallSize <= 0)
        {
            return new byte[0];
        }
        // Only whole chunks are produced, and any trailing input shorter than overallSize is
        // dropped.
        int elems = data.length / overallSize;
        byte[] arr = new byte[overallSize * elems];
        int iteration = 0;

        for (int ib = 0; ib < elems; ib++)
        {
            int index = 0;
            int row = 0;
            for (row = 0; row < 8 * this.component.index; row++)
            {
                byte b = data[iteration * rowCount + row];
                int easyloop = x;
                while (easyloop > 0)
                {
                    arr[ib * rowCount + index++] = b;
                    easyloop--;
                }
            }
            if (y > 1)
            {
                // replicate rows
                row = 1;
                // Each copy advances ib, but iteration advances only once per outer pass. With
                // maxVertical 2, chunk 0 is copied to chunk 1, and chunk 2 reads source bytes from
                // offset 16 (iteration 1 times rowCount 16).
                while (row < this.maxVertical && ib + 1 < elems)
                {
                    System.arraycopy(arr, ib * rowCount, arr, (ib + 1) * rowCount, rowCount);
                    ib++;
                    row = row + 1;
                }
            }
            iteration++;
        }
        return arr;
    }

}
