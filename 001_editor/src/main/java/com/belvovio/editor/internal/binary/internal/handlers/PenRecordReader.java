/*
 * Reads a RangeFormat: start and end positions, a rectangle spec, a mode and then an owner array
 * whose length is the mode. The owner reader is chosen by isBit11, then isBit14, with size arrays
 * otherwise. The boxed array is stored, and the format replaces reader[0].
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.RangeFormat;
import com.belvovio.editor.internal.c.a.i.internal.records2.PointArrayReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.PointFReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectArrayReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectangleReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Pen record reader.
 * 
 */
public class PenRecordReader extends RecordHandler
{
    @Override
    public boolean parse(final PropertyRecord[] reader, final Stream source)
    {
        RangeFormat format = new RangeFormat(reader[0]);
        BinaryReader2 binaryReader = new BinaryReader2(source);
        format.setStartPos(binaryReader.readInt());
        format.setEndPos(binaryReader.readInt());
        // The range spec is always read with RectangleReader, whatever either flag says. It sits
        // between the positions and the mode in the stream.
        format.setRangeSpec(RectangleReader.readRectangle(binaryReader).copy());
        // The mode is read after the rectangle and serves as the owner element count, so a mode of
        // 5 reads five entries.
        format.setMode(binaryReader.readInt());
        // When both flags are set, isBit11 wins because it is tested first.
        if (format.isBit11())
        {
            format.setOwner(ArrayHelper2.boxing((Object) PointArrayReader.readPoints(format.getMode(), binaryReader)));
        }
        else if (format.isBit14())
        {
            format.setOwner(ArrayHelper2.boxing((Object) PointFReader.readPointFArray(format.getMode(), binaryReader)));
        }
        else
        {
            format.setOwner(ArrayHelper2.boxing((Object) RectArrayReader.readSizes(format.getMode(), binaryReader)));
        }

        reader[0] = format;
        return true;
    }
}
