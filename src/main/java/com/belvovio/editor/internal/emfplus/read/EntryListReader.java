package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * Reads count pairs of ints into a Point2 array, using each pair, in read order, as the two
 * constructor arguments. The results are copied into the array's existing elements instead of
 * being stored as new objects.
 */
public class EntryListReader
{
    public static Point2[] readEntryList(int count, BinaryReader2 source)
    {
        Point2[] indices32 = (Point2[]) ArrayHelper2.toArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(Point2.class), count));
        for (int i = 0; i < indices32.length; i++)
            new Point2(source.readInt(), source.readInt()).copyTo(indices32[i]);
        return indices32;
    }
}
