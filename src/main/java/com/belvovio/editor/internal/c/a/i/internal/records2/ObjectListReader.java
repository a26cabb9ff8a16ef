/*
 * Reads a link record as a 32-bit identifier followed by path content parsed from the same reader,
 * in that order.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.LinkRecord;

class ObjectListReader {

    public static LinkRecord read(BinaryReader2 reader) {
        LinkRecord obj = new LinkRecord();
        obj.setIdentifier(reader.readInt32());
        obj.setContent(PathReader.read(reader));
        return obj;
    }
}
