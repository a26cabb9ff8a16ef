/*
 * Value holding an ordered list of CssValue items, exposed both through getItems and as its raw
 * object. Equality is decided by Comparisons.listsEqual on the two item lists, and the hash comes
 * from the item list. ListWrapper is a property that converts anything it resolves into such a
 * list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.comparison.Comparisons;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.text.StyleContext;
import com.belvovio.editor.internal.c.a.pd.internal.text.StyleDeclaration;

public class CssValueList extends CssValue
{
    public GenericList<CssValue> items = new GenericList<CssValue>();

    public CssValueList()
    {
    }

    public CssValueList(CssValue value)
    {
        this();
        add(value);
    }

    public void add(CssValue value)
    {
        items.addItem(value);
    }

    @Override
    public GenericList<CssValue> getItems()
    {
        return items;
    }

    @Override
    public Object getRaw()
    {
        return items;
    }

    @Override
    public int hashCode()
    {
        return items.hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        // The null check below treats a failed cast, meaning any object that is not a list value,
        // as unequal.
        CssValueList other = TypeHelper.<CssValueList>cast(obj, CssValueList.class);

        if (other == null)
        {
            return false;
        }

        return Comparisons.listsEqual(items, other.items);
    }

    public static class ListWrapper extends CssProperty
    {
        public ListWrapper(int propertyId)
        {
            super(propertyId);
        }

        @Override
        public CssValue convertValue(CssValue value, StyleContext context, StyleDeclaration style)
        {
            // A value that is already a list passes through, and any other value becomes a
            // one-element list, so resolveProperty never throws for a value it has found for this
            // property.
            return TypeHelper.isInstance(value, CssValueList.class) ? value : new CssValueList(value);
        }
    }

}
