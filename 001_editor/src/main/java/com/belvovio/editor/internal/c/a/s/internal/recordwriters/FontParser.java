/*
 * Writes a CompoundLineCap as an int entry count, followed by its entries through
 * RecordArrayWriter.writeItems.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CompoundLineCap;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.records.RecordArrayWriter;

public class FontParser extends RecordWriter {

    @Override
    public void write(SizedObject obj, BinaryWriter writer) {
        CompoundLineCap lineCap = (CompoundLineCap) obj;
        writer.writeInt(lineCap.getEntryCount());

        // When the count is zero or negative, only the count is written and the entries are never
        // fetched.
        if (lineCap.getEntryCount() > 0) {
            RecordArrayWriter.writeItems(lineCap.getEntries(), writer);
        }
    }
}
