/*
 * Parses a brush-style record into an ObjectHeader and adds it to the document. A whole record is
 * read as the brush fields followed by a transform matrix. Tagged attributes supply the same
 * parts, or a visibility byte, one at a time, and any other tag reads nothing.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxreaders;

import com.belvovio.editor.internal.bundled.graphics.imaging.internal.cmxbinary.CmxBinaryReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.cmxrecordbase.CmxReader;
import com.belvovio.editor.internal.cmx.state.ObjectHeader;

/// Custom reader.
public class BrushStyleReader extends com.belvovio.editor.internal.c.a.i.internal.cmxrecordbase.CmxRecordReader implements CmxReader<ObjectHeader> {
    /// Reads brush style.
    @Override
    public final void read(CmxReaderContext context, ObjectHeader record) {
        // Brush fields precede the matrix in the stream, so this call order must match the byte
        // layout.
        readBrushData(context, record);
        record.setTransform(context.getReader().readMatrix());
    }

    /// Reads brush style attribute.
    @Override
    public final void readAttribute(CmxReaderContext context, ObjectHeader record, byte value, int uid) {
        switch (value) {
            case 1:
                readBrushData(context, record);
                break;
            case 2:
                record.setTransform(context.getReader().readMatrix());
                break;
            case 5:
                readBrushFlag(context, record);
                break;
        }
    }

    /// Writes brush style.
    @Override
    public final void write(CmxReaderContext context, ObjectHeader record, int uid) {
        context.getDocument().add(record);
    }

    /**
     * Fields are read in stream order: 16-bit kind, 16-bit flags, 32-bit offset, 32-bit length,
     * then a string label. Visibility is reset to true here, so a tag 5 read afterwards can still
     * hide the record.
     */
    private static void readBrushData(CmxReaderContext context, ObjectHeader record) {
        CmxBinaryReader reader = context.getReader();
        record.setKind(reader.readInt16());
        record.setFlags(reader.readInt16());
        record.setOffset(reader.readInt32());
        record.setLength(reader.readInt32());
        record.setLabel(reader.readString());
        record.setVisible(true);
    }

    private static void readBrushFlag(CmxReaderContext context, ObjectHeader record) {
        byte value = context.getReader().readByte();
        // The mask makes the byte unsigned, so any nonzero byte means visible: 0x80 gives 128 and
        // true, where the signed value -128 would fail the test.
        record.setVisible((value & 0xff) > 0);
    }
}
