/*
 * Reads a format 10 cmap body into the language, start code and glyph array, and rejects a count
 * the rest of the stream cannot hold. Writes the whole subtable back with its length recomputed.
 * Lookups and the first and last codes all use that same array.
 */
package com.belvovio.editor.internal.components.ported.base.internal.cmap;

import com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter;
import com.belvovio.editor.internal.font.tables.FontTable;
import com.belvovio.editor.internal.util.BigEndianReader;

/**
 * cmap format 10 (trimmed array): one dense range of 32-bit codes starting at startCharCode, one
 * 16-bit glyph index per code. The cmap table has read the format and reserved fields.
 */
public class CmapFormat10 extends CmapSubtable {
    private long language;
    private long startCharCode;
    private int[] glyphIds = new int[0];

    public CmapFormat10(int platformId, int encodingId, FontTable table) {
        super(platformId, encodingId, table);
    }

    @Override
    public void read(BigEndianReader reader) {
        reader.readUInt32(); // length
        language = reader.readUInt32();
        startCharCode = reader.readUInt32();
        long numChars = reader.readUInt32();
        // Each entry takes two bytes, so with 10 bytes left at most 5 entries can fit.
        long available = (reader.getStream().getLength() - reader.getStream().getPosition()) / 2;
        if (numChars > available) {
            throw new IllegalStateException("Invalid glyph count in cmap subtable.");
        }
        glyphIds = new int[(int) numChars];
        for (int i = 0; i < glyphIds.length; i++) {
            glyphIds[i] = reader.readUInt16();
        }
    }

    @Override
    public void write(BigEndianWriter writer) {
        writer.writeUInt16(10);
        writer.writeUInt16(0); // reserved
        // The length is 20 header bytes (format, reserved, length, language, start code and count)
        // plus two per glyph, so 3 glyphs give 26.
        writer.writeUInt32(20 + glyphIds.length * 2L);
        writer.writeUInt32(language);
        writer.writeUInt32(startCharCode);
        writer.writeUInt32(glyphIds.length);
        for (int glyphId : glyphIds) {
            writer.writeUInt16(glyphId);
        }
    }

    @Override
    public int getGlyphIndex(int charCode) {
        // The mask reads charCode as unsigned. With startCharCode 0x10000, code 0x10002 gives
        // index 2, and a code below the start gives a negative index and glyph 0.
        long index = (charCode & 0xFFFFFFFFL) - startCharCode;
        return index >= 0 && index < glyphIds.length ? glyphIds[(int) index] : 0;
    }

    @Override
    protected int getFirstCode() {
        return (int) Math.min(startCharCode, Integer.MAX_VALUE);
    }

    @Override
    protected int getLastCode() {
        // An empty array gives startCharCode - 1, one below the first code. Both ends are capped
        // at Integer.MAX_VALUE.
        return (int) Math.min(startCharCode + glyphIds.length - 1, Integer.MAX_VALUE);
    }
}
