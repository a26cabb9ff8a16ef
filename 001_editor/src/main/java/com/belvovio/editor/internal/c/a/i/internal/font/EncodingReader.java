/*
 * Fills an EncodingTable that maps each of 256 character codes to a glyph index and a SID, using
 * the glyph count and charset SIDs already loaded in the font context. An encoding offset above 1
 * points to a custom encoding in the data. Offsets 0 and 1 select a predefined table from
 * CffTables, and its SIDs are then matched against the charset.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class EncodingReader {
    private DataReader reader;
    private CffFontImpl context;

    public EncodingReader(CffFontImpl context, DataReader reader) {
        this.reader = reader;
        this.context = context;
    }

    public void readEncoding(EncodingTable table) {
        byte format;
        boolean supplementsAvailable;
        // The glyph count bounds every glyph index written to the table.
        int glyphCount = context.getFontContext().getGlyphs().getCount();

        // Offsets 0 and 1 name predefined encodings rather than positions, so only larger values
        // cause a seek.
        if (context.getFontContext().getFontInfo().getEncodingOffset() > 1) {
            reader.seek(context.getFontContext().getFontInfo().getEncodingOffset());
            format = reader.readByte();

            // The low seven bits select the format, and the high bit flags supplements, which are
            // handled after the switch. Formats other than 0 and 1 read nothing here.
            switch (format & 0x7F & 0xff)
            {

                // Format 0 stores one code byte per glyph, in glyph order starting at glyph 1, so
                // glyph 0 never gets a code. Codes for glyphs at or beyond the glyph count are
                // read but ignored.
                case 0x00:
                    byte nCodes = reader.readByte();
                    for (byte i = 1; (i & 0xff) <= (nCodes & 0xff); i++)
                    {
                        byte code = reader.readByte();
                        if ((i & 0xff) < glyphCount)
                        {
                            table.codes[code & 0xff] = i & 0xff;
                            table.sids[code & 0xff] = context.getFontContext().getKerning().getSids()[i & 0xff];
                        }

                    }

                    break;

                // Format 1 stores ranges, each a start code and a count of extra codes. A range
                // covers nLeft + 1 consecutive codes, and glyph numbers continue across ranges.
                // For example, ranges (65, 2) then (97, 0) map codes 65, 66 and 67 to glyphs 1, 2
                // and 3, and code 97 to glyph 4.
                case 0x01:
                    nCodes = reader.readByte();
                    int glyphIndex = 1;
                    for (int i = 0; i < (nCodes & 0xff); i++)
                    {
                        byte startCode = reader.readByte();
                        byte nLeft = reader.readByte();
                        for (int j = 0; j < (nLeft & 0xff) + 1; j++)
                        {
                            int code = (startCode & 0xff) + j;
                            // Out-of-range entries are skipped, but glyphIndex still advances, so
                            // later codes keep their positions.
                            if (code < table.codes.length && code < table.sids.length
                                    && glyphIndex < glyphCount
                                    && glyphIndex < context.getFontContext().getKerning().getSids().length)
                            {
                                table.codes[code] = glyphIndex;
                                table.sids[code] = context.getFontContext().getKerning().getSids()[glyphIndex & 0xffff];
                            }
                            glyphIndex++;
                        }

                    }

                    break;

            }

            // Each supplement sets the SID for a code directly, then maps the code to the first
            // glyph, counting from 0, whose charset SID matches; without a match the code keeps
            // its earlier glyph.
            supplementsAvailable = (format & 0xff & 0x80) != 0;
            if (supplementsAvailable)
            {
                byte nSups = reader.readByte();
                for (int i = 0; i < (nSups & 0xff); i++)
                {
                    byte code = reader.readByte();
                    int sid = reader.readUInt16();
                    table.sids[code & 0xff] = sid;
                    for (int j = 0; (j & 0xffff) < glyphCount; j++)
                    {
                        if (context.getFontContext().getKerning().getSids()[j & 0xffff] == sid)
                        {
                            table.codes[code & 0xff] = j;
                            break;
                        }

                    }

                }

            }

        }
        else
        {
            // Fills all 256 SIDs from one predefined table chosen by the offset.
            switch ((int)context.getFontContext().getFontInfo().getEncodingOffset())
            {
                case 0:
                    for (int i = 0; i <= 255; i++)
                    {
                        table.sids[i] = CffTables.getInstance().getExpertEncodings().getSid((byte)i);
                    }

                    break;

                case 1:
                    for (int i = 0; i <= 255; i++)
                    {
                        table.sids[i] = CffTables.getInstance().getStandardCharsets().getSid((byte)i);
                    }

                    break;

            }

            // Each non-zero SID is mapped to the first glyph, counting from 1, whose charset SID
            // equals it. A SID with no such glyph is cleared along with its code, so every
            // non-zero SID left in the table has a glyph.
            for (int i = 0; i <= 255; i++)
            {
                if ((table.sids[i] & 0xffff) != 0)
                {
                    boolean found = false;
                    for (int j = 1; (j & 0xffff) < glyphCount; j++)
                    {
                        if (context.getFontContext().getKerning().getSids()[j & 0xffff] == table.sids[i])
                        {
                            table.codes[i] = j;
                            found = true;
                            break;
                        }

                    }
                    if (!found)
                    {
                        table.codes[i] = 0;
                        table.sids[i] = 0;
                    }
                }
            }
        }
    }
}
