/*
 * Reads two tagged records in order as the first and second halves of a pair, then stores the
 * constructor value as the pair's count.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.PairNode;

class IndexedEntryReader
{
    private final int value;

    public IndexedEntryReader( int value )
    {
        this.value = value;
    }

    public final PairNode read( BinaryReader2 reader )
    {
        PairNode entry = new PairNode();
        entry.setFirst( ImageRecordReader.read( reader ) );
        entry.setSecond( ImageRecordReader.read( reader ) );
        entry.setCount( this.value );

        return entry;
    }
}
