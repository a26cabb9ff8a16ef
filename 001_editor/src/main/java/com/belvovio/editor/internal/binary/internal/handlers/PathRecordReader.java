/*
 * Reads an IndentFormat: a left indent, a level and then two rectangles. The second spec is always
 * read with RectangleReader, while the reader for the first spec depends on isBit14. The filled
 * format replaces reader[0].
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.IndentFormat;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectangleFReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectangleReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Path record reader.
 * 
 */
public class PathRecordReader extends RecordHandler
{
    @Override
    public boolean parse(final PropertyRecord[] reader, final Stream source)
    {
        IndentFormat format = new IndentFormat(reader[0]);
        BinaryReader2 binaryReader = new BinaryReader2(source);
        format.setLeftIndent(binaryReader.readInt());
        format.setLevel(binaryReader.readInt());
        // The second spec comes before the first in the stream, so this call must stay ahead of
        // the isBit14 branch. This read ignores the flag.
        format.copySecondSpecTo(RectangleReader.readRectangle(binaryReader).copy());
        // Only the first spec's reader changes with isBit14, and it reads the bytes that follow
        // the second spec.
        if (format.isBit14())
        {
            format.copyFirstSpecTo(RectangleFReader.readPlainRectangle(binaryReader).copy());
        }
        else
        {
            format.copyFirstSpecTo(RectangleReader.readRectangle(binaryReader).copy());
        }

        reader[0] = format;
        return true;
    }
}
