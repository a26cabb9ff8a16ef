/*
 * Selects one of four identifier sets by a fixed index and reads a Color2 binding, a run reference
 * and an enumerated int from the shared encoding table. RunAccessor hands out one instance for
 * each index from 0 to 3 over its own table; any other index makes every getter return a fallback
 * instead of reading the table.
 */
package com.belvovio.editor.internal.c.a.s.internal.accessors;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.nodes.NativeRunRef;
import com.belvovio.editor.internal.c.a.s.internal.Reference.FrameTypeKind;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font2.EncodingTable;

/// <summary>
/// Reads values whose identifiers depend on an index from 0 to 3; other indexes give default values.
/// </summary>
public class IndexedAccessor extends NativeObjectBase
{
    /**
     * Fixed at construction; it chooses which identifier each getter uses, e.g. index 2 reads 59,
     * 63 and 62.
     */
    private int index;

    public IndexedAccessor(EncodingTable context, int num)
    {
        super(context);
        this.index = num;
    }

    public final Color2 getBinding()
    {
        switch (index)
        {
            case 0:
                return this.getNativeBinding(48);
            case 1:
                return this.getNativeBinding(53);
            case 2:
                return this.getNativeBinding(59);
            case 3:
                return this.getNativeBinding(34);
            default:
                // An out-of-range index yields Color2.empty() rather than throwing.
                return Color2.empty();
        }
    }

    public final NativeRunRef getNodeRef()
    {
        switch (index)
        {
            case 0:
                return new NativeRunRef(this.getNativeNode(50));
            case 1:
                return new NativeRunRef(this.getNativeNode(55));
            case 2:
                return new NativeRunRef(this.getNativeNode(63));
            case 3:
                return new NativeRunRef(this.getNativeNode(38));
            default:
                // Unlike the other getters, this fallback is null, so callers must check before
                // using the reference.
                return null;
        }
    }

    public final int getIndexValue()
    {
        switch (index)
        {
            case 0:
                return this.getNativeInt(TypeHelper.getTypeInfo(FrameTypeKind.class), 49);
            case 1:
                return this.getNativeInt(TypeHelper.getTypeInfo(FrameTypeKind.class), 54);
            case 2:
                return this.getNativeInt(TypeHelper.getTypeInfo(FrameTypeKind.class), 62);
            case 3:
                return this.getNativeInt(TypeHelper.getTypeInfo(FrameTypeKind.class), 37);
            default:
                // Out-of-range indexes return 0 without touching the table.
                return 0;
        }
    }
}
