/*
 * Reads section-level entries from an encoding table: a list of names, wrapped range and bounds
 * entries, a length, two enumerated counts, and a FontAccessor over the same table. Each getter is
 * a fresh lookup by its fixed identifier.
 */
package com.belvovio.editor.internal.c.a.s.internal.accessors;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.nodes.NativeListRef;
import com.belvovio.editor.internal.c.a.s.internal.nodes.FontSizeValue;
import com.belvovio.editor.internal.c.a.s.internal.nodes.NativeLengthValue;
import com.belvovio.editor.internal.c.a.s.internal.nodes.StringListNode;
import com.belvovio.editor.internal.c.a.s.internal.Reference.ColumnCountKind;
import com.belvovio.editor.internal.c.a.s.internal.Reference.RowCountKind;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font2.EncodingTable;

/// <summary>
/// Reads values from the underlying table by fixed identifiers.
/// </summary>
public class SectionAccessor extends NativeObjectBase
{
    public SectionAccessor(EncodingTable context)
    {
        super(context);
    }

    /**
     * Entry 114 is wrapped in a StringListNode, and its item list is returned as is.
     */
    public final IGenericList<String> getNames()
    {
        IGenericList<String> genericEnumerable = new StringListNode(this.getNativeNode(114)).getItems();
        return genericEnumerable;
    }

    public final FontSizeValue getRange()
    {
        return new FontSizeValue(this.getNativeNode(116));
    }

    public final NativeLengthValue getStart()
    {
        return this.getNativeList(117);
    }

    /**
     * Column count is read at 119 and row count at 118, each typed by its own enum.
     */
    public final int getColumnCount()
    {
        return this.getNativeInt(TypeHelper.getTypeInfo(ColumnCountKind.class), 119);
    }

    /**
     * Returns a new FontAccessor on the same table, whose only getter reads identifier 121.
     */
    public final FontAccessor getLocation()
    {
        return new FontAccessor(this.getHandle());
    }

    public final NativeListRef getBounds()
    {
        return new NativeListRef(this.getNativeNode(127));
    }

    public final int getRowCount()
    {
        return this.getNativeInt(TypeHelper.getTypeInfo(RowCountKind.class), 118);
    }
}
