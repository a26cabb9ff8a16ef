/*
 * Reads fixed-count arrays of points, short points and rectangles from a BinaryReader2. Each
 * element is read in turn by a record reader created for that call and cast to the array's element
 * type.
 */
package com.belvovio.editor.internal.c.a.s.internal.readers2;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.bmp2.ShortPoint;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.records2.PenColorReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.PointRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;

public class ArrayReader {

    public static Point2[] readPropertyArray (long count, BinaryReader2 reader){
        // count is narrowed to int, so it must lie between 0 and Integer.MAX_VALUE. A larger value
        // is truncated and may become negative, and a count of 0 returns an empty array without
        // reading anything.
        final Point2[] array = new Point2[(int) count];
        final PointRecordReader pointRecordReader = new PointRecordReader();
        for (int i = 0; i < array.length; i++) {
            array[i] = (Point2) pointRecordReader.readPoint(reader);
        }
        return array;
    }
    public static ShortPoint[] readMemberArray( final long count, final BinaryReader2 reader){
        final ShortPoint[] array = new ShortPoint[(int) count];
        final PenColorReader pointRecordReader = new PenColorReader();
        for (int i = 0; i < array.length; i++) {
            array[i] = (ShortPoint) pointRecordReader.readPenColor(reader);
        }
        return array;
    }
    public static Rectangle2[] readTableArray( final long count, final BinaryReader2 reader){
        final Rectangle2[] array = new Rectangle2[(int) count];
        final RectangleRecordReader pointRecordReader = new RectangleRecordReader();
        for (int i = 0; i < array.length; i++) {
            array[i] = (Rectangle2) pointRecordReader.read(reader);
        }

        return array;
    }
    /**
     * Widens the int count and delegates, so both overloads read in the same way.
     */
    public static Rectangle2[] readTableArray( final int count, final BinaryReader2 reader){
        return readTableArray( (long)count, reader);
    }
}
