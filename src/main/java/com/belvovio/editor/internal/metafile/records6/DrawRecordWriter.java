/*
 * Serializes a MetafileHeaderV2 in the same field order that HeaderRecordWriter uses for
 * MetafileHeader, differing only in encoding the description with the Unicode encoding instead of
 * the default one.
 */
package com.belvovio.editor.internal.metafile.records6;

import com.belvovio.editor.internal.bmp2.MetafileHeaderV2;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Writes header records to metafiles, encoding the description as Unicode
 */
public class DrawRecordWriter extends RecordWriter
{
    /**
     * Writes header records to metafile
     *
     * @param writer Metafile stream writer
     * @param record Record to write
     */
    public void writeRecord(BinaryWriter writer, CopyableObject record)
    {
        MetafileHeaderV2 hdr = (MetafileHeaderV2) record;
        writer.writeInt(hdr.getSignature() & 0xFFFFFFFFL);
        writer.writeInt(hdr.getVersion() & 0xFFFFFFFFL);
        writer.writeInt(hdr.getRecordCount() & 0xFFFFFFFFL);
        writer.writeInt(hdr.getHandleCount() & 0xFFFFFFFFL);
        // TransformWriter writes the nine brush, pen and font values between the handle count and
        // the description fields.
        new TransformWriter().writeRecord(writer, hdr.getPalette());
        // The length and offset are written as stored and are not recalculated here from the
        // encoded description.
        writer.writeInt(hdr.getDescriptionLength());
        writer.writeInt(hdr.getDescriptionOffset());
        writer.writeInt(hdr.getPixelFormat());
        // For a null or empty description no text bytes follow, though the length and offset above
        // are still written.
        if (!StringHelper.isNullOrEmpty(hdr.getDescription()))
            writer.writeBytes(TextEncodings.getUnicode().encode(hdr.getDescription()));
    }
}
