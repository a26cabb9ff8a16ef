/*
 * Reads two ints from the stream into an offset, X first and then Y, so swapping the calls would
 * swap the axes.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Offset;

public class DimensionReader
{
    public static Offset read( BinaryReader2 reader )
    {
        Offset pair = new Offset();
        pair.setOffsetX( reader.readInt() );
        pair.setOffsetY( reader.readInt() );

        return pair;
    }
}
