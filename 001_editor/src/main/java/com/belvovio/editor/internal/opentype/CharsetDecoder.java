/*
 * Fills a ByteLookupTable's 256-entry indexes and values arrays from a font's charset, linking
 * each byte code to a glyph index and to that glyph's entry in
 * font.getLocator().getOsTable().getFirst(). When the default glyph paint's miterLimit is above 1,
 * it is used as a stream offset to encoded charset data. Otherwise a miterLimit of 0 or 1 selects
 * a built-in charset from ComponentCache, whose values are then matched back to glyph indexes. In
 * the first case the shared stream is moved and left after the last byte read.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.ms.lang.Operators;

// <summary>
// Reverse Encoding decoder class
// </summary>
class CharsetDecoder
{
    /**
     * Positioned by decodeMapping with a seek to the charset offset, so each call changes its
     * position.
     */
    private TableReader2 stream;
    private TrueTypeFont font;

    public CharsetDecoder(TrueTypeFont font, TableReader2 stream)
    {
        this.stream = stream;
        this.font = font;
    }

    // <summary>
    // Decodes the charset and stores it in the specified lookup table
    // </summary>
    public final void decodeMapping(ByteLookupTable table)
    {
        // Upper bound for glyph indexes: every mapping below skips or stops at indexes that are
        // not below this value.
        int nGlyphs = font.getLocator().getCmapTable().getTableIndex();

        // first try to decode the charset data if available
        if (font.getDefaultGlyph().getPaint().miterLimit > 1L)
        {
            //there actually is a charset
            stream.seek(font.getDefaultGlyph().getPaint().miterLimit);
            //read format
            byte format = stream.readByte();
            // The low seven bits pick the layout. The high bit, tested after the switch, flags a
            // trailing supplement list. Low-bit values other than 0 or 1 read nothing here.
            switch ((byte) (Operators.castToInt(Byte.valueOf(format), 6) & 0x7F))
            {
                case 0:
                {
                    byte nCodes = stream.readByte();
                    // Glyph indexes start at 1, so glyph 0 never gets a code. The nth code read
                    // belongs to glyph n, and codes for glyphs at or past nGlyphs are read but
                    // dropped.
                    for (byte glyphIndex = 1; Operators.castToInt(Byte.valueOf(glyphIndex), 6)
                            <= Operators.castToInt(Byte.valueOf(nCodes), 6); glyphIndex++)
                    {
                        byte code = stream.readByte();//read the single code
                        // map glyph index to code
                        if (Operators.castToInt(Byte.valueOf(glyphIndex), 6) < nGlyphs)
                        {
                            table.indexes[Operators.castToInt(Byte.valueOf(code), 6)] = Operators.convertToInt(Byte.valueOf(glyphIndex), 6);
                            table.values[Operators.castToInt(Byte.valueOf(code), 6)] = font.getLocator()
                                    .getOsTable().getFirst()[Operators.castToInt(Byte.valueOf(glyphIndex), 6)];
                        }
                    }
                    break;
                }

                case 1: //read all ranges in one byte format
                {
                    byte nRanges = stream.readByte();
                    // glyphIndex carries on across ranges. With ranges (65, 2) and (97, 0), codes
                    // 65, 66 and 67 map to glyphs 1, 2 and 3, and code 97 maps to glyph 4.
                    int glyphIndex = 1;
                    for (int i = 0; i < Operators.castToInt(Byte.valueOf(nRanges), 6); i++)
                    {
                        byte first = stream.readByte();
                        byte nLeft = stream.readByte();
                        // Each range covers nLeft + 1 consecutive codes, starting at first.
                        for (int j = 0; j < Operators.castToInt(Byte.valueOf(nLeft), 6) + 1; j++)
                        {
                            int code = Operators.castToInt(Byte.valueOf(first), 6) + j;
                            // map glyph index to code in the range
                            if (code >= 0 && code < table.indexes.length && code < table.values.length
                                    && glyphIndex < nGlyphs)
                            {
                                table.indexes[code] = glyphIndex;
                                table.values[code] = font.getLocator()
                                        .getOsTable().getFirst()[Operators.castToInt(Integer.valueOf(glyphIndex), 8)];
                            }
                            // Advanced even when a code is skipped, so later ranges keep their
                            // glyph numbering.
                            glyphIndex++;
                        }
                    }
                    break;
                }

                default:
                    break;
            }
            //read the additional supplement range for charset
            if ((Operators.castToInt(Byte.valueOf(format), 6) & 0x80) != 0)
            {
                byte nRanges = stream.readByte();
                for (int i = 0; i < Operators.castToInt(Byte.valueOf(nRanges), 6); i++)
                {
                    byte code = stream.readByte();
                    // Each supplement gives a code and a 16-bit value. The code's indexes entry
                    // becomes the first glyph, counting from 0, whose getFirst() entry equals that
                    // value; if no glyph matches, the entry is left unchanged.
                    int sid = stream.readUInt16();
                    table.values[Operators.castToInt(Byte.valueOf(code), 6)] = sid;
                    for (int j = 0; Operators.convertToInt(Integer.valueOf(j), 8) < nGlyphs; j++)
                    {
                        if (Operators.convertToInt(Integer.valueOf(font.getLocator().getOsTable().getFirst()[Operators.castToInt(Integer.valueOf(j), 8)]), 8)
                                == Operators.convertToInt(Integer.valueOf(sid), 8))
                        {
                            table.indexes[Operators.castToInt(Byte.valueOf(code), 6)] = j;
                            break;
                        }
                    }
                }
            }
        }
        else
        {
            //no charset data available
            switch ((int) font.getDefaultGlyph().getPaint().miterLimit)
            {
                // A miterLimit of 0 or 1 here fills values for all 256 codes from a built-in
                // charset. Any other value leaves values as the caller passed them in.
                case 0:
                    //add ISOAdobe charset
                    for (int i = 0; i <= 255; i = i + 1)
                    {
                        table.values[i] = ComponentCache.instance.getIsoAdobeCharset().lookup((byte) i);
                    }
                    break;

                case 1:
                    //add Expert charset
                    for (int i = 0; i <= 255; i = i + 1)
                    {
                        table.values[i] = ComponentCache.instance.getExpertCharset().lookup((byte) i);
                    }
                    break;

                default:
                    break;
            }
            //lookup codes in a font
            for (int i = 0; i <= 255; i = i + 1)
            {
                //there is a character in charset
                if (Operators.convertToInt(Integer.valueOf(table.values[i]), 8) != 0)
                {
                    // Searches glyphs from 1 upward. The first glyph whose getFirst() entry equals
                    // the code's value becomes its index.
                    boolean done = false;
                    for (int j = 1; Operators.convertToInt(Integer.valueOf(j), 8) < nGlyphs; j++)
                    {
                        if (Operators.convertToInt(Integer.valueOf(font.getLocator().getOsTable().getFirst()[Operators.castToInt(Integer.valueOf(j), 8)]), 8)
                                == Operators.convertToInt(Integer.valueOf(table.values[i]), 8))
                        {
                            table.indexes[i] = j;
                            done = true;
                            break;
                        }
                    }
                    //if the character is not found in glyph set, drop it from charset
                    if (done == false)
                    {
                        // A value with no matching glyph is cleared in both arrays, so a zero
                        // value marks an unmapped code.
                        table.indexes[i] = 0;
                        table.values[i] = 0;
                    }
                }
            }
        }
    }
}
