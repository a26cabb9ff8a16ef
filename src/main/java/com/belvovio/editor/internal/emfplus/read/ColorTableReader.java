/*
 * Reads rectangles whose coordinates are stored as 16-bit shorts. It returns either one float
 * rectangle built from four shorts, or a counted run of integer rectangles that are gathered in a
 * list and then copied into a typed array.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.errors3.InternalException;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.RectangleF2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

import java.util.ArrayList;
import java.util.List;

public class ColorTableReader
{
    public static RectangleF2 readBounds(BinaryReader2 reader)
    {
        return new RectangleF2(reader.readShort(), reader.readShort(), reader.readShort(), reader.readShort());
    }

    public static Rectangle2[] readRecords(int count, BinaryReader2 reader)
    {
        // A negative count throws before any bytes are read, and a count of zero reads nothing.
        if (count < 0)
        {
            throw new InternalException("Negative record count: " + count);
        }

        List<Rectangle2> rects = new ArrayList<Rectangle2>();
        for (int i = 0; i < count; i++)
        {
            rects.add(new Rectangle2(
                reader.readShort(), reader.readShort(), reader.readShort(), reader.readShort()));
        }

        // Each rectangle takes four shorts, so a count of 5 reads 20 shorts. The array is sized
        // from the list, and each element is filled by copyTo.
        Rectangle2[] words = (Rectangle2[])ArrayHelper2.toArray(
            ArrayHelper2.createArray(TypeHelper.getTypeInfo(Rectangle2.class), rects.size()));

        for (int i = 0; i < words.length; i++)
        {
            rects.get(i).copyTo(words[i]);
        }

        return words;
    }
}
