/*
 * Reads width then height as two consecutive ints; the order of the two calls fixes which stream
 * value lands in which field.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Size2;

public class PairRecordReader2
{
    public static Size2 read( BinaryReader2 reader )
    {
        Size2 pair = new Size2();
        pair.setWidth( reader.readInt() );
        pair.setHeight( reader.readInt() );

        return pair;
    }
}
