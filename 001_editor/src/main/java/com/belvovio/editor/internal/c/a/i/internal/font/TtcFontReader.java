/*
 * Reads a TrueType collection header and turns each font it contains into a FontRecord. parse
 * checks the ttcf tag and reads the font count and offset table. For each offset it parses a copy
 * of the source, set to that offset, with FallbackFontParser. Fonts for which that parser returns
 * null are left out, so the result may be shorter than the font count.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class TtcFontReader implements FontParser {
    private CffFont source;
    private final static String ttcTag = "ttcf";

    public TtcFontReader(CffFont source) {
        this.source = source;
    }

    public TtcFontReader(String path) {
        source = new FontFileSource(path);
    }

    public FontRecord[] parse() {
        try {
            FontFileRecord record;
            List<FontRecord> records = new List<FontRecord>();
            BigEndianReader reader = new BigEndianReader(source);
            try {
                String tag = reader.readEncodedString(4, "us-ascii");
                // The tag check ignores case; any other four bytes throw TtcFormatException.
                if (StringHelper.compareIgnoreCase(tag, ttcTag, true) != 0)
                    throw new TtcFormatException("Incorrect TTC file header.");

                // The fixed-point version is read only to advance past it.
                reader.readFixed();
                long numFonts = reader.readUInt32() & 0xffffffffL;
                List<Long> offsetList = new List<Long>();
                for (long i = 0; i < numFonts; i++) {
                    long value = reader.readUInt32();
                    offsetList.addItem(value);
                }
                long[] offsets = new long[offsetList.size()];
                for (int i = 0; i < offsets.length; i++) {
                    offsets[i] = offsetList.get_Item(i);
                }

                for(int i = 0; i < offsets.length; i++)
                {
                    // Each font is read from its own copy of the source set to that font's offset.
                    // The record keeps the index i and the offset read as unsigned.
                    CffFont ctnStream = (CffFont) source.copy();
                    ctnStream.setOffset(offsets[i]);
                    record = new TtcFileRecord(i, FontFileExtensions.getTtcExtension(), ctnStream, offsets[i] & 0xffffffffL);
                    FontRecord otherRecord = new FallbackFontParser().parse(record.getStream());
                    if (otherRecord != null)
                        records.addItem(new FontRecord(otherRecord.getName(), otherRecord.getUniqueName(), FontFormat2.TTF, record));
                }
            } finally {
                if (reader != null)
                    reader.dispose();
            }
            return records.toArray(new FontRecord[0]);
        } catch (FontParseException e) {
            throw e;
        } catch (RuntimeException ex) {
            throw new TtcFormatException("Unexpected font parsing exception", ex);
        }
    }
}
