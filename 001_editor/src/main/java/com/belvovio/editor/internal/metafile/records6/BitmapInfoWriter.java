/*
 * Serializes a LogFont record as five short fields, then eight single-byte fields, then its
 * trailing data bytes, in a fixed order with no padding or separators.
 */
package com.belvovio.editor.internal.metafile.records6;

import com.belvovio.editor.internal.bmp2.LogFont;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Writes logical font records to metafiles
 */
public class BitmapInfoWriter extends RecordWriter
{
    /**
     * Writes logical font records to metafile
     *
     * @param writer Metafile stream writer
     * @param record Record to write
     */
    public void writeRecord(BinaryWriter writer, CopyableObject record)
    {
        // The cast throws ClassCastException for any other CopyableObject, so callers must pass a
        // LogFont.
        LogFont logFont = (LogFont) record;
        writer.writeShort(logFont.getHeight());
        writer.writeShort(logFont.getWidth());
        writer.writeShort(logFont.getEscapement());
        writer.writeShort(logFont.getOrientation());
        writer.writeShort(logFont.getWeight());
        // The italic, underline, strike-out, charset, precision, quality and pitch fields follow
        // directly after the shorts, one byte each.
        writer.writeByte(logFont.getItalic());
        writer.writeByte(logFont.getUnderline());
        writer.writeByte(logFont.getStrikeOut());
        writer.writeByte(logFont.getCharSet());
        writer.writeByte(logFont.getOutPrecision());
        writer.writeByte(logFont.getClipPrecision());
        writer.writeByte(logFont.getQuality());
        writer.writeByte(logFont.getPitchAndFamily());
        // The data bytes are appended as they are, with no length prefix written before them.
        writer.writeBytes(logFont.getData());
    }
}
