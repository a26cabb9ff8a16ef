/*
 * Reads a SizeFormat: a size integer and then an array of that many rectangles. isBit14 chooses
 * between readRectangleFArray and readRectangleArray. The boxed array is stored as linked, and the
 * format replaces reader[0].
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.SizeFormat;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectangleFReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectangleReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Viewport record reader.
 * 
 */
public class ViewportRecordReader extends RecordHandler
{
    @Override
    public boolean parse(final PropertyRecord[] reader, final Stream source)
    {
        SizeFormat format = new SizeFormat(reader[0]);
        BinaryReader2 binaryReader = new BinaryReader2(source);
        // The size is the rectangle count, so a size of 2 reads two rectangles.
        format.setSize(binaryReader.readInt());
        // This handler reads a whole array of rectangles here rather than a single rectangle.
        if (format.isBit14())
        {
            format.setLinked(ArrayHelper2.boxing((Object) RectangleFReader.readRectangleFArray(format.getSize(), binaryReader)));
        }
        else
        {
            format.setLinked(ArrayHelper2.boxing((Object) RectangleReader.readRectangleArray(format.getSize(), binaryReader)));
        }

        reader[0] = format;
        return true;
    }
}
