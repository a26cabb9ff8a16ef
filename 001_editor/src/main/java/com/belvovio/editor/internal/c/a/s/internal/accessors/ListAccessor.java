/*
 * Reads the list id as an enumerated int, typed by ListIdKind, from a style-property table at
 * identifier 246.
 */
package com.belvovio.editor.internal.c.a.s.internal.accessors;

import com.belvovio.editor.internal.c.a.s.internal.Reference.ListIdKind;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font2.StyleProperties;

/// <summary>
/// Reads a single enumerated value from the underlying table.
/// </summary>
public class ListAccessor extends NativeObjectBase
{
    /**
     * The context is kept by the base class, which does every read.
     */
    public ListAccessor(StyleProperties context)
    {
        super(context);
    }

    public final int getListId()
    {
        return this.getNativeInt(TypeHelper.getTypeInfo(ListIdKind.class), 246);
    }
}
