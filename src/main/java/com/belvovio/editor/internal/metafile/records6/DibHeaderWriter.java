/*
 * Serializes a BitmapInfoHeader2 as its eleven fields in the long header layout;
 * BitmapRecordWriter.writeRecord picks this writer for any header size other than 12, and
 * writeRecordBody writes the same field order inline.
 */
package com.belvovio.editor.internal.metafile.records6;

import com.belvovio.editor.internal.bmp2.BitmapInfoHeader2;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Metafile Device Independent Bitmap header writer
 */
public class DibHeaderWriter extends RecordWriter
{
    /**
     * Writes headers to metafile
     *
     * @param writer Metafile stream writer
     * @param record Record to write
     */
    public void writeRecord(BinaryWriter writer, CopyableObject record)
    {
        BitmapInfoHeader2 header = (BitmapInfoHeader2) record;
        // Unsigned fields are masked into a long so values above Integer.MAX_VALUE keep their bit
        // pattern, while width, height and resolutions are passed on signed.
        writer.writeInt(header.getHeaderSize() & 0xFFFFFFFFL);
        writer.writeInt(header.getWidth());
        writer.writeInt(header.getHeight());
        // Planes and bit count are masked to their unsigned 16-bit values before writing.
        writer.writeShort(header.getPlanes() & 0xFFFF);
        writer.writeShort(header.getBitCount() & 0xFFFF);
        writer.writeInt(header.getCompression() & 0xFFFFFFFFL);
        writer.writeInt(header.getImageSize() & 0xFFFFFFFFL);
        writer.writeInt(header.getXPelsPerMeter());
        writer.writeInt(header.getYPelsPerMeter());
        writer.writeInt(header.getColorsUsed() & 0xFFFFFFFFL);
        writer.writeInt(header.getColorsImportant() & 0xFFFFFFFFL);
    }
}
