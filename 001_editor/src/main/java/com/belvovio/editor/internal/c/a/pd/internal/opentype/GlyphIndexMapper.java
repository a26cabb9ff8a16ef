/*
 * Builds a two-way map between glyph indexes and codes for a CFF font and stores both arrays on
 * the GlyphCodeMapping passed in. The forward codes come from the charset. A charset offset above
 * 2 points at charset data that is read in format 0, 1 or 2; offsets 0, 1 and 2 select a
 * predefined charset. The reverse array is then sized from the largest code and filled by walking
 * the forward codes. The reader's position is moved by the seek.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class GlyphIndexMapper {
    private FontStreamReader reader;
    private OpenTypeFont font;

    public GlyphIndexMapper(OpenTypeFont font, FontStreamReader reader) {
        this.reader = reader;
        this.font = font;
    }

    public void buildGlyphMapping(GlyphCodeMapping glyphMapping) {
        // The charstring count is the glyph count and the length of the forward array.
        int count = font.getCffFont().getCharStrings().getCount();

        // create glyph index <-> code mapping
        glyphMapping.setCodes(new int[count]);
        // offsets 0..2 denote predefined mappings
        if (font.getCffFont().getTopDict().getCharsetOffset() > 2L) {
            // read the mapping format and build the mapping
            reader.seek(font.getCffFont().getTopDict().getCharsetOffset());
            byte format = reader.readByte();
            switch (format) {
                case 0:
                    // Format 0 lists one 16-bit code per glyph starting at index 1, so glyph 0
                    // keeps the array's default code 0.
                    for (int i = 1; i < count; i++)
                        glyphMapping.getCodes()[i] = reader.readUInt16();

                    break;

                case 1:
                case 2:
                    // ranges
                    int glyphIndex = 1;
                    // Each range gives a first code plus a count of extra codes, so it covers
                    // entryCount + 1 glyphs. Example: firstCode 100 with entryCount 2 gives glyphs
                    // 1, 2 and 3 the codes 100, 101 and 102. The loop stops at count even in the
                    // middle of a range.
                    while ((glyphIndex < count)) {
                        int firstCode = reader.readUInt16Strict();
                        int entryCount;
                        if (format == 1) {
                            entryCount = reader.readByte() & 255;
                        } else {
                            // format 2 uses 16-bit counts
                            entryCount = reader.readUInt16Strict() & 65535;
                        }

                        // map glyph indexes
                        for (int i = 0; (glyphIndex < count) && (i <= entryCount);
                             i++) {
                            glyphMapping.getCodes()[glyphIndex++] = firstCode++;
                        }
                    }

                    break;
                // An unknown format leaves every code at 0.
                default:
                    break;
            }
        } else {
            switch ((int) font.getCffFont().getTopDict().getCharsetOffset()) {
                case 0:
                    for (int i = 0; i < count; ++i) {
                        // The index is cast to byte, so only its low 8 bits reach the lookup.
                        glyphMapping.getCodes()[i] = PredefinedCharsets.getInstance().getIsoAdobe().getCode((byte) i);
                    }

                    break;
                case 1:
                    for (int i = 0; i < count; ++i) {
                        glyphMapping.getCodes()[i] = PredefinedCharsets.getInstance().getExpert().getCode((byte) i);
                    }

                    break;
                case 2:
                    for (int i = 0; i < count; ++i) {
                        glyphMapping.getCodes()[i] = PredefinedCharsets.getInstance().getExpertSubset().getCode((byte) i);
                    }

                    break;
                default:
                    break;
            }
        }


        // find the largest code to size the reverse mapping
        int maxCode = 0;
        for (int i = 0; i < count; i++) {
            // Codes are compared on their low 16 bits.
            if ((glyphMapping.getCodes()[i] & 65535) > (maxCode & 65535)) {
                maxCode = glyphMapping.getCodes()[i];
            }
        }

        // One is added so the largest code is itself a valid index. Example: codes {0, 5, 3} give
        // maxCode 5 and a reverse array of length 6.
        ++maxCode;
        // codes mapped back to glyph indexes
        glyphMapping.setGlyphIndexes(new int[maxCode & 65535]);
        // A zero entry is read the same way as glyph 0.
        for (int i = 0; i < (maxCode & 65535); i++) {
            glyphMapping.getGlyphIndexes()[i] = 0;
        }

        // When two glyphs share a code, the later one overwrites the earlier, so the reverse entry
        // holds the highest index.
        for (int i = 0; i < count; i++) {
            glyphMapping.getGlyphIndexes()[glyphMapping.getCodes()[i] & 65535] = i;
        }
    }
}
