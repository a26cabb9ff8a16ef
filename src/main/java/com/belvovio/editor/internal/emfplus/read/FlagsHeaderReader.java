/*
 * Reads a Pair whose two parts are each present only when their flag bit is set. Bit 1 reads a
 * vertex table into the path, then bit 2 reads a header section into the holder. A part whose bit
 * is clear is left as the new Pair has it.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.layout3.Pair;
import com.belvovio.editor.internal.io2.BinaryReader2;

class FlagsHeaderReader
{
    private final int flags;

    public FlagsHeaderReader(int flags)
    {
        this.flags = flags;
    }

    public final Pair read(BinaryReader2 source)
    {
        Pair borderDataRecord = new Pair();
        if ((flags & 1) > 0)
        {
            borderDataRecord.setPath(VertexTableReader.readVertexTable(source));
        }
        if ((flags & 2) > 0)
        {
            borderDataRecord.setHolder(HeaderSectionReader.readHeaderSection(source));
        }
        return borderDataRecord;
    }
}
