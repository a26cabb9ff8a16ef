/*
 * Keeps per-index lists of entries in a fixed array of four buckets, each created on its first
 * add; runAll runs a bucket's entries in the order they were added.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

/**
 * Lists of entries by index; a list holds at most one entry per key.
 */
final class IndexedListMap
{
    private Object[] buckets = new Object[initialCapacity];

    /**
     * The index must lie in 0 to 3, as the array is never enlarged. A duplicate key returns false
     * and leaves the list unchanged.
     */
    final boolean add(int index, IndexedEntry entry)
    {
        ArrayList<IndexedEntry> bucket = getBucket(index);
        if (bucket == null)
        {
            buckets[index] = bucket = new ArrayList<IndexedEntry>();
        }
        else
        {
            for (IndexedEntry existing : bucket)
            {
                if (entry.getKey() == existing.getKey())
                    return false;
            }
        }

        ListUtil.add(bucket, entry);

        return true;
    }

    final void runAll(int index) throws Exception
    {
        ArrayList<IndexedEntry> bucket = getBucket(index);
        if (bucket == null)
            return;

        for (IndexedEntry entry : bucket)
            entry.run();
    }

    private ArrayList<IndexedEntry> getBucket(int i)
    {
        return (ArrayList<IndexedEntry>)buckets[i];
    }

    private static int initialCapacity = 4;
}
