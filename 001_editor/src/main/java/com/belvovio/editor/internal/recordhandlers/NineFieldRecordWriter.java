/*
 * Writes a ParagraphRecord body as nine layout values, indent through first line, each cut to its
 * low 16 bits. The style object follows, serialized by BitmapRecordWriter. The order of these
 * writes is the body layout, so reordering them changes the output. The method always returns
 * true.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.ParagraphRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.metafile.records6.BitmapRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class NineFieldRecordWriter extends RecordHandler {

    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        BinaryWriter writer = new BinaryWriter(stream);
        ParagraphRecord target = (ParagraphRecord) record;
        // The 0xffff mask keeps the low 16 bits as a non-negative int, so an indent of -1 is
        // written as 65535. The eight values after it are treated the same way.
        writer.write(target.getIndent() & 0xffff);
        writer.write(target.getLeftMargin() & 0xffff);
        writer.write(target.getRightMargin() & 0xffff);
        writer.write(target.getSpacingBefore() & 0xffff);
        writer.write(target.getSpacingAfter() & 0xffff);
        writer.write(target.getLineHeight() & 0xffff);
        writer.write(target.getTabStop() & 0xffff);
        writer.write(target.getAlignment() & 0xffff);
        writer.write(target.getFirstLine() & 0xffff);
        // The style comes last, after all nine fixed values.
        new BitmapRecordWriter().writeRecord(writer, target.getStyle());
        return true;
    }
}
