/*
 * Reads integer attributes, then five ints as left, right, top, bottom and reserved; top goes
 * through PrimitiveReader.readInt, which reads the same single int as the other calls.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Indent;

public class RecordHeaderReader
{
    public static Indent read( BinaryReader2 reader )
    {
        Indent entry = new Indent();
        entry.setAttributes( IntegerRecordReader.readIntegerRecord( reader ) );
        entry.setLeft( reader.readInt() );
        entry.setRight( reader.readInt() );

        entry.setTop( PrimitiveReader.readInt( reader ) );
        entry.setBottom( reader.readInt() );
        entry.setReserved( reader.readInt() );

        return entry;
    }
}
