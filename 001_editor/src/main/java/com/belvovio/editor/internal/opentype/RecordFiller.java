/*
 * Fills a record from the table reader. It seeks to the clipLeft value of the context's default
 * glyph paint, reads a format byte, and then reads a body whose length depends on that format.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class RecordFiller {

    private TableReader2 writer;

    private TrueTypeFont context;

    public RecordFiller(TrueTypeFont context, TableReader2 writer) {
        this.writer = writer;
        this.context = context;
    }

    public final void fill(GlyphDataDecoder record) {
        writer.seek(context.getDefaultGlyph().getPaint().clipLeft);

        record.setFormat(writer.readByte());
        int len = 0;
        // Formats other than 0 and 3 leave len at 0, so the record gets an empty data array and no
        // more bytes are read.
        switch (record.getFormat()) {
            case 0: {
                len = context.getCmapIndex();
            }
            break;
            case 3: {
                // The length is a 16-bit count times 3 plus 2; a count of 4 gives 14 bytes.
                len = TypeHelper.toInt(Integer.valueOf(writer.readInt16()), 8) * 3 + 2;
            }
            break;
        }
        record.setData(new byte[len]);
        for (int ctr = 0; ctr < record.getData().length; ctr++) {
            record.getData()[ctr] = writer.readByte();
        }
    }
}
