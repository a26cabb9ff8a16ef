package com.belvovio.editor.internal.metafile.records6;

import com.belvovio.editor.internal.bmp2.MetafileHeader;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Writes header records to metafiles, encoding the description with the default encoding
 */
public class HeaderRecordWriter extends RecordWriter
{
    /**
     * Writes header records to metafile
     *
     * @param writer Metafile stream writer
     * @param record Record to write
     */
    public void writeRecord(BinaryWriter writer, CopyableObject record)
    {
        // The cast throws ClassCastException unless the record is a MetafileHeader. The fields go
        // out in a fixed order, so reordering these calls changes the byte layout.
        MetafileHeader hdr = (MetafileHeader) record;
        // Masking widens the int to a long holding its unsigned 32-bit value, e.g. -1 becomes
        // 4294967295.
        writer.writeInt(hdr.getSignature() & 0xFFFFFFFFL);
        writer.writeInt(hdr.getVersion() & 0xFFFFFFFFL);
        writer.writeInt(hdr.getRecordCount() & 0xFFFFFFFFL);
        writer.writeInt(hdr.getHandleCount() & 0xFFFFFFFFL);
        new TransformWriter().writeRecord(writer, hdr.getPalette());
        writer.writeInt(hdr.getDescriptionLength());
        writer.writeInt(hdr.getDescriptionOffset());
        writer.writeInt(hdr.getPixelFormat());
        // A null or empty description adds no bytes. The length and offset above are written as
        // the header holds them, not derived from the encoded text.
        if (!StringHelper.isNullOrEmpty(hdr.getDescription()))
            writer.writeBytes(TextEncodings.getDefault().encode(hdr.getDescription()));
    }
}
