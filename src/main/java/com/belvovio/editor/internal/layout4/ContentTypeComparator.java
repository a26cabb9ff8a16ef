/*
 * Orders package part names so that the content types part comes first, followed by the root
 * relationships part and then the main document part. All other names share the next rank and are
 * sorted among themselves by ordinal string comparison.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Comparator;
import java.util.HashMap;

final class ContentTypeComparator implements Comparator {
    private static HashMap<String, Integer> partOrder = buildPartOrder();

    private static int comparePartNames(String name1, String name2) {
        // A null name skips the rank lookup and goes straight to ordinal comparison.
        if (name1 == null || name2 == null) {
            return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.compareOrdinal(name1, name2);
        }

        // Names that are not in the table get rank 3, so "/word/styles.xml" (rank 3) sorts after
        // "/_rels/.rels" (rank 1).
        int index1 = com.belvovio.editor.internal.support.internal.MapUtil.getOrDefault(partOrder, name1, Integer.valueOf(3)).intValue();
        int index2 = com.belvovio.editor.internal.support.internal.MapUtil.getOrDefault(partOrder, name2, Integer.valueOf(3)).intValue();

        if (index1 == index2) {
            return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.compareOrdinal(name1, name2);
        }

        return com.belvovio.editor.internal.support.internal.MapUtil.compareInt(index1, index2);
    }

    private static HashMap<String, Integer> buildPartOrder() {
        HashMap<String, Integer> partOrder = new HashMap<String, Integer>();
        partOrder.put("/[Content_Types].xml", 0);
        partOrder.put("/_rels/.rels", 1);
        partOrder.put("/word/document.xml", 2);
        return partOrder;
    }

    @Override
    public final int compare(Object o, Object o2) {
        // Both arguments are cast to `String`, so any other type throws `ClassCastException`.
        return comparePartNames((String)o, (String)o2);
    }
}
