/*
 * Reads a FloatValueList: an int count, then count stop floats followed by count value floats, so
 * a count of 3 reads six floats after the count.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.binary.readers.ArrayReaders;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.FloatValueList;

class RectReader
{
    public static FloatValueList read( BinaryReader2 reader )
    {
        FloatValueList brush = new FloatValueList();

        brush.setStopCount( reader.readInt() );
        brush.setStops( ArrayReaders.readFloatArray( brush.getStopCount(), reader ) );
        brush.setValues( ArrayReaders.readFloatArray( brush.getStopCount(), reader ) );

        return brush;
    }
}
