/*
 * Reads an IndexedRef as an int index followed by a target parsed by PathReader. FlagsHeaderReader
 * calls it when its bit 1 is set.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.layout3.IndexedRef;
import com.belvovio.editor.internal.io2.BinaryReader2;

class VertexTableReader
{
    public static IndexedRef readVertexTable(BinaryReader2 source)
    {
        IndexedRef vertexTableRecord = new IndexedRef();
        vertexTableRecord.setIndex(source.readInt());
        vertexTableRecord.setTarget(PathReader.read(source));
        return vertexTableRecord;
    }
}
