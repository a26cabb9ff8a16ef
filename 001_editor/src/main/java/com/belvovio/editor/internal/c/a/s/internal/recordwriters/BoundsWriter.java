/*
 * Writes a palette record as unsigned 32-bit flags and count, followed by its entries through
 * RecordArrayWriter. BitmapDataWriter uses it ahead of the pixel rows.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.PaletteRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.records.RecordArrayWriter;

public class BoundsWriter extends RecordWriter {
    public void write(SizedObject sizedObject, BinaryWriter output) {
        PaletteRecord rec = (PaletteRecord) sizedObject;
        output.writeInt(rec.getFlags() & 0xFFFFFFFFL);
        // The count comes from getCount, not from the length of the entries written next.
        output.writeInt(rec.getCount() & 0xFFFFFFFFL);
        RecordArrayWriter.writeRecords(rec.getEntries(), output);
    }
}
