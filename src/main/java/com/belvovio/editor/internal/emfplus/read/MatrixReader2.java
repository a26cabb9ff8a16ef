/*
 * Reads three ints into the top, right and bottom margins in that order; no left value is read,
 * and left is never set here.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.PageMargins;

public class MatrixReader2
{
    public static PageMargins read( BinaryReader2 reader )
    {
        PageMargins matrix = new PageMargins();
        matrix.setTop( reader.readInt() );
        matrix.setRight( reader.readInt() );
        matrix.setBottom( reader.readInt() );

        return matrix;
    }
}
