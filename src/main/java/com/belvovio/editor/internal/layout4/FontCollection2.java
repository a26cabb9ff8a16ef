/*
 * Ordered list of context holders searched for a named entry; findFont returns the first non-null
 * findById match in insertion order, or null when none matches or the list is empty.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

final class FontCollection2
{
    private ArrayList<ContextHolder> items = new ArrayList<ContextHolder>();

    final ChartElementSize findFont(String name)
    {
        for (ContextHolder contextHolder : items)
        {
            ChartElementSize format;
            if ((format = contextHolder.getContext().findById(name)) != null)
                return format;
        }

        return null;
    }

    final void add(ContextHolder cspace)
    {
        ListUtil.add(items, cspace);
    }
}
