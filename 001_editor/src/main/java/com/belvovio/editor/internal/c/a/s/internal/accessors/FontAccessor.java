/*
 * Reads one enumerated int, typed by FontSizeKind, from an encoding table at identifier 121.
 */
package com.belvovio.editor.internal.c.a.s.internal.accessors;

import com.belvovio.editor.internal.c.a.s.internal.Reference.FontSizeKind;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font2.EncodingTable;

/// <summary>
/// Reads a single enumerated value from the underlying table.
/// </summary>
public class FontAccessor extends NativeObjectBase
{
    /**
     * SectionAccessor creates this over its own table, so both read the same entries.
     */
    public FontAccessor(EncodingTable context)
    {
        super(context);
    }

    public final int getFontSize()
    {
        return this.getNativeInt(TypeHelper.getTypeInfo(FontSizeKind.class), 121);
    }
}
