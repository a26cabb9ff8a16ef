/*
 * Reads an offset int, a count int, then that many ints as values; a negative count makes
 * PrimitiveReader throw, and zero gives an empty array.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.IntArray;

public class GradientReader
{
    public static IntArray read( BinaryReader2 reader )
    {
        IntArray entry = new IntArray();
        entry.setOffset( reader.readInt() );
        entry.setCount( reader.readInt() );
        entry.setValues( PrimitiveReader.readInts( entry.getCount(), reader ) );

        return entry;
    }
}
