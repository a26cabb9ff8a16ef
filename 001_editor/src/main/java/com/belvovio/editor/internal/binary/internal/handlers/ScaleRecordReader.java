/*
 * Reads a LevelFormat: a level integer followed by one rectangle whose reader depends on isBit14.
 * A copy of the rectangle goes to copySpecTo, and the format replaces reader[0].
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.LevelFormat;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectangleFReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectangleReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Scale record reader.
 * 
 */
public class ScaleRecordReader extends RecordHandler
{
    @Override
    public boolean parse(final PropertyRecord[] reader, final Stream source)
    {
        LevelFormat format = new LevelFormat(reader[0]);
        BinaryReader2 binaryReader = new BinaryReader2(source);
        // The level precedes the rectangle in the stream, so it must be read first.
        format.setLevel(binaryReader.readInt());
        // The flag comes from the wrapped record, not from the stream.
        if (format.isBit14())
        {
            format.copySpecTo(RectangleFReader.readPlainRectangle(binaryReader).copy());
        }
        else
        {
            format.copySpecTo(RectangleReader.readRectangle(binaryReader).copy());
        }

        reader[0] = format;
        return true;
    }
}
