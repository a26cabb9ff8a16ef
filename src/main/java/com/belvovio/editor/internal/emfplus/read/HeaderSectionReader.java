/*
 * Reads a Holder as an int of flags followed by a chunk parsed by PathReader, which consumes as
 * many bytes as that reader needs.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.layout3.Holder;
import com.belvovio.editor.internal.io2.BinaryReader2;

class HeaderSectionReader
{
    public static Holder readHeaderSection(BinaryReader2 source)
    {
        Holder borderDataRecord = new Holder();
        borderDataRecord.setFlags(source.readInt());
        borderDataRecord.setChunk(PathReader.read(source));
        return borderDataRecord;
    }
}
