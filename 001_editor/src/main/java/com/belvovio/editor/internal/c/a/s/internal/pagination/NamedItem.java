/*
 * Adapts a Named object to XamlWriter by passing name requests to it. getIndex returns 0 every
 * time.
 */
package com.belvovio.editor.internal.c.a.s.internal.pagination;

import com.belvovio.editor.internal.c.a.s.internal.css.Named;

public class NamedItem implements XamlWriter
{
    public NamedItem(Named named)
    {
        name = named;
    }

    private Named name;

    @Override
    public final int getIndex()
    {
        return 0;
    }

    @Override
    public final String getName()
    {
        return name.getName();
    }
}
