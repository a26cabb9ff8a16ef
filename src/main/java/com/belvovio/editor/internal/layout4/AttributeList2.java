/*
 * Ordered, index-addressable list of XML attributes. Duplicate names are allowed, and lookups
 * return the first match in insertion order.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import java.util.ArrayList;
import java.util.Iterator;

final class AttributeList2 implements Iterable<XmlAttribute3>
{
    private ArrayList<XmlAttribute3> items = new ArrayList<XmlAttribute3>();

    final int getCount()
    {
        return items.size();
    }

    final XmlAttribute3 getItem(int index)
    {
        return (XmlAttribute3)items.get(index);
    }

    /**
     * Returns the earliest attribute whose name matches, or null when none does.
     */
    final XmlAttribute3 findByName(String name)
    {
        for (XmlAttribute3 xmlAttribute3 : items)
        {
            XmlAttribute3 a = xmlAttribute3;
            if (StringFormatter.stringsEqual(a.getName(), name))
                return a;
        }

        return null;
    }

    @Override
    public final Iterator<XmlAttribute3> iterator()
    {
        return items.iterator();
    }

    final int add(XmlAttribute3 value)
    {
        // Null attributes are rejected before they are added, so the iterator and getItem never
        // yield null.
        MapUtil.checkNotNull(value, "value");

        ListUtil.addAndGetIndex(items, value);
        // The appended item is always last, so size minus one is its index.
        return items.size() - 1;
    }

    final void clear()
    {
        items.clear();
    }

    final AttributeList2 cloneList()
    {
        AttributeList2 clone = new AttributeList2();
        for (XmlAttribute3 a : items)
        {
            // Each attribute goes into the new list through its own copy method, and the original
            // order is kept.
            ListUtil.addAndGetIndex(clone.items, a.copy());
        }

        return clone;
    }
}
