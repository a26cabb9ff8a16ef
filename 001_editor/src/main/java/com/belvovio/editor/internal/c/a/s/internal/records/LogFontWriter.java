/*
 * Writes a logical font record: five int metrics, then eight single values for style, character
 * set, precision, quality and pitch, and finally the face name as ASCII in a fixed 64-byte block.
 */
package com.belvovio.editor.internal.c.a.s.internal.records;

import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.c.a.s.internal.font3.LogFont;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class LogFontWriter extends RecordWriter {
    public void write(BinaryWriter writer, FontStructure book) {
        LogFont record = (LogFont) book;

        writer.writeInt(record.getHeight());
        writer.writeInt(record.getWidth());
        writer.writeInt(record.getEscapement());
        writer.writeInt(record.getOrientation());
        writer.writeInt(record.getWeight());
        writer.write(record.getItalic());
        writer.write(record.getUnderline());
        writer.write(record.getStrikeOut());
        writer.write(record.getCharSet());
        writer.write(record.getOutPrecision());
        writer.write(record.getClipPrecision());
        writer.write(record.getQuality());
        // The pitch-and-family value is an object and must be turned into one byte first.
        writer.write(record.getPitchAndFamily().toByte());

        // Java zeroes a new array, so bytes the encoded name does not fill stay zero; the name
        // must fit in these 64 bytes.
        byte[] buffer = new byte[32 * 2];

        // face name, padded to 64 bytes

        TextEncodings.getAscii().getBytes(record.getFaceName(), 0, record.getFaceName().length(), buffer, 0);


        writer.writeBytes(buffer);
    }
}
