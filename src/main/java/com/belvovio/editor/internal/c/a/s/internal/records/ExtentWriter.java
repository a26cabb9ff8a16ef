/*
 * Writes a font header: four values, each masked to its unsigned 32-bit form, then the name table
 * through BoundsRectWriter.
 */
package com.belvovio.editor.internal.c.a.s.internal.records;

import com.belvovio.editor.internal.c.a.s.internal.font3.FontHeader;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;

public class ExtentWriter extends RecordWriter {
    public void write(BinaryWriter writer, FontStructure record) {
        FontHeader emfHeader = (FontHeader) record;

        // Masking keeps only the low 32 bits, so a value of -1 is written as 4294967295 rather
        // than sign-extended.
        writer.write((emfHeader.getPrimaryValue() & 0xFFFFFFFFL));
        writer.write((emfHeader.getSecondaryValue() & 0xFFFFFFFFL));
        writer.write((emfHeader.getTimestamp() & 0xFFFFFFFFL));
        writer.write(emfHeader.getChecksum() & 0xFFFFFFFFL);

        // The name table comes last, after the four fixed values.
        new BoundsRectWriter().writeRecord(writer, emfHeader.getNameTable());
    }
}
