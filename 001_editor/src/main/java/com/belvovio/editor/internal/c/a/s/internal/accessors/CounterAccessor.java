/*
 * Reads one enumerated counter value from a style-property table.
 */
package com.belvovio.editor.internal.c.a.s.internal.accessors;

import com.belvovio.editor.internal.c.a.s.internal.Reference.CounterKind;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font2.StyleProperties;

/// <summary>
/// Reads a single enumerated value from the underlying table.
/// </summary>
public class CounterAccessor extends NativeObjectBase
{
    public CounterAccessor(StyleProperties context)
    {
        super(context);
    }

    public final int getCounterValue()
    {
        // Passes CounterKind's runtime type and identifier 157 to the table's flag computation and
        // returns the resulting int unchanged.
        return this.getNativeInt(TypeHelper.getTypeInfo(CounterKind.class), 157);
    }
}
