/*
 * Writes a region record as its head, through ExtentWriter, followed by its entries through
 * ArrayWriter.writeRecords.
 */
package com.belvovio.editor.internal.c.a.s.internal.records;

import com.belvovio.editor.internal.c.a.s.internal.font3.EmfRegion;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.ArrayWriter;

public class ObjectRecordWriter extends RecordWriter {
    public void write(BinaryWriter writer, FontStructure record) {
        EmfRegion region = (EmfRegion) record;
        // The head goes first because the entries follow straight after it, with no separator
        // written here.
        new ExtentWriter().write(writer, region.getHead());
        ArrayWriter.writeRecords(writer, region.getEntries());
    }
}
