/*
 * Writes a PaletteRecord as the header, then its clip rectangle through BoundsRectWriter, then its
 * flags as unsigned 32 bits, then its color palette through ObjectRecordWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PaletteRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records.ObjectRecordWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class PictureRecordHandler extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        writeHeader(record, writer);
        // The three fields are written back to back with no count or offset between them. Their
        // order alone decides where each one lands in the output.
        PaletteRecord palette = (PaletteRecord) record;
        (new BoundsRectWriter()).writeRecord(writer, palette.getClipRect());
        writer.writeUInt32(palette.getFlags() & 4294967295L);
        (new ObjectRecordWriter()).write(writer, palette.getColorPalette());
        return true;
    }
}
