/*
 * Reads an indexed item as an int index followed by a path; unlike in the target marker reader,
 * the index does not bound the path.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.e.internal.state.IndexedItem;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

class IndexedItemReader {

    public static IndexedItem readIndexedItem(BinaryReader2 reader) {
        IndexedItem result = new IndexedItem();
        result.setIndex(reader.readInt());
        result.setTarget(PathReader.readPath(reader));
        return result;
    }

}
