package com.belvovio.editor.internal.shapes;

/**
 * Binary search over the ascending values of an IndexedSource.
 */
final class IndexSearch
{
    private IndexSearch()
    {
    }

    /**
     * Searches positions fromIndex to toIndex, both included. Returns the position of key, or
     * -insertAt - 1 where insertAt is the position the key would take.
     */
    static int binarySearch(IndexedSource source, int key, int fromIndex, int toIndex)
    {
        int low = fromIndex;
        int high = toIndex;
        while (low <= high)
        {
            int mid = (low + high) >>> 1;
            int value = source.valueAt(mid);
            if (value < key)
                low = mid + 1;
            else if (value > key)
                high = mid - 1;
            else
                return mid;
        }
        return -(low + 1);
    }

    /**
     * The same search as binarySearch.
     */
    static int search(IndexedSource source, int key, int fromIndex, int toIndex)
    {
        return binarySearch(source, key, fromIndex, toIndex);
    }
}
