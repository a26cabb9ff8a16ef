/*
 * Orders StringEntry objects by a hash of their id. Each hash is computed through
 * CellRangeFormatter.hashOf on first use and cached in the entry's sequence field.
 */
package com.belvovio.editor.internal.shapes;

import java.util.Comparator;

class HashCodeComparator implements Comparator
{
    //Compares two hash codes and returns an indication of their relative values.
    @Override
    public int compare(Object x, Object y)
    {
        StringEntry hash1 = (StringEntry)x;
        StringEntry hash2 = (StringEntry)y;
        
        int hashCode1;
        // A sequence of -1 marks a hash not yet computed, so compare writes into its arguments.
        if ((hashCode1 = hash1.sequence) == -1)
        {
            hashCode1 = CellRangeFormatter.hashOf(hash1.id);
            hash1.sequence = hashCode1;
        }
        int hashCode2;
        if ((hashCode2 = hash2.sequence) == -1)
        {
            hashCode2 = CellRangeFormatter.hashOf(hash2.id);
            hash2.sequence = hashCode2;
        }
        if (hashCode1 > hashCode2)
            return 1;
        if (hashCode2 > hashCode1)
            return -1;
        return 0;
    }
}
