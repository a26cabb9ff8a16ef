/*
 * Reads a list of offsets at this table's offset and loads one TrackedTable per entry, giving each
 * one both this table's offset and its own stored value. Items stay in list order and can be read
 * by index, counted, or copied to an array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

class SubtableSetTable extends OpenTypeTable {
    private GenericList<TrackedTable> items;

    SubtableSetTable(long trackingOffset, long offset) {
        super(trackingOffset, offset);
        items = new GenericList<TrackedTable>();
    }

    public int getCount(){
        return items.size();
    }

    public TrackedTable getItem(int index){
        return items.get_Item(index);
    }

    public TrackedTable[] getItems(){
        return items.toArray(new TrackedTable[0]);
    }

    @Override
    void read(BinaryReader2 reader){
        reader.seek(TypeHelper.toLong(offset, 10));
        GenericList values = readIntList(reader);
        for(int i = 0; i < values.size(); i++)
        {
            // The base and the stored value are passed as two separate arguments; values 4 and 12
            // create two tables that share the same base.
            items.addItem(loadTable(new TrackedTable(
                    TypeHelper.toLong(offset,10),
                    TypeHelper.toLong(values.get_Item(i),8)), reader));
        }
    }
}
