/*
 * Base for node parsers: it stores the segment descriptor and index for its subclasses behind
 * final accessors, and leaves to them reading a node by key or by segment index, building a node
 * into a parent's list, and listing children, each through an NdbDoer stream.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

abstract class BaseNodeParser implements NodeParser
{
    @Override
    public final SegmentInfo getDescriptor()
    {
        return dsc;
    }

    @Override
    public final void setDescriptor(SegmentInfo value)
    {
        dsc = value;
    }

    @Override
    public final int getIndex()
    {
        return index;
    }

    public final void setIndex(int value)
    {
        index = value;
    }

    abstract PieceEntry readNode(PackedKey key, NdbDoer stream);

    abstract PieceEntry readNodeAt(int segIndex, NdbDoer stream);

    abstract void buildNode(PackedKey key, ChainRecord chain, PieceEntry parent, IGenericList<PieceEntry> list, NdbDoer stream);

    abstract IGenericList<PieceEntry> getChildren(NdbDoer stream);

    private int index;

    private SegmentInfo dsc;
}
