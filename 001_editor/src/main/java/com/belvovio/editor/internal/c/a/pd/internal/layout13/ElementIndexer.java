package com.belvovio.editor.internal.c.a.pd.internal.layout13;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.BitSet2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Identifiers are 1-based. Identifier n is bit n - 1.
 */
public class ElementIndexer {
    /**
     * Identifies the least element bucket index likely to be available
     * for the next call to {@link #markRange(int, int)}.
     *
     */
    private int nextId = 1;
    /**
     * Tracks which element buckets are currently in use.
     *
     */
    private BitSet2 bits = new BitSet2(1000);

    /**
     * Retrieves a bucket identifier that's likely going to be available
     * when the caller next calls {@link #markRange(int, int)}.
     * <p>
     * The ID does not mark the associated bucket and should not be considered
     * reserved.
     *
     */
    public int getNextId()
    {
        return nextId;
    }

    /**
     * Tags the specified range of buckets as being in use.
     *
     * @param from The identifier of the first bucket to mark.
     * @param to   The identifier of the last bucket to mark.
     */
    public void markRange(int from, int to)
    {
        // The range is inclusive at both ends. If from is greater than to, nothing is marked, but
        // nextId still moves to to + 1.
        for (int index = from - 1; index < to; index++)
            bits.set(index, true);

        // The scan starts after the range, so free identifiers below from are not found. For
        // example, with 4 already marked, markRange(1, 3) gives nextId 5.
        nextId = to + 1;
        while (bits.get(nextId - 1))
            nextId++;
    }

    /**
     * Compacts the indexer by clearing any unused buckets.
     *
     * @param buckets The collection of buckets that will be cleared if empty.
     */
    public void compact(GenericList<ElementSlot> buckets)
    {
        // Bit i is rebuilt from bucket i, which is identifier i + 1. Empty buckets are set to
        // null, and null buckets stay free.
        bits.setAll(false);
        for (int index = 0; index < buckets.size(); index++)
        {
            ElementSlot bucket = buckets.get_Item(index);
            if (bucket != null)
            {
                if (bucket.getCount() == 0)
                    buckets.set_Item(index, null);
                else
                    bits.set(index, true);
            }
        }

        // After compacting, nextId is rescanned from 1, so here it is the lowest free identifier.
        nextId = 1;
        while (bits.get(nextId - 1))
            nextId++;
    }

    /**
     * Determines whether the specified bucket identifier is currently in use.
     *
     * @param identifier The identifier of the bucket to test.
     * @return {@code true} if the specified bucket is in use; otherwise, {@code false}.
     */
    public boolean isSet(int identifier)
    {
        return bits.get(identifier - 1);
    }
}
