/*
 * Reads and writes a font object as one fixed sequence: graphics version, em size as a float, size
 * unit, style flags, one reserved int, then the family name after its length. write emits the
 * fields in the order read consumes them, so the two must change together.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusFont;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.helpers.ByteArrayCodec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class FontCodec {

    public static EmfPlusFont read(BinaryReader2 reader) {
        EmfPlusFont font = new EmfPlusFont();
        font.setVersion(GraphicsVersionCodec.read(reader));
        font.setEmSize(reader.readFloat());
        font.setSizeUnit(reader.readInt());
        font.setFontStyleFlags(reader.readInt());
        reader.readInt(); // reserved
        // The stored length counts two-byte units, not bytes, and is passed straight to readString
        // as the amount to read.
        int familyNameLenght = reader.readInt();
        font.setFamilyName(ByteArrayCodec.readString(familyNameLenght, reader));
        return font;
    }

    public static void write(EmfPlusFont font, BinaryWriter writer) {
        GraphicsVersionCodec.write(font.getVersion(), writer);
        writer.writeFloat(font.getEmSize());
        writer.writeInt(font.getSizeUnit());
        writer.writeInt(font.getFontStyleFlags());
        writer.writeInt(0); // reserved
        byte[] encodedString = ByteArrayCodec.encodeString(font.getFamilyName());
        // The name is encoded at two bytes per unit, so the byte count must be even; 10 encoded
        // bytes are written as a length of 5, which is what read expects.
        Trace.assertTrue(encodedString.length % 2 == 0);
        writer.writeInt(encodedString.length / 2);
        writer.write(encodedString, 0, encodedString.length);
    }

    private FontCodec() {
    }
}
