/*
 * Turns a single value or a list of values into a list of LengthValue items, or flags the NONE
 * keyword through auto. A single non-list node yields at most one item, and a list node yields one
 * item per entry, in order.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;

import java.util.Iterator;

public class ListValue extends StyleValue
{
    public static ListValue create(CssValue node)
    {
        return new ListValue(node);
    }

    public boolean isAuto()
    {
        return auto;
    }

    public IGenericList<LengthValue> getItems()
    {
        return items;
    }

    private ListValue(CssValue node)
    {
        super(node);
        // items is created before branching, so getItems never returns null; it stays empty when
        // auto is set.
        items = new List<LengthValue>();
        if (!isCollection())
        {
            if (Keywords.NONE == node)
                auto = true;
            else
            {
                items.addItem(LengthValue.parse(node));
            }
        }
        else
        {
            // List entries are parsed with no keyword check, so a NONE inside a list goes to
            // LengthValue.parse like any other term.
            Iterator iterator = TypeHelper.cast(node, CssValueList.class).iterator();
            try
            {
                while (iterator.hasNext())
                {
                    CssValue item = (CssValue) iterator.next();
                    items.addItem(LengthValue.parse(item));
                }
            }
            finally
            {
                // The iterator is disposed in finally, and only if it implements IDisposable, so a
                // parse failure still releases it.
                if (TypeHelper.isInstance(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }
    }

    private boolean auto;
    private IGenericList<LengthValue> items;
}
