/*
 * Reads a list of child tables whose concrete type is given at read time. readWithContext reads a
 * list of offsets at this table's offset; for each one it asks the context table for a new
 * instance and reads that instance at this offset plus the stored value. Only that path is
 * supported, and read throws NotSupportedException3.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

class GenericRecordTable<LookupPart extends FontTable2> extends OpenTypeTable {
    private GenericList<LookupPart> items;

    GenericRecordTable(long offset) {
        super(offset);
        items = new GenericList<LookupPart>();
    }

    public int getCount() {
        return items.size();
    }


    public LookupPart getItem(int index) {
        return items.get_Item(index);
    }

    public GenericList<LookupPart> getItems() {
        return items;
    }

    @Override
    void readWithContext(BinaryReader2 reader, FontTable2 context) {
        reader.seek(TypeHelper.toLong(offset, 10));
        GenericList values = readIntList(reader);
        for (int i = 0; i < values.size(); i++) {
            // Each child is a fresh object from context.newInstance, cast to LookupPart. With this
            // table at 100 and values 6 and 20, children are read at 106 and 120, in list order.
            LookupPart element = (LookupPart) context.newInstance();
            element.read(TypeHelper.toLong(Long.valueOf(TypeHelper.convertToLong(Long.valueOf(offset), 10)
                    + TypeHelper.convertToLong(values.get_Item(i), 8)), 10), reader);
            items.addItem(element);
        }
    }

    @Override
    void read(BinaryReader2 reader) {
        throw new NotSupportedException3();
    }
}
