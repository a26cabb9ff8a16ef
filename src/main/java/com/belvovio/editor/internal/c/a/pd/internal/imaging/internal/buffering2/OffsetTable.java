/*
 * Holds count+1 boundary offsets spaced size apart, starting at 0, with the last entry replaced by
 * lastOffset. findIndex then finds which segment a value falls in.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2;

public class OffsetTable
{
    private final int[] offsets;

    public OffsetTable(int lastOffset, int count, int size)
	{
        offsets = new int[count + 1];
        for (int i = 0; i < count; i++)
        {
            offsets[i + 1] = offsets[i] + size;
        }

        // This overwrites the evenly spaced last value. For example, count 3, size 10 and
        // lastOffset 25 give [0, 10, 20, 25].
        offsets[offsets.length - 1] = lastOffset;
    }

    public int getCount()
	{
        // Returns the number of boundaries, which is one more than the number of segments.
        return offsets.length;
    }

    public int getOffset(int index)
	{
        return offsets[index];
    }

    // Binary search for the index of the last offset not greater than value
    public int findIndex(int value)
	{
        int left = 0;
        int right = offsets.length;
        // Using [0, 10, 20, 25], findIndex(15) returns 1, and values of 25 or more return 3. Any
        // value below the first entry returns 0.
        while (right - left > 1)
        {
            int middle = left + right >> 1;
            if (value == offsets[middle])
            {
                left = middle;
                break;
            }

            if (value < offsets[middle])
            {
                right = middle;
            }
            else
            {
                left = middle;
            }
        }

        return left;
    }
}
