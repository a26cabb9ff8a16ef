package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.emf.primitives.RectangleReader;
import com.belvovio.editor.internal.layout.model.ItemListRecord;

public class ObjectHeaderReader {

    /**
     * The int32 count comes first because it sizes the rectangle array read right after it.
     */
    public static ItemListRecord readObjectHeader(BinaryReader2 reader) {
        ItemListRecord objectList = new ItemListRecord();
        objectList.setCount(reader.readInt32());
        objectList.setItems(RectangleReader.readRectangles(objectList.getCount(), reader));
        return objectList;
    }
}
