/*
 * Reads a TableCell: the attributes, a reserved int and a Qf record, followed by a brush whose
 * size is whatever remains of the block size given to the constructor.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.TableCell;

public class SizedBlockReader
{
    private final int size;

    public SizedBlockReader( int size )
    {
        this.size = size;
    }

    public final TableCell read( BinaryReader2 reader )
    {
        TableCell brush = new TableCell();

        // The start position is recorded so the bytes taken by the fixed part can be subtracted.
        // For example, a size of 60 with 20 bytes consumed leaves 40 for the brush reader.
        long position = reader.getStream().getPosition();

        brush.setAttributes( IntegerRecordReader.readIntegerRecord( reader ) );
        brush.setReserved( reader.readInt() );
        brush.setTable( QfRecordReader.readQfRecord( reader ) );

        // Remaining bytes of the block after the fixed part
        int count = this.size - (int) ( reader.getStream().getPosition() - position );

        BrushReader property = new BrushReader( count );
        brush.setCell( property.readBrush( reader ) );

        return brush;
    }
}
