package com.belvovio.editor.internal.c.a.pd.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class PostScriptTable extends FontTable {
    /**
     The version of the PostScript table. Versions 1.0, 2.0 and 3.0 are supported.
    */
    public int version;

    /**
     Italic angle in counter-clockwise degrees from the vertical. Zero for upright text, negative for text that leans to the right (forward).
    */
    public int italicAngle;

    /**
     This is the suggested distance of the top of the underline stroke below the baseline.
     This corresponds to the top side of the underline bar.
    */
    public short underlinePosition;

    /**
     Suggested values for the underline thickness.
     In general, the underline thickness should match the thickness of the underscore character (U+005F LOW LINE), and should also match the strikeout thickness, which is specified in the OS/2 table.
    */
    public short underlineThickness;

    /**
     Set to 0 if the font is proportionally spaced, non-zero if the font is not proportionally spaced (i.e. monospaced).
    */
    public int fixedPitch;

    /**
     Minimum memory usage when a TrueType font is downloaded as a Type 42 font.
    */
    public int minMemType42;

    /**
     Maximum memory usage when a TrueType font is downloaded as a Type 42 font.
    */
    public int maxMemType42;

    /**
     Minimum memory usage when a TrueType font is downloaded as a Type 1 font.
    */
    public int minMemType1;

    /**
     Maximum memory usage when a TrueType font is downloaded as a Type 1 font.
    */
    public int maxMemType1;

    public static final int VERSION_1_0 = 0x00010000;
    public static final int VERSION_2_0 = 0x00020000;
    public static final int VERSION_2_5 = 0x00025000;
    public static final int VERSION_3_0 = 0x00030000;

    // 2.0 fields.
    public int numGlyphs;
    public int[] glyphNameIndexes;
    public GenericList<String> glyphNames;

    private static final int MAC_GLYPH_COUNT = 258;

    public PostScriptTable(BinaryReader2 reader) {
        // Parse the common header fields present in all versions.
        this.version = reader.readInt32();
        this.italicAngle = reader.readInt32();
        this.underlinePosition = reader.readInt16();
        this.underlineThickness = reader.readInt16();
        this.fixedPitch = reader.readInt32();
        this.minMemType42 = reader.readInt32();
        this.maxMemType42 = reader.readInt32();
        this.minMemType1 = reader.readInt32();
        this.maxMemType1 = reader.readInt32();

        switch (this.version) {
            case VERSION_1_0:
            case VERSION_3_0: {
                // Nothing more to parse.
                break;
            }

            case VERSION_2_0: {
                this.numGlyphs = reader.readUInt16() & 0xFFFF;

                // Parse the glyph name indexes.
                glyphNameIndexes = new int[(int)numGlyphs];
                int maxIndex = 0;

                for (int index = 0; index < glyphNameIndexes.length; index++) {
                    int rawIndex = reader.readUInt16();
                    glyphNameIndexes[index] = rawIndex & 0xFFFF;

                    if ((rawIndex & 0xFFFF) <= 32767) {
                        maxIndex = MathUtil.max(rawIndex & 0xFFFF, maxIndex);
                    }
                }

                // Determine the number of names.
                int customNameCount = maxIndex - MAC_GLYPH_COUNT + 1;
                int nameCount = customNameCount < 0 ? 0 : customNameCount;
                glyphNames = new GenericList<String>(nameCount);

                for (int n = 0; n < nameCount; n++) {
                    glyphNames.addItem(readGlyphName(reader));
                }

                break;
            }

            default:
                throw new InvalidOperationException2("Unexpected PostScript table version.");
        }
    }

    @Override
    public void write(BigEndianWriter writer) {
        // Write the version header fields.
        writer.writeInt32(version);
        writer.writeInt32(italicAngle);
        writer.writeInt16(underlinePosition);
        writer.writeInt16(underlineThickness);
        writer.writeInt32(fixedPitch);
        writer.writeInt32(minMemType42);
        writer.writeInt32(maxMemType42);
        writer.writeInt32(minMemType1);
        writer.writeInt32(maxMemType1);

        switch (version) {
            case VERSION_1_0:
            case VERSION_3_0: {
                // Nothing more to write.
                break;
            }

            case VERSION_2_0: {
                // Write the glyph count.
                writer.writeInt16((int) this.numGlyphs);

                // Write out the glyph indexes.
                for (int index : this.glyphNameIndexes) {
                    writer.writeInt16(index);
                }

                // And names.
                for (int i = 0; i < glyphNames.size(); i++) {
                    writeGlyphName(glyphNames.get_Item(i), writer);
                }

                break;
            }

            default:
                throw new InvalidOperationException2("Unexpected PostScript table version.");
        }
    }

    /**
     Subsets this table according to the requested glyphs.
    */
    public void subset(GenericDictionary<Integer, Integer> glyphIdMap) {
        // Reset the memory usage.
        minMemType42 = 0;
        maxMemType42 = 0;
        minMemType1 = 0;
        maxMemType1 = 0;

        switch (version) {
            case VERSION_1_0:
            case VERSION_3_0: {
                // Nothing more to do.
                break;
            }

            case VERSION_2_0: {
                // Build a new set of names and indexes.
                rebuildGlyphNames(glyphIdMap);
                break;
            }

            default:
                throw new InvalidOperationException2("Unexpected PostScript table version.");
        }
    }

    private void rebuildGlyphNames(GenericDictionary<Integer, Integer> glyphIdMap) {
        int[] indexes = new int[glyphIdMap.size()];
        GenericList<String> newGlyphNames = new GenericList<String>();
        // Keys and values are taken in the dictionary's one order, so position i pairs them.
        Integer[] oldIds = new Integer[glyphIdMap.size()];
        glyphIdMap.getKeys().copyToTArray(oldIds, 0);
        Integer[] newIds = new Integer[glyphIdMap.size()];
        glyphIdMap.getValues().copyToTArray(newIds, 0);

        for (int i = 0; i < glyphIdMap.size(); i++) {
            int oldId = oldIds[i];
            int newId = newIds[i];

            int index = oldId >= 0 && oldId < glyphNameIndexes.length ? glyphNameIndexes[oldId] : 0;
            if (index >= MAC_GLYPH_COUNT && index <= 32767) {
                newGlyphNames.addItem(glyphNames.get_Item(index - MAC_GLYPH_COUNT));
                indexes[newId] = (newGlyphNames.size() - 1 + MAC_GLYPH_COUNT) & 0xFFFF;
            } else {
                // Standard Macintosh glyph names keep their index.
                indexes[newId] = index & 0xFFFF;
            }
        }

        this.numGlyphs = (int) (glyphIdMap.size() & 0xFFFF);
        this.glyphNameIndexes = indexes;
        this.glyphNames = newGlyphNames;
    }

    private static String readGlyphName(BinaryReader2 reader) {
        // Read the length of the string (single byte).
        byte[] bytes = reader.readBytes(reader.readByte() & 0xFF);
        return TextEncoding.getDefault().decode(bytes);
    }

    private static void writeGlyphName(String name, BigEndianWriter writer) {
        if (name.length() > 255) {
            throw new InvalidOperationException2("The PostScript glyph name is too long.");
        }

        byte[] bytes = TextEncoding.getDefault().encode(name);
        writer.writeByte((byte)bytes.length);
        writer.writeBytes(bytes, 0, bytes.length);
    }
}
