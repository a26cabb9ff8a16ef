/*
 * Reads three consecutive ints from the stream as the X, Y and Z components of a point, in that
 * order.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Point3i;

public class ObjectHeaderReader
{
    public static Point3i read( BinaryReader2 reader )
    {
        Point3i size = new Point3i();
        size.setX( reader.readInt() );
        size.setY( reader.readInt() );
        size.setZ( reader.readInt() );

        return size;
    }
}
