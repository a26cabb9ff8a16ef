/*
 * Parses, rewrites and subsets a font's PostScript table. The constructor reads a fixed header:
 * version, italic angle, underline metrics, pitch flag and four memory fields. For version 2 it
 * also reads a per-glyph name index array and the names stored in the table. write emits the same
 * fields in the same order as the constructor reads them, and reset clears the memory fields and,
 * for version 2, rebuilds the index array and name list through an old-to-new glyph map. Versions
 * 1 and 3 carry only the header, and any other version makes the constructor, write and reset
 * throw.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.imaging.internal.fonts.DataReader;
import com.belvovio.editor.internal.imaging.internal.fonts.DataWriter;
import com.belvovio.editor.internal.imaging.internal.fonts.IntMap;

public class PostScriptTable extends OpenTypeTable {

    public int version;
    public int italicAngle;
    public short underlinePosition;
    public short underlineThickness;
    public int isFixedPitch;
    public int minMemType42;
    public int maxMemType42;
    public int minMemType1;
    public int maxMemType1;

    public static final int VERSION_1 = 0x00010000;
    public static final int VERSION_2 = 0x00020000;
    public static final int VERSION_2_5 = 0x00025000;
    public static final int VERSION_3 = 0x00030000;

    /**
     * Set only for version 2: glyphNameIndex holds one name index per glyph, and glyphNames holds
     * the stored names, where an index i at or above 258 refers to element i - 258.
     */
    public int numberOfGlyphs;
    public int[] glyphNameIndex;
    public ArrayList glyphNames;

    // Name indices from this value up refer to the names stored in the table itself.
    private static final int MAC_GLYPH_COUNT = 258;

    public PostScriptTable(DataReader reader) {
        version = reader.readInt32();
        italicAngle = reader.readInt32();
        underlinePosition = reader.readInt16();
        underlineThickness = reader.readInt16();
        isFixedPitch = reader.readInt32();
        minMemType42 = reader.readInt32();
        maxMemType42 = reader.readInt32();
        minMemType1 = reader.readInt32();
        maxMemType1 = reader.readInt32();

        switch (version) {
            case VERSION_1:
            case VERSION_3:
                break;

            case VERSION_2: {
                numberOfGlyphs = reader.readUInt16() & 0xffff;
                glyphNameIndex = new int[numberOfGlyphs];
                // Despite its name, this tracks the largest index not above 0x7fff, which decides
                // how many stored names follow the index array.
                int negativeIndexCount = 0;
                for (int j = 0; j < glyphNameIndex.length; j++) {
                    int value = reader.readUInt16();
                    glyphNameIndex[j] = value & 0xffff;
                    if ((value & 0xffff) <= 0x00007fff) {
                        negativeIndexCount = ExtendedMath.max(value & 0xffff, negativeIndexCount);
                    }
                }

                // Stored names cover indices from 258 up to that maximum. A largest index of 260
                // means 260 - 258 + 1 = 3 names are read, and if every index is below 258 none
                // are.
                int max = Math.max(negativeIndexCount - MAC_GLYPH_COUNT + 1, 0);
                glyphNames = new ArrayList(max);
                for (int j = 0; j < max; j++) {
                    glyphNames.add(readGlyphName(reader));
                }
                break;
            }

            default:
                throw new InvalidOperationException("Unexpected PostScript table version.");
        }
    }

    @Override
    public void write(DataWriter writer) {
        writer.writeInt32(version);
        writer.writeInt32(italicAngle);
        writer.writeInt16(underlinePosition);
        writer.writeInt16(underlineThickness);
        writer.writeInt32(isFixedPitch);
        writer.writeInt32(minMemType42);
        writer.writeInt32(maxMemType42);
        writer.writeInt32(minMemType1);
        writer.writeInt32(maxMemType1);

        switch (version) {
            case VERSION_1:
            case VERSION_3:
                break;

            case VERSION_2: {
                // The layout mirrors the constructor: the count, one 16-bit index per glyph, then
                // the length-prefixed names.
                writer.writeInt16(numberOfGlyphs);
                for (int element : glyphNameIndex) {
                    writer.writeInt16(element);
                }

                int size = glyphNames.size();
                for (int j = 0; j < size; j++) {
                    writeGlyphName((String) glyphNames.get(j), writer);
                }
                break;
            }

            default:
                throw new InvalidOperationException("Unexpected PostScript table version.");
        }
    }

    /**
     * Zeroes the four memory fields before the version-2 remapping. The map's keys are taken as
     * old glyph indices and its values as new ones.
     */
    public final void reset(IntMap map) {
        minMemType42 = 0;
        maxMemType42 = 0;
        minMemType1 = 0;
        maxMemType1 = 0;

        switch (version) {
            case VERSION_1:
            case VERSION_3:
                break;

            case VERSION_2: {
                remapGlyphs(map);
                break;
            }

            default:
                throw new InvalidOperationException("Unexpected PostScript table version.");
        }
    }

    private void remapGlyphs(IntMap map) {
        final int glyphCount = map.getCount();
        // This is sized by the map's count, so every new index must lie below that count; slots
        // that no entry fills keep name index 0.
        final int[] newIndices = new int[glyphCount];

        ArrayList newGlyphNames = new ArrayList();

        for (int i = 0; i < glyphCount; i++) {
            int oldIndex = map.getKey(i);
            int newIndex = TypeHelper.cast(map.getValue(i), int.class);
            int nameIndex = glyphNameIndex[oldIndex];

            // Only indices into the stored list are rebuilt. The glyph's name is appended to the
            // new list, and its index becomes the value addItem returns plus 258. A name shared by
            // several glyphs is appended once per glyph, and stored names of glyphs absent from
            // the map are dropped.
            if ((nameIndex >= MAC_GLYPH_COUNT) && (nameIndex <= 0x00007fff)) {
                newIndices[newIndex] = ((newGlyphNames.addItem((String) glyphNames.get(nameIndex - MAC_GLYPH_COUNT)) + MAC_GLYPH_COUNT) & 0xffff);
            } else {
                // Indices below 258 or above 0x7fff are copied unchanged.
                newIndices[newIndex] = nameIndex & 0xffff;
            }
        }

        // The count, indices and names are replaced together, so write afterwards emits only the
        // mapped glyphs.
        numberOfGlyphs = glyphCount & 0xffff;
        glyphNameIndex = newIndices;
        glyphNames = newGlyphNames;
    }

    private static String readGlyphName(DataReader reader) {
        // Each name is a one-byte length from 0 to 255, followed by that many bytes decoded with
        // the default text encoding.
        byte[] bytes = reader.readBytes(reader.readByte() & 0xff);
        return TextEncoding.getDefault().getString(bytes);
    }

    private static void writeGlyphName(String name, DataWriter writer) {
        // The limit is checked on the character count, and the length then goes out as a single
        // byte ahead of the encoded bytes.
        if (name.length() > 255) {
            throw new InvalidOperationException("The PostScript glyph name is too long.");
        }

        byte[] bytes = TextEncoding.getDefault().getBytes(name);
        writer.writeByte((byte) bytes.length);
        writer.writeBytes(bytes, 0, bytes.length);
    }
}
