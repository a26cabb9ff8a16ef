/*
 * Keeps an ordered, growable list of w1 entries tied to one owner, binds each added x7 to that
 * owner before storing it, and renders the list as its entries' po() texts joined by commas.
 */
package com.belvovio.editor.internal.c.a.s.internal.eb;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.text.tm;
import com.belvovio.editor.internal.c.a.s.internal.selectors2.w1;
import com.belvovio.editor.internal.c.a.s.internal.selectors2.x7;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;

public class kq implements IGenericEnumerable<w1>
{
    private List<w1> items = new List<w1>();
    private w9 owner;

    public kq(w9 owner)
    {
        this.owner = owner;
    }

    public final int w9()
    {
        return items.size();
    }

    public final w1 w9(int i)
    {
        // Negative indices, or indices at or above size, return null instead of throwing.
        if (i >= 0 && i <= items.size() - 1)
            return items.get_Item(i);
        return null;
    }

    @Override
    public final IGenericEnumerator<w1> iterator()
    {
        return items.iterator();
    }

    public final void w9(x7 x)
    {
        // The owner is bound first, so if x.w9 throws, nothing is added.
        x.w9(owner);
        items.addItem(x);
    }

    @Override
    public String toString()
    {
        // An empty list yields sz.w9; three entries whose po() give a, b and c produce "a, b, c".
        if (w9() == 0) return sz.w9;
        tm builder = new tm();
        builder.w9(w9(0).po());
        for (int i = 1; i < w9(); i++)
        {
            builder.w9(", ");
            builder.w9(w9(i).po());
        }
        return builder.toString();
    }
}
