/*
 * Reads a brush record's fields in stream order: flags, wrap mode, centre colour, centre point,
 * surrounding colours, a boundary block and a flag-driven optional block. The same flags word
 * picks the boundary reader and is passed to FlaggedRecordReader, which reads the optional parts.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.ArgbColor2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BoundaryPathRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CompoundLineCap;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CompoundLineCapBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PathGradientBrushData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.ArrayReaders;

/**
 * "Brush" object reader class.
 */
public class BrushDataReader extends RecordReader {
    public SizedObject read(BinaryReader2 reader) {
        BrushData brushData = new BrushData();
        // Whatever type readUInt32 returns, the mask keeps only the low 32 bits as a non-negative
        // long, so a raw int of -1 becomes 4294967295.
        brushData.setBrushDataFlags(reader.readUInt32() & 0xFFFFFFFFL);
        brushData.setWrapMode(reader.readUInt32() & 0xFFFFFFFFL);
        brushData.setCenterColor((ArgbColor2) (new FourByteReader()).read(reader));
        brushData.setCenterPointF((PointRecord) (new SizeParser()).read(reader));
        brushData.setSurroundingColorCount(reader.readUInt32());
        // The count must be stored first because the array reader takes it from the record, not
        // from the stream.
        brushData.setSurroundingColors(ArrayReaders.readRecordArray(brushData.getSurroundingColorCount(), reader));

        CompoundLineCapBase boundary;
        // Bit value 1 picks the boundary format. For example, flags 67 (64 + 2 + 1) take the
        // ObjectRecordParser branch here, and FlaggedRecordReader then reads a matrix and focus
        // scales but no blend.
        if ((brushData.getBrushDataFlags() & 1) == 1) {
            boundary = (BoundaryPathRecord) (new ObjectRecordParser()).read(reader);
        } else {
            boundary = (CompoundLineCap) (new OptionalBlockReader()).read(reader);
        }

        brushData.setBoundaryData(boundary);
        brushData.setOptionalData((PathGradientBrushData) (new FlaggedRecordReader(brushData.getBrushDataFlags())).read(reader));

        return brushData;
    }
}
