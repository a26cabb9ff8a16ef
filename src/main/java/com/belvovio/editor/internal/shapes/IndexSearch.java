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

    /**
     * Searches the whole source for key, starting from the position hint (the result of an earlier
     * search, or -1 for none). Returns the same as binarySearch over all positions.
     */
    static int find(IndexedSource source, int key, int hint)
    {
        int last = source.size() - 1;
        if (hint >= 0 && hint <= last)
        {
            int value = source.valueAt(hint);
            if (value == key)
                return hint;
            return value < key ? binarySearch(source, key, hint + 1, last) : binarySearch(source, key, 0, hint - 1);
        }
        return binarySearch(source, key, 0, last);
    }
}
