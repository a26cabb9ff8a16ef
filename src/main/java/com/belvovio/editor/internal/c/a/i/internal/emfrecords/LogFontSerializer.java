/*
 * Reads and writes the base font description used by the extended font serializers: five int32
 * metrics, eight one-byte attributes, a 64-byte face name and 8 trailing bytes, 100 bytes on read.
 * Writing follows the same field order; reading skips the 8 trailing bytes, and writing fills them
 * with writePadding.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfrecords;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogFont;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPitchAndFamily;
import com.belvovio.editor.internal.c.a.i.internal.helpers.ByteArrayCodec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class LogFontSerializer {
    private LogFontSerializer() {
    }

    public static EmfLogFont readLogFont(BinaryReader2 reader) {
        EmfLogFont logFont = new EmfLogFont();

        logFont.setHeight(reader.readInt32());
        logFont.setWidth(reader.readInt32());
        logFont.setEscapement(reader.readInt32());
        logFont.setOrientation(reader.readInt32());
        logFont.setWeight(reader.readInt32());
        logFont.setItalic(reader.readByte());
        logFont.setUnderline(reader.readByte());
        logFont.setStrikeout(reader.readByte());
        logFont.setCharSet(reader.readByte());
        logFont.setOutPrecision(reader.readByte());
        logFont.setClipPrecision(reader.readByte());
        logFont.setQuality(reader.readByte());
        // The pitch-and-family byte is wrapped in WmfPitchAndFamily on read and turned back into a
        // byte with toByte on write.
        logFont.setPitchAndFamily(new WmfPitchAndFamily(reader.readByte()));

        final int ELFFACENAMESIZE = 64;

        // Exactly 64 bytes are consumed whatever the name's length, which keeps the skip below and
        // every later field at the right offset.
        logFont.setFacename(ByteArrayCodec.readNullTerminated(reader.readBytes(ELFFACENAMESIZE)));
        // Moves 8 bytes past the face name relative to the current position; writeLogFont calls
        // writePadding with 8 at the same point.
        reader.getBaseStream().seek(8L, 1);

        return logFont;
    }

    public static void writeLogFont(BinaryWriter writer, EmfLogFont logFont) {
        writer.writeInt32(logFont.getHeight());
        writer.writeInt32(logFont.getWidth());
        writer.writeInt32(logFont.getEscapement());
        writer.writeInt32(logFont.getOrientation());
        writer.writeInt32(logFont.getWeight());
        writer.writeByte(logFont.getItalic());
        writer.writeByte(logFont.getUnderline());
        writer.writeByte(logFont.getStrikeout());
        writer.writeByte(logFont.getCharSet());
        writer.writeByte(logFont.getOutPrecision());
        writer.writeByte(logFont.getClipPrecision());
        writer.writeByte(logFont.getQuality());
        writer.writeByte(logFont.getPitchAndFamily().toByte());

        // Reading expects exactly 64 bytes here, so the fields line up only if encodeString yields
        // 64 bytes for the face name.
        writer.writeBytes(ByteArrayCodec.encodeString(logFont.getFacename()));
        ByteArrayCodec.writePadding(writer, 8);
    }
}
