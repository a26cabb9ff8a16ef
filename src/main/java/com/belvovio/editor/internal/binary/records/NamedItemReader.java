/*
 * Reads a shape record: an int32 shape type, followed directly by a path decoded through
 * PathReader.readPath from the same reader.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.ShapeRecord;

class NamedItemReader
{
    public static ShapeRecord readNamedItem(BinaryReader2 reader)
    {
        ShapeRecord namedCollection = new ShapeRecord();
        namedCollection.setShapeType(reader.readInt32());
        namedCollection.setGeometry(PathReader.readPath(reader));
        return namedCollection;
    }
}
