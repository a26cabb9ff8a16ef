/*
 * Reads a RotationFormat from the stream: an offset, a rotation and then a rectangle whose reader
 * depends on isBit14. The format, built around the incoming record, replaces reader[0].
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.RotationFormat;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectangleFReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectangleReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Clip record reader.
 * 
 */
public class ClipRecordReader extends RecordHandler
{
    @Override
    public boolean parse(final PropertyRecord[] reader, final Stream source)
    {
        RotationFormat format = new RotationFormat(reader[0]);
        BinaryReader2 binaryReader = new BinaryReader2(source);
        // The offset is read before the rotation, and both come first because the rectangle
        // follows them in the stream.
        format.setOffset(binaryReader.readFloat());
        format.setRotation(binaryReader.readFloat());
        // Both branches pass a copy of the freshly read rectangle to copySpecTo. Only the reader
        // differs, and it is chosen by the flag taken from the wrapped record.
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
