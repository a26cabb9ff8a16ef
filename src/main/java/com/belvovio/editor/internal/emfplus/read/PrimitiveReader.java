/*
 * Provides thin helpers over the binary reader; readInts returns exactly count ints and rejects
 * negative counts.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.errors3.InternalException;
import com.belvovio.editor.internal.io2.BinaryReader2;

import java.util.Arrays;

public class PrimitiveReader
{
    public static int readInt( BinaryReader2 reader )
    {
        return reader.readInt();
    }

    public static int[] readInts( int count, BinaryReader2 reader )
    {
        if ( count < 0 )
        {
            throw new InternalException( "Negative element count: " + count );
        }

        // The array grows as values are actually read from the stream
        int[] list = new int[Math.min( count, 1024 )];
        for ( int i = 0; i < count; i++ )
        {
            // Capacity starts at no more than 1024 and doubles, capped at count, so 3000 ints grow
            // from 1024 to 2048 to 3000 and the result length always equals count.
            if ( i == list.length )
            {
                list = Arrays.copyOf( list, (int) Math.min( (long) count, 2L * list.length ) );
            }
            list[i] = reader.readInt();
        }

        return list;
    }
}
