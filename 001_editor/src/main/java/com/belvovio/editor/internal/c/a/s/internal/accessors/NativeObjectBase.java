/*
 * Holds one encoding table and forwards each numeric identifier to one of four table lookups;
 * every accessor subclass builds its getters on these. The table field is final and passed on by
 * reference, so accessors made from the same handle read the same entries.
 */
package com.belvovio.editor.internal.c.a.s.internal.accessors;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.nodes.NativeLengthValue;
import com.belvovio.editor.internal.c.a.s.internal.font2.EncodingTable;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/// <summary>
/// Base class for accessors that read values from an underlying table by numeric identifiers.
/// </summary>
public class NativeObjectBase
{
    private final EncodingTable context;

    public NativeObjectBase(EncodingTable context)
    {
        this.context = context;
    }

    /**
     * Subclasses pass this handle to the accessors they create, so those accessors read the same
     * table.
     */
    protected final EncodingTable getHandle()
    {
        return context;
    }

    public final Token getNativeNode(int identifier)
    {
        return this.getHandle().getEntry(identifier);
    }

    public final int getNativeInt(RuntimeType mat, int num)
    {
        return this.getHandle().computeFlags(mat, num);
    }

    public final Color2 getNativeBinding(int num)
    {
        return this.getHandle().getGlyphMap(num);
    }

    public final NativeLengthValue getNativeList(int num)
    {
        return this.getHandle().getTextMetrics(num);
    }
}
