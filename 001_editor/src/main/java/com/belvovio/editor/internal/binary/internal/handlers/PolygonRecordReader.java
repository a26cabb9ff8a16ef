/*
 * Reads a NamedFormat: three integers, a rectangle, a name and a trailing byte payload. The stream
 * position is recorded before the first read, so the payload length can be worked out from the
 * record's count.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.NamedFormat;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectangleReader;
import com.belvovio.editor.internal.emf.primitives.PrimitiveArrayReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Polygon record reader.
 * 
 */
public class PolygonRecordReader extends RecordHandler
{
    @Override
    public boolean parse(final PropertyRecord[] reader, final Stream source)
    {
        NamedFormat format = new NamedFormat(reader[0]);
        BinaryReader2 binaryReader = new BinaryReader2(source);
        // The position is taken before any read, so its difference from the later position is the
        // number of bytes the fields consumed. Example: a count of 40 with 28 bytes consumed reads
        // 12 payload bytes. The count is not checked here against the bytes consumed.
        long startPosition = source.getPosition();
        format.setKind(binaryReader.readInt());
        format.setWidth(binaryReader.readInt());
        format.setHeight(binaryReader.readInt());
        format.copyExtraSpecTo(RectangleReader.readRectangle(binaryReader).copy());
        // The height value read earlier is passed as the length to readString.
        format.setName(PrimitiveArrayReader.readString(format.getHeight(), binaryReader));
        // The payload is whatever remains of the record after the fields read above.
        format.setPayload(binaryReader.readBytes(format.getCount() - (int) (source.getPosition() - startPosition)));
        reader[0] = format;
        return true;
    }
}
