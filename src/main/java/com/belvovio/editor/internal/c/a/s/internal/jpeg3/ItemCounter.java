/*
 * Counts the array entries that are non-null, not UnknownTagEntry instances, and report hasValues;
 * a null or empty array gives 0.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpeg3;

import com.belvovio.editor.internal.c.a.s.internal.tagvalues.UnknownTagEntry;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ItemCounter {
    public static int countMatching(TiffDataType2[] entries) {
        int result = 0;
        if (entries != null) {
            for (TiffDataType2 entry : entries) {
                // Null elements are skipped before any method is called on them.
                if (entry != null && !TypeHelper.isInstance2(entry, UnknownTagEntry.class) && entry.hasValues()) {
                    result++;
                }
            }
        }
        return result;
    }

}
