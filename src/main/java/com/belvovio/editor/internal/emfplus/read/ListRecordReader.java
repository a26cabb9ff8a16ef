/*
 * Reads a count int and, only when it is positive, that many points as the matrices; zero or
 * negative counts leave the matrices unset and read nothing further.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.MatrixSet;

class ListRecordReader
{
    public static MatrixSet read( BinaryReader2 reader )
    {
        MatrixSet matrix = new MatrixSet();
        matrix.setCount( reader.readInt() );

        if ( matrix.getCount() > 0 )
        {
            matrix.setMatrices( CoordinatePairReader.readPoints( matrix.getCount(), reader ) );
        }

        return matrix;
    }
}
