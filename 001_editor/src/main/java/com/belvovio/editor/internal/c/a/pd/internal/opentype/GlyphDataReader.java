/*
 * Reads one format-tagged entry into a CmapSegment, starting at the glyph offset held by the
 * font's loca table; the format byte decides how many raw bytes follow.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class GlyphDataReader {
    private FontStreamReader reader;
    private OpenTypeFont context;

    public GlyphDataReader(OpenTypeFont context, FontStreamReader reader) {
        this.reader = reader;
        this.context = context;
    }

    public void readEntry(CmapSegment seq) {
        reader.seek((long) context.getTables().getLoca().getGlyphOffset());
        seq.setFormat(reader.readByte());
        int size = 0;
        // Format 0 takes one byte per glyph; format 3 reads a uint16 count and takes count*3+2
        // bytes, so a count of 4 gives 14. Any other format leaves size at 0, so data becomes an
        // empty array.
        switch (seq.getFormat()) {
            case 0:
                size = context.getGlyphCount();
                break;
            case 3:
                int count = (int) reader.readUInt16Strict() & 0xffff;
                size = count * 3 + 2;
                break;
        }
        seq.setData(new byte[size]);

        for (int i = 0; i < seq.getData().length; i++) {
            seq.getData()[i] = reader.readByte();
        }
    }
}
