/*
 * Reads an index int and then a render state built from the following bytes, with no check on how
 * many bytes that consumed.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Entry;

class ReferenceRecordReader
{
    public static Entry read( BinaryReader2 reader )
    {
        Entry entry = new Entry();
        entry.setIndex( reader.readInt() );
        entry.setRef( RenderFactory.createRenderState( reader ) );

        return entry;
    }
}
