/*
 * Holds one feature record: a parameter offset and the list of lookup indices that read loads from
 * the feature's offset. The position value is set and read separately and is not touched by read.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class Feature extends TableBase {
    private List<Integer> indices = new List<Integer>();
    private int paramsOffset;
    private long position;

    Feature(long offset, String tag)
    {
        super(offset, tag);
    }

    /**
     * The count is cast to an unsigned 16-bit value.
     */
    public int getIndexCount(){ return TypeHelper.castToUInt16(indices.size(), 9); }

    public int getIndex(int index)
    {
        return indices.get_Item(index);
    }

    public int[] getIndices()
    {
        // Builds a new array on each call, so changing it does not alter the stored indices.
        int[] array = new int[indices.size()];
        for (int i = 0 ; i < indices.size(); i++)
        {
            array[i] = indices.get_Item(i);
        }
        return array;
    }

    long getPosition()
    {
        return position;
    }

    void setPosition(long value)
    {
        position = value;
    }

    void read(BigEndianReader reader)
    {
        reader.setPosition(TypeHelper.castToInt64(offset, 10));
        paramsOffset = reader.readUInt16();
        indices = readIntList(reader);
    }
}
