/*
 * Reads an array record from the stream: integer attributes, then a type int, then exactly one
 * tagged record that becomes the only element of the items array.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.ArrayItem;
import com.belvovio.editor.internal.c.a.s.internal.layout3.ArrayRecord;

public class ArrayRecordReader
{
    public static ArrayRecord read( BinaryReader2 reader )
    {
        ArrayRecord entry = new ArrayRecord();
        entry.setAttributes( IntegerRecordReader.readIntegerRecord( reader ) );
        entry.setType( reader.readInt() );

        ArrayItem list = ImageRecordReader.read( reader );
        entry.setItems( new ArrayItem[] { list } );

        return entry;
    }
}
