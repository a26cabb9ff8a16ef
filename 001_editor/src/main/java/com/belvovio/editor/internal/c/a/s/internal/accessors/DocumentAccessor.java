package com.belvovio.editor.internal.c.a.s.internal.accessors;

import com.belvovio.editor.internal.c.a.s.internal.nodes.RangeNode;
import com.belvovio.editor.internal.c.a.s.internal.font2.EncodingTable;

/// <summary>
/// Reads values from the underlying table by fixed identifiers and wraps them in RangeNode objects.
/// </summary>
public class DocumentAccessor extends NativeObjectBase
{
    /**
     * Package-private, so only code in this package can create one, for example
     * RunAccessor.getRunDocument.
     */
    DocumentAccessor(EncodingTable context)
    {
        super(context);
    }

    /**
     * Width and height read 60 and 61, top and left margins read 36 and 35. Keep each getter's own
     * number.
     */
    public final RangeNode getPageWidth()
    {
        return new RangeNode(this.getNativeNode(60));
    }

    public final RangeNode getPageHeight()
    {
        return new RangeNode(this.getNativeNode(61));
    }

    public final RangeNode getMarginTop()
    {
        return new RangeNode(this.getNativeNode(36));
    }

    public final RangeNode getMarginLeft()
    {
        return new RangeNode(this.getNativeNode(35));
    }
}
