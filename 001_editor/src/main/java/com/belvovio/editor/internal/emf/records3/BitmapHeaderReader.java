/*
 * Reads a font description record from the binary stream in a fixed field order and returns it as
 * a LogFont. It reads five signed 32-bit values, then eight single bytes, and then 64 bytes of
 * face name, so it consumes 92 bytes in total. StringRecordReader calls this first and then builds
 * on the result.
 */
package com.belvovio.editor.internal.emf.records3;

import com.belvovio.editor.internal.bmp2.PackedFlags;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.c.a.s.internal.font3.LogFont;
import com.belvovio.editor.internal.c.a.s.internal.readers2.PrimitiveArrayReader;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * Defines the attributes of a logical font.
 */
public class BitmapHeaderReader extends RecordReader {
    public FontStructure read(BinaryReader2 reader) {
        LogFont logFont;
        logFont = new LogFont();
        logFont.setHeight(reader.readInt32());
        logFont.setWidth(reader.readInt32());
        logFont.setEscapement(reader.readInt32());
        logFont.setOrientation(reader.readInt32());
        logFont.setWeight(reader.readInt32());
        // Each byte flag and precision field takes exactly one byte, in the order italic,
        // underline, strike-out, charset, out precision, clip precision, quality, pitch and
        // family.
        logFont.setItalic(reader.readByte());
        logFont.setUnderline(reader.readByte());
        logFont.setStrikeOut(reader.readByte());
        logFont.setCharSet(reader.readByte());
        logFont.setOutPrecision(reader.readByte());
        logFont.setClipPrecision(reader.readByte());
        logFont.setQuality(reader.readByte());
        // The pitch-and-family byte is kept as PackedFlags rather than a plain number, so its bits
        // can be read separately.
        logFont.setPitchAndFamily(new PackedFlags(reader.readByte()));
        // The face name is a fixed 64-byte field decoded as UTF-16, which is room for 32 code
        // units.
        logFont.setFaceName(PrimitiveArrayReader.decodeUtf16(reader.readBytes(64)));
        return logFont;
    }
}
