/*
 * Reads frame entries from a style-property table: two raw entries wrapped in node-reference
 * objects and one enumerated int, each by its own fixed identifier.
 */
package com.belvovio.editor.internal.c.a.s.internal.accessors;

import com.belvovio.editor.internal.c.a.s.internal.nodes.NativeFrameRef;
import com.belvovio.editor.internal.c.a.s.internal.nodes.NativeRunRef;
import com.belvovio.editor.internal.c.a.s.internal.Reference.FrameTypeKind;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font2.StyleProperties;

/// <summary>
/// Reads values from the underlying table by fixed identifiers.
/// </summary>
public class FrameAccessor extends NativeObjectBase
{
    public FrameAccessor(StyleProperties context)
    {
        super(context);
    }

    /**
     * Each call builds a new wrapper around the entry at 189, so two calls never return the same
     * object.
     */
    public final NativeFrameRef getFrameProps()
    {
        return new NativeFrameRef(this.getNativeNode(189));
    }

    public final NativeRunRef getFrameSize()
    {
        return new NativeRunRef(this.getNativeNode(192));
    }

    public final int getFrameType()
    {
        return this.getNativeInt(TypeHelper.getTypeInfo(FrameTypeKind.class), 191);
    }
}
