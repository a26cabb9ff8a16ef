/*
 * Reads and writes a PostScript glyph-name table field by field in one fixed order. It holds nine
 * header values, then, for version 2.0 only, a 16-bit glyph count, one 16-bit name index per glyph
 * and the custom names as length-prefixed strings. Versions 1.0 and 3.0 stop after the header, and
 * any other version throws InvalidOperationException in the constructor, write and resetGlyphData
 * alike. resetGlyphData fits the table to a reduced glyph set: it clears the memory values and,
 * for 2.0, rebuilds the index array and name list so that write emits only names still in use.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianWriter;
import com.belvovio.editor.internal.c.a.i.internal.graphics2.SortedList2;

class PostScriptTable extends TrueTypeTable
{
    int version;
    int italicAngle;
    short underlinePosition;
    short underlineThickness;
    int isFixedPitch;
    int minMemType42;
    int maxMemType42;
    int minMemType1;
    int maxMemType1;
    /**
     * Versions are 16.16 fixed-point numbers with the integer part in the high 16 bits, so
     * 0x00010000 is 1.0.
     */
    static final int VERSION_1 = 65536; // 1.0
    static final int VERSION_2 = 131072; // 2.0
    static final int VERSION_2_5 = 151552; // 2.5
    static final int VERSION_3 = 196608; // 3.0
    int glyphCount;
    int[] glyphNameIndex;
    com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<String> glyphNames;

    /**
     * Name indices below this refer to the standard name set and have no stored string; index 258
     * is the first custom name.
     */
    private static final int STANDARD_GLYPH_COUNT = 258;

    PostScriptTable(EndianReader reader)
    {
        version = reader.readInt();
        italicAngle = reader.readInt();
        underlinePosition = reader.readShort();
        underlineThickness = reader.readShort();
        isFixedPitch = reader.readInt();
        minMemType42 = reader.readInt();
        maxMemType42 = reader.readInt();
        minMemType1 = reader.readInt();
        maxMemType1 = reader.readInt();
        // VERSION_2_5 is not a case here, so it reaches the exception like any unknown version.
        switch (version)
        {
            case VERSION_1:
            case VERSION_3:
                break;
            case VERSION_2:
            {
                glyphCount = reader.readIntRaw() & 0xFFFF;
                glyphNameIndex = new int[glyphCount];
                int maxIndex = 0;
                for (int index = 0; index < glyphNameIndex.length; index++)
                {
                    // Only the low 16 bits are kept; indices above 32767 are stored but don't
                    // count toward how many custom names are read.
                    int nameIndex = reader.readIntRaw();
                    glyphNameIndex[index] = nameIndex & 0xFFFF;
                    if ((nameIndex & 0xFFFF) <= 32767)
                    {
                        maxIndex = ExtendedMath.max(nameIndex & 0xFFFF, maxIndex);
                    }
                }
                // One name is read for each custom index up to the highest one used. Example: a
                // highest index of 260 reads 3 names, for 258, 259 and 260; if every index is
                // below 258, none are read.
                int max = Math.max(maxIndex - STANDARD_GLYPH_COUNT + 1, 0);
                glyphNames = new com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<String>(max);
                for (int index = 0; index < max; index++)
                {
                    glyphNames.addItem(PostScriptTable.readPascalString(reader));
                }
                break;
            }
            default:
                throw new InvalidOperationException("Unexpected PostScript table version.");
        }
    }

    @Override
    void write(EndianWriter writer)
    {
        writer.writeInt(version);
        writer.writeInt(italicAngle);
        writer.writeShort(underlinePosition);
        writer.writeShort(underlineThickness);
        writer.writeInt(isFixedPitch);
        writer.writeInt(minMemType42);
        writer.writeInt(maxMemType42);
        writer.writeInt(minMemType1);
        writer.writeInt(maxMemType1);
        // Must mirror the constructor's order so that a table read and written back keeps its
        // layout.
        switch (version)
        {
            case VERSION_1:
            case VERSION_3:
                break;
            case VERSION_2:
                writer.writeShort(glyphCount);
                for (int i : glyphNameIndex)
                {
                    writer.writeShort(i);
                }
                for (int i = 0; i < glyphNames.size(); i++)
                {
                    PostScriptTable.writePascalString(glyphNames.get_Item(i), writer);
                }
                break;
            default:
                throw new InvalidOperationException("Unexpected PostScript table version.");
        }
    }

    /**
     * Expects list keyed by original glyph index with new glyph ids from 0 to count-1 as values,
     * the shape of GlyphMapper's glyphIdMap; each key must be a valid index into glyphNameIndex.
     */
    void resetGlyphData(SortedList2 list)
    {
        minMemType42 = 0;
        maxMemType42 = 0;
        minMemType1 = 0;
        maxMemType1 = 0;
        switch (version)
        {
            case VERSION_1:
            case VERSION_3:
                break;
            case VERSION_2:
                compactGlyphNames(list);
                break;
            default:
                throw new InvalidOperationException("Unexpected PostScript table version.");
        }
    }

    /**
     * Copies standard and out-of-range indices unchanged to the glyph's new id; each custom name
     * is appended to a fresh list and its index renumbered. Example: a glyph with old index 5 and
     * new id 1 whose name index is 300 takes glyphNames[42], which becomes newNames[0], so
     * newIndices[1] = 258.
     */
    private void compactGlyphNames(SortedList2 list)
    {
        int[] newIndices = new int[list.getCount()];
        com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<String> newNames = new com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList<String>();
        for (int i = 0; i < list.getCount(); i++)
        {
            int key = list.getKey(i);
            int glyphId = TypeHelper.cast(list.getValue(i), int.class).intValue();
            int nameIndex = glyphNameIndex[key];
            if (nameIndex >= PostScriptTable.STANDARD_GLYPH_COUNT && nameIndex <= 32767)
            {
                String name = glyphNames.get_Item(nameIndex - PostScriptTable.STANDARD_GLYPH_COUNT);
                newNames.addItem(name);
                // Addition binds tighter than &, so the mask applies to the sum. indexOfItem
                // returns the first match, so glyphs sharing a name point to its first copy.
                newIndices[glyphId] = newNames.indexOfItem(name) + PostScriptTable.STANDARD_GLYPH_COUNT & 0xFFFF;
            }
            else
            {
                newIndices[glyphId] = nameIndex & 0xFFFF;
            }
        }
        // Equals newIndices.length, so the written count matches the number of indices that follow
        // it.
        glyphCount = list.getCount() & 0xFFFF;
        glyphNameIndex = newIndices;
        glyphNames = newNames;
    }

    private static String readPascalString(EndianReader reader)
    {
        // One unsigned length byte, 0 to 255, followed by that many bytes decoded with the default
        // TextEncoding.
        byte[] bytes = reader.readBytes(reader.readByte() & 0xFF);
        return TextEncoding.getDefault().decode(bytes);
    }

    private static void writePascalString(String s, EndianWriter writer)
    {
        // The limit counts characters, while the length byte written next holds the encoded byte
        // count.
        if (s.length() > 255)
        {
            throw new InvalidOperationException("The PostScript glyph name is too long.");
        }
        byte[] bytes = TextEncoding.getDefault().encode(s);
        writer.writeByte((byte)bytes.length);
        writer.writeBytes(bytes, 0, bytes.length);
    }
}
