/*
 * Exposes four border lengths of a style-property table, each read through the shared base by a
 * fixed identifier from 199 to 202; the class keeps no fields, so every getter is a fresh lookup.
 */
package com.belvovio.editor.internal.c.a.s.internal.accessors;

import com.belvovio.editor.internal.c.a.s.internal.font2.StyleProperties;

public class BorderAccessor extends NativeObjectBase
{
    public BorderAccessor(StyleProperties context)
    {
        super(context);
    }

    public final LengthValue getTopBorder()
    {
        return this.getNativeList(202);
    }

    public final LengthValue getLeftBorder()
    {
        return this.getNativeList(201);
    }

    public final LengthValue getBottomBorder()
    {
        return this.getNativeList(199);
    }

    public final LengthValue getRightBorder()
    {
        return this.getNativeList(200);
    }
}
