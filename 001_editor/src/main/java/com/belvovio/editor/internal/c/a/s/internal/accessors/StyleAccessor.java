/*
 * Reads a style object and two enumerated ints from a style-property table, using identifiers 159
 * to 161.
 */
package com.belvovio.editor.internal.c.a.s.internal.accessors;

import com.belvovio.editor.internal.c.a.s.internal.nodes.LinearGradientValue;
import com.belvovio.editor.internal.c.a.s.internal.Reference.StyleTypeKind;
import com.belvovio.editor.internal.c.a.s.internal.Reference.StyleFlagsKind;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font2.StyleProperties;

/// <summary>
/// Reads values from the underlying table by fixed identifiers.
/// </summary>
public class StyleAccessor extends NativeObjectBase
{
    /**
     * The handle is kept by the base class; StyleProperties is passed where the base expects an
     * EncodingTable.
     */
    public StyleAccessor(StyleProperties handle)
    {
        super(handle);
    }

    /**
     * Wraps entry 159 in a new LinearGradientValue, the same wrapper ShapeAccessor uses for entry
     * 21.
     */
    public final LinearGradientValue getStyleObject()
    {
        return new LinearGradientValue(this.getNativeNode(159));
    }

    public final int getStyleType()
    {
        return this.getNativeInt(TypeHelper.getTypeInfo(StyleTypeKind.class), 160);
    }

    public final int getStyleFlags()
    {
        return this.getNativeInt(TypeHelper.getTypeInfo(StyleFlagsKind.class), 161);
    }
}
