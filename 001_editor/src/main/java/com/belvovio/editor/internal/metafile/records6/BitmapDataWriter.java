package com.belvovio.editor.internal.metafile.records6;

import com.belvovio.editor.internal.bmp2.PictureHeader;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfRecordException;

/**
 * Metafile bitmap data writer
 */
public class BitmapDataWriter extends RecordWriter
{
    /**
     * Writes bitmap records to metafile, checking the bits length first
     *
     * @param writer Metafile stream writer
     * @param record Record to write
     */
    public void writeRecord(BinaryWriter writer, CopyableObject record)
    {
        PictureHeader header = (PictureHeader) record;
        writer.writeShort(header.getLeft());
        writer.writeShort(header.getTop());
        writer.writeShort(header.getRight());
        writer.writeShort(header.getBottom());
        writer.writeShort2(header.getFlags());
        // Rows are padded to a 2-byte boundary
        int dataLength = (((header.getTop()) * (header.getMode() & 0xFF) + 15) >> 4 << 1) * header.getRight();
        // On a mismatch the five header fields are already in the stream when the exception is
        // thrown; only the data is held back.
        if (header.getData().length != dataLength)
            throw new WmfRecordException("Invalid Bits length.");
        writer.writeBytes(header.getData());
    }

    /**
     * Writes picture headers to metafile without checking the bits length
     *
     * @param writer Metafile stream writer
     * @param header Header to write
     */
    public final void writeData(BinaryWriter writer, PictureHeader header)
    {
        // Same fields as writeRecord, but the data is written whatever its length.
        writer.writeShort(header.getLeft());
        writer.writeShort(header.getTop());
        writer.writeShort(header.getRight());
        writer.writeShort(header.getBottom());
        writer.writeShort2(header.getFlags());
        writer.writeBytes(header.getData());
    }
}
