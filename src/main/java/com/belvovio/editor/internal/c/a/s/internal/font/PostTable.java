/*
 * Reads, writes and remaps a 'post' table, taking big-endian fields from the reader and writing
 * them back in the same order. The constructor reads nine fixed header fields. Only for version
 * 131072 does it also read a glyph count, one name index per glyph, and the custom names those
 * indices refer to. Versions 65536 and 196608 stop after the header, and any other version throws.
 * Calling remapGlyphs before writeTo makes the written table carry the rebuilt index array and
 * name list.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.metrics.BigEndianReader;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.metrics.UnicodeMap;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.globalization.MathHelper;

public class PostTable extends BinaryTable {
    public int version;
    public int italicAngle;
    public short underlinePosition;
    public short underlineThickness;
    public int isFixedPitch;
    public int minMemType42;
    public int maxMemType42;
    public int minMemType1;
    public int maxMemType1;
    public int numGlyphs;
    public int[] glyphNameIndex;
    public List<String> glyphNames;

    public PostTable(BigEndianReader reader) {
        this.version = reader.readInt();
        this.italicAngle = reader.readInt();
        this.underlinePosition = reader.readShort();
        this.underlineThickness = reader.readShort();
        this.isFixedPitch = reader.readInt();
        this.minMemType42 = reader.readInt();
        this.maxMemType42 = reader.readInt();
        this.minMemType1 = reader.readInt();
        this.maxMemType1 = reader.readInt();

        switch (version) {
            case 65536:
            case 196608:
                break;
            case 131072:
                // The mask keeps the low 16 bits, so the count is 0..65535 and fits the short that
                // writeTo emits.
                this.numGlyphs = reader.readUInt() & 0xFFFF;
                this.glyphNameIndex = new int[this.numGlyphs];

                int maxIndex = 0;
                for (int index = 0; index < this.glyphNameIndex.length; ++index) {
                    int value = reader.readUInt();
                    this.glyphNameIndex[index] = value & 65535;
                    // Only values up to 32767 can raise maxIndex, so larger ones never enlarge the
                    // name list read below.
                    if ((value & 65535) <= 32767) {
                        maxIndex = MathHelper.max(value & 65535, maxIndex);
                    }
                }

                // One name is read for each index from 258 up to maxIndex. For example, a largest
                // index of 260 gives 260 - 258 + 1 = 3 names. A largest index of 100, or no glyphs
                // at all, gives a negative count that is clamped to 0.
                int count = maxIndex - 258 + 1;
                count = count < 0 ? 0 : count;

                this.glyphNames = new List(count);
                for (int index = 0; index < count; ++index) {
                    // The name at list position i is the one that index 258 + i refers to, which
                    // rebuildNames relies on.
                    this.glyphNames.addItem(readGlyphName(reader));
                }
                break;
            default:
                throw new InvalidOperationException("Unexpected PostScript table version.");

        }

    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeInt(this.version);
        writer.writeInt(this.italicAngle);
        writer.writeShort(this.underlinePosition);
        writer.writeShort(this.underlineThickness);
        writer.writeInt(this.isFixedPitch);
        writer.writeInt(this.minMemType42);
        writer.writeInt(this.maxMemType42);
        writer.writeInt(this.minMemType1);
        writer.writeInt(this.maxMemType1);

        switch (this.version) {
            case 65536:
            case 196608:
                break;
            case 131072:
                // numGlyphs and glyphNameIndex are replaced together in the constructor and in
                // rebuildNames, which keeps the written count in step with the indices that
                // follow.
                writer.writeShort(this.numGlyphs);

                for (int value : this.glyphNameIndex) {
                    writer.writeShort(value);
                }

                for (int index = 0; index < this.glyphNames.size(); ++index) {
                    writeGlyphName(this.glyphNames.get_Item(index), writer);
                }
                break;
            default:
                throw new InvalidOperationException("Unexpected PostScript table version.");

        }

    }

    public final void remapGlyphs(UnicodeMap charMap) {
        // The memory hints are cleared before the version check, so they are zero even when an
        // unknown version then throws.
        this.minMemType42 = 0;
        this.maxMemType42 = 0;
        this.minMemType1 = 0;
        this.maxMemType1 = 0;

        switch (this.version) {
            case 65536:
            case 196608:
                break;
            case 131072:
                rebuildNames(charMap);
                break;
            default:
                throw new InvalidOperationException("Unexpected PostScript table version.");

        }

    }

    /**
     * Each map key selects a slot in the old glyphNameIndex, and its value is the slot written in
     * the new array of getCount slots. Every key must therefore be below the old length, and every
     * value below the count. Custom names are copied in map order and renumbered from 258. For
     * example, a key whose old index is 260 appends glyphNames[2], and as the first copied name
     * its slot gets 258. Other indices are copied unchanged, and slots that no value reaches stay
     * 0.
     */
    private void rebuildNames(UnicodeMap charMap) {
        int[] remappedIndices = new int[charMap.getCount()];

        List<String> remappedNames = new List();
        for (int index = 0; index < charMap.getCount(); ++index) {
            int glyphIndex = charMap.getKeyAt(index);
            int code = TypeHelper.unbox(charMap.getValueAt(index), int.class).intValue();

            int glyphIndex16 = this.glyphNameIndex[glyphIndex];
            if (glyphIndex16 >= 258 && glyphIndex16 <= 32767) {
                String name = this.glyphNames.get_Item(glyphIndex16 - 258);
                remappedNames.addItem(name);
                remappedIndices[code] = ((remappedNames.size() - 1 + 258) & 0xFFFF);
            } else {
                remappedIndices[code] = (glyphIndex16 & 0xFFFF);
            }
        }
        this.numGlyphs = (charMap.getCount() & 0xFFFF);
        this.glyphNameIndex = remappedIndices;
        this.glyphNames = remappedNames;
    }

    private static String readGlyphName(BigEndianReader reader) {
        // A single length byte, read as 0..255, precedes the name bytes, which are decoded with
        // the default text encoding.
        int length = reader.readByte() & 0xFF;
        byte[] bytes = reader.readBytes(length);
        return TextEncodings.getDefault().getString(bytes);
    }

    private static void writeGlyphName(String glyphName, BinaryWriter writer) {
        if (glyphName.length() > 255) {
            throw new InvalidOperationException("The PostScript glyph name is too long.");
        }

        byte[] bytes = TextEncodings.getDefault().getBytes(glyphName);
        writer.writeByte((byte) bytes.length);
        writer.writeBytes(bytes, 0, bytes.length);
    }
}
