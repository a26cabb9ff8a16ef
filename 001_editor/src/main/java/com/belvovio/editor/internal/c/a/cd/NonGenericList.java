/*
 * Adapts a generic List to interface s by forwarding copyTo and iterator to it. The constructor
 * keeps the reference it is given, so the wrapper and the caller share one list.
 */
package com.belvovio.editor.internal.c.a.cd;

import com.belvovio.editor.internal.c.a.cd.internal.D.g;
import com.belvovio.editor.internal.c.a.cd.internal.E.s;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class NonGenericList implements s
{
    protected final List list;

    public NonGenericList(List list)
    {
        this.list = list;
    }

    @Override
    public void copyTo(g array, int index)
    {
        this.list.copyTo(array, index);
    }

    @Override
    public com.belvovio.editor.internal.c.a.cd.internal.E.p iterator()
    {
        return this.list.iterator();
    }
}
