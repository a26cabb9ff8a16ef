package com.belvovio.editor.internal.layout4;

import java.util.Comparator;

/** 
 Non-generic comparer for runtime comparison.
*/
final class TripleKeyComparator implements Comparator
{
    /** 
     Compares two keys by their combined weight.
     
     @param obj The first key.
     @param key The second key.
     
     @return Order of keys in sorted array.
    */
    private static int compareKeys(IndexedValue3 obj, IndexedValue3 key)
    {
        // E.g. end 2, start 3 and depth 4 weigh 2304. This orders by end, then start, then depth
        // only while start stays within 0..9 and depth within 0..99.
        return obj.getEnd() * 1000 + obj.getStart() * 100 + obj.getDepth() - (key.getEnd() * 1000 + key.getStart() * 100 + key.getDepth());
    }
    
    /** 
     Compares two keys.
     
     @param obj The first key.
     @param key The second key.
     
     @return The method returns an integer less than zero if x is less than y, 0 if x equals y, and greater than zero if x is greater than y.
    */
    @Override
    public final int compare(Object obj, Object key)
    {
        // Both arguments must be IndexedValue3, or the cast throws ClassCastException.
        return compareKeys((IndexedValue3)obj, (IndexedValue3)key);
    }
}
