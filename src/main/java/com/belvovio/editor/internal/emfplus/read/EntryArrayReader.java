/*
 * Reads size pairs of shorts into a Point2 array, using the two shorts of each pair as the
 * constructor arguments in read order. Each value is copied into the array's existing element at
 * its slot. A size of 0 yields an empty array and reads nothing.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class EntryArrayReader
{
    public static Point2[] readEntries(int size, BinaryReader2 source)
    {
        Point2[] indices8 = (Point2[]) ArrayHelper2.toArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(Point2.class), size));
        for (int i = 0; i < indices8.length; i++)
            new Point2(source.readShort(), source.readShort()).copyTo(indices8[i]);
        return indices8;
    }
}
