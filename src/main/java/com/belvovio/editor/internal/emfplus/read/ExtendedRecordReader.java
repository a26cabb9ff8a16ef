/*
 * Reads a SelectionRange in this order: start, end, step, a coordinate pair, a count and that many
 * ints, then a target and a source. The layouts of both the target and the source depend on the
 * start value.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Node2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.SelectionRange;

class ExtendedRecordReader
{
    public static SelectionRange read( BinaryReader2 reader )
    {
        SelectionRange range = new SelectionRange();
        range.setStart( reader.readInt() );
        range.setEnd( reader.readInt() );
        range.setStep( PrimitiveReader.readInt( reader ) );
        range.copyMatrixTo( CoordinatePairReader.readCoordinatePair( reader ) );
        range.setCount( reader.readInt() );
        range.setIndices( PrimitiveReader.readInts( range.getCount(), reader ) );

        Node2 list;
        // Bit 0 of start picks the target reader: an odd start such as 5 reads a blob, and an even
        // start such as 4 reads a list record.
        if ( ( range.getStart() & 1 ) == 1 )
        {
            list = BlobReader.readBlob( reader );
        }
        else
        {
            list = ListRecordReader.read( reader );
        }
        range.setTarget(list);

        // Start is passed to EffectsReader as well, so the source layout also follows it.
        EffectsReader property = new EffectsReader(range.getStart());
        range.setSource( property.read( reader ) );

        return range;
    }
}
