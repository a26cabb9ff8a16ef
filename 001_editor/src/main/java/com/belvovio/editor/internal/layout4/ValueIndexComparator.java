/*
 * Orders ComparableValue objects by their value and then by their index, so equal values keep
 * their index order; the result is 0 only when both value and index are equal. Arguments of any
 * other type fail with a ClassCastException in compare.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import java.util.Comparator;

final class ValueIndexComparator implements Comparator
{
    private static int compareEntries(final ComparableValue entry1, final ComparableValue entry2) {
        // A value comparison counts as a tie only when NumberUtil.isZero reports it as zero.
        if (!NumberUtil.isZero(MapUtil.compareValues(entry1.getValue(), entry2.getValue()))) {
            return MapUtil.compareValues(entry1.getValue(), entry2.getValue());
        }
        if (MapUtil.compareInts(entry1.getIndex(), entry2.getIndex()) != 0) {
            return MapUtil.compareInts(entry1.getIndex(), entry2.getIndex());
        }
        return 0;
    }
    
    @Override
    public final int compare(final Object o1, final Object o2) {
        return compareEntries((ComparableValue)o1, (ComparableValue)o2);
    }
}
