package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/**
 * An ordered list of CSS values: the items of a property value, the arguments of a function, the
 * layers of a list-valued property. Equal content (item by item, CssValue.isEqualTo) counts as
 * equal lists.
 */
class CssSource extends ArrayList<CssValue>
{
    CssSource()
    {
    }

    CssSource(int capacity)
    {
        super(capacity);
    }

    CssSource(CssSource source)
    {
        super(source);
    }

    CssSource(CssValue... items)
    {
        super(items.length);
        for (CssValue item : items)
            add(item);
    }

    final int getCount()
    {
        return size();
    }

    final CssValue getItem(int index)
    {
        return get(index);
    }

    final CssValue getValueAt(int index)
    {
        return get(index);
    }

    final void addValue(CssValue value)
    {
        add(value);
    }

    final void removeAt(int index)
    {
        remove(index);
    }

    /**
     * True when the other list holds as many items, each equal (isEqualTo) to the item at the
     * same place.
     */
    final boolean contentEquals(CssSource other)
    {
        return other != null && arrayEquals(other.toArray(new CssValue[0]));
    }

    final boolean arrayEquals(CssValue... values)
    {
        if (values == null || values.length != size())
            return false;
        for (int i = 0; i < values.length; ++i)
        {
            if (!get(i).isEqualTo(values[i]))
                return false;
        }
        return true;
    }

    /**
     * The items as CSS: each item's own text, a space between two items and none before a
     * separator item (type 7, the comma), so "a", ",", "b" give "a, b".
     */
    final String toCssString()
    {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size(); ++i)
        {
            if (i != 0 && get(i).getValueType() != 7)
                builder.append(' ');
            get(i).appendCss(builder);
        }
        return builder.toString();
    }
}
