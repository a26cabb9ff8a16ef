/*
 * Reads a list of integers at its offset with the shared list reader and exposes them by count or
 * as a copied array.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class IntArrayTable extends LookupSubtable {
    private List<Integer> values = new List<Integer>();

    IntArrayTable(long baseOffset, long offset)
    {
        super(baseOffset, offset);
    }

    public int getCount(){ return values.size(); }
    public int[] getValues()
    {
        int[] array = new int[values.size()];
        for (int i = 0; i < values.size(); i++)
            array[i] = values.get_Item(i);
        return array;
    }

    void read(BigEndianReader reader)
    {
        // Seeks to this table's own offset first, so it can be read from any reader position.
        reader.setPosition(TypeHelper.castToInt64(offset, 10));
        values = readIntList(reader);
    }
}
