/*
 * Builds a glyph-to-code table and its inverse for a font. It either reads a stored list in one of
 * three formats from the data reader or copies one of three predefined charsets. It then fills a
 * second array that maps each code back to its glyph index. Both arrays go into the given pair:
 * first holds codes by glyph, and second holds glyphs by code.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class CodeTableDecoder {
    public CodeTableDecoder(TrueTypeFont info, TableReader2 bits) {
        this.bits = bits;
        this.info = info;
    }

    private TableReader2 bits;
    private TrueTypeFont info;

    public final void decode(IntArrayPair pair) {
        int glyphCount = this.info.getLocator().getCmapTable().getTableIndex();
        pair.setFirst(new int[glyphCount]);
        // Values above 2 are a position in bits where the stored list begins; 0, 1 and 2 select
        // predefined charsets instead.
        if (this.info.getDefaultGlyph().getPaint().lineWidth > 2) {
            this.bits.seek(this.info.getDefaultGlyph().getPaint().lineWidth);
            byte type = this.bits.readByte();
            switch (type) {
                case 0:
                    // Glyph 0 is never read and keeps code 0.
                    for (int i = 1; i < glyphCount; i++) {
                        pair.getFirst()[i] = this.bits.readUInt16();
                    }
                    break;
                case 1:
                case 2:
                    // Each range gives a first code and a count of extra codes, stored as a byte
                    // in type 1 and as a 16-bit value in type 2; first code 100 with count 2 fills
                    // three glyphs with 100, 101 and 102, and filling stops early at glyphCount.
                    for (int i = 1; i < glyphCount; ) {
                        int code = this.bits.readInt16();
                        int bits = (TypeHelper.toInt(Byte.valueOf(type), 6) == 1) ? TypeHelper.toInt(Byte.valueOf(this.bits.readByte()), 6) :
                                TypeHelper.toInt(Integer.valueOf(this.bits.readInt16()), 8);
                        for (int length = 0; i < glyphCount && length <= bits; ) {
                            pair.getFirst()[i] = code;
                            length++;
                            i++;
                            code++;
                        }
                    }
                    break;
            }
        } else {
            switch ((int) this.info.getDefaultGlyph().getPaint().lineWidth) {
                case 0:
                    for (int i = 0; i < glyphCount; i++) {
                        pair.getFirst()[i] = ComponentCache.instance.getIsoAdobeCharset().getValue((byte) i);
                    }
                    break;
                case 1:
                    for (int i = 0; i < glyphCount; i++) {
                        pair.getFirst()[i] = ComponentCache.instance.getExpertCharset().getValue((byte) i);
                    }
                    break;
                case 2:
                    for (int i = 0; i < glyphCount; i++) {
                        pair.getFirst()[i] = ComponentCache.instance.getExpertSubsetCharset().getValue((byte) i);
                    }
                    break;
            }
        }
        // The largest code sets the length of the inverse array; codes with no glyph keep 0, and
        // when two glyphs share a code the later glyph index wins.
        int bits = 0;
        int i = 0;
        for (; i < glyphCount; i++) {
            if (TypeHelper.toUnsignedInt(Integer.valueOf(pair.getFirst()[i]), 8) >
                    TypeHelper.toUnsignedInt(Integer.valueOf(bits), 8)) {
                bits = pair.getFirst()[i];
            }
        }
        bits++;
        pair.setSecond(new int[TypeHelper.toUnsignedInt(Integer.valueOf(bits), 8)]);
        for (i = 0; i < TypeHelper.toUnsignedInt(Integer.valueOf(bits), 8); i++) {
            pair.getSecond()[i] = 0;
        }
        for (i = 0; i < glyphCount; i++) {
            pair.getSecond()[TypeHelper.toInt(Integer.valueOf(pair.getFirst()[i]), 8)] = TypeHelper.toUnsignedInt(Integer.valueOf(i), 9);
        }
    }
}
