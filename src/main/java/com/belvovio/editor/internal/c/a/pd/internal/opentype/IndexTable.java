/*
 * Reads a list of integers from its offset with readIntList and exposes the whole list and its
 * count; the MultipleSubstitution owner is only stored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

class IndexTable extends OpenTypeTable
{
    private GenericList<Integer> indices;
    public GenericList<Integer> getIndices() { return this.indices; }

    /**
     * Dereferences indices, so read must have run before this is called.
     */
    public int getCount() { return indices.size(); }

    private MultipleSubstitution owner;

    public IndexTable(long offset, long length, MultipleSubstitution owner)
    {
        super(offset, length);

        this.owner = owner;
    }

    @Override
    public void read(BinaryReader2 reader)
    {
        reader.seek(TypeHelper.toUnsignedLong(this.offset, 10));
        this.indices = readIntList(reader);
    }
}
