/*
 * Reads run-level entries from an encoding table and hands out child accessors that share the same
 * table: four IndexedAccessor objects fixed to indexes 0 to 3, and a DocumentAccessor.
 */
package com.belvovio.editor.internal.c.a.s.internal.accessors;

import com.belvovio.editor.internal.c.a.s.internal.nodes.PairNode;
import com.belvovio.editor.internal.c.a.s.internal.Reference.RunCountKind;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font2.EncodingTable;

/// <summary>
/// Reads values from the underlying table and gives access to four indexed accessors sharing the same table.
/// </summary>
public class RunAccessor extends NativeObjectBase
{
    public RunAccessor(EncodingTable context)
    {
        super(context);
    }

    /**
     * Each call builds a new IndexedAccessor on the same table with index 0, which selects
     * identifiers 48, 50 and 49.
     */
    public final IndexedAccessor getFirstRunProps()
    {
        return new IndexedAccessor(this.getHandle(), 0);
    }

    public final IndexedAccessor getSecondRunProps()
    {
        return new IndexedAccessor(this.getHandle(), 1);
    }

    public final IndexedAccessor getThirdRunProps()
    {
        return new IndexedAccessor(this.getHandle(), 2);
    }

    public final IndexedAccessor getFourthRunProps()
    {
        return new IndexedAccessor(this.getHandle(), 3);
    }

    public final int getRunCount()
    {
        return this.getNativeInt(TypeHelper.getTypeInfo(RunCountKind.class), 39);
    }

    public final PairNode getRunText()
    {
        return new PairNode(this.getNativeNode(56));
    }

    /**
     * DocumentAccessor's constructor is package-private, so this getter is how code outside the
     * package obtains one.
     */
    public final DocumentAccessor getRunDocument()
    {
        return new DocumentAccessor(this.getHandle());
    }
}
