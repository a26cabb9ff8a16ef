/*
 * Reads an IndexedFormat: a line index and then a linked array whose length is that index. The
 * reader is chosen by isBit11, then isBit14, with size arrays otherwise. The boxed array is
 * stored, and the format replaces reader[0].
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.IndexedFormat;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.records2.PointArrayReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.PointFReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectArrayReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Text record reader.
 * 
 */
public class TextRecordReader extends RecordHandler
{
    @Override
    public boolean parse(final PropertyRecord[] reader, final Stream source)
    {
        IndexedFormat format = new IndexedFormat(reader[0]);
        BinaryReader2 binaryReader = new BinaryReader2(source);
        // The line index is the only scalar read and becomes the element count, so a value of 3
        // reads three entries.
        format.setLineIndex(binaryReader.readInt());
        // isBit11 takes precedence over isBit14 because it is tested first.
        if (format.isBit11())
        {
            format.setLinked(ArrayHelper2.boxing((Object) PointArrayReader.readPoints(format.getLineIndex(), binaryReader)));
        }
        else if (format.isBit14())
        {
            format.setLinked(ArrayHelper2.boxing((Object) PointFReader.readPointFArray(format.getLineIndex(), binaryReader)));
        }
        else
        {
            format.setLinked(ArrayHelper2.boxing((Object) RectArrayReader.readSizes(format.getLineIndex(), binaryReader)));
        }

        reader[0] = format;
        return true;
    }
}
