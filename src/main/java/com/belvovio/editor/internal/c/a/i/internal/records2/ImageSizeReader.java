/*
 * Reads an index list as a version, a count, then count integers, so the count must be read before
 * the array it sizes.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.IndexListRecord;

public class ImageSizeReader {

    public static IndexListRecord read(BinaryReader2 reader) {
        IndexListRecord list = new IndexListRecord();
        list.setVersion(reader.readInt32());
        list.setCount(reader.readInt32());
        list.setIndices(IntReader2.readIntArray(list.getCount(), reader));
        return list;
    }
}
