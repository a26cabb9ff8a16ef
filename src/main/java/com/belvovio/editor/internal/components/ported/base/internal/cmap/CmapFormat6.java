/*
 * Models a cmap format 6 subtable, which maps one run of consecutive character codes to glyph
 * indices through a single array. read fills language, firstCode and glyphIds from the reader.
 * write rebuilds the whole record from those fields. getGlyphIndex, getFirstCode and getLastCode
 * give CmapSubtable.getGlyphCollection its lookups and loop bounds.
 */
package com.belvovio.editor.internal.components.ported.base.internal.cmap;

import com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter;
import com.belvovio.editor.internal.font.tables.FontTable;
import com.belvovio.editor.internal.util.BigEndianReader;

/**
 * cmap format 6 (trimmed table mapping): one dense range of 16-bit codes starting at firstCode,
 * one glyph index per code.
 */
public class CmapFormat6 extends CmapSubtable {
    private int language;
    private int firstCode;
    /**
     * Starts empty, so an unread subtable maps every code to 0 and its last code is firstCode - 1.
     */
    private int[] glyphIds = new int[0];

    public CmapFormat6(int platformId, int encodingId, FontTable table) {
        super(platformId, encodingId, table);
    }

    @Override
    public void read(BigEndianReader reader) {
        // The stored length is skipped because write recomputes it from glyphIds.
        reader.readUInt16(); // length
        language = reader.readUInt16();
        firstCode = reader.readUInt16();
        int entryCount = reader.readUInt16();
        glyphIds = new int[entryCount];
        for (int i = 0; i < entryCount; i++) {
            glyphIds[i] = reader.readUInt16();
        }
    }

    @Override
    public void write(BigEndianWriter writer) {
        writer.writeUInt16(6);
        // Ten bytes cover the five 16-bit header fields, plus two bytes per entry; three entries
        // give 16.
        writer.writeUInt16(10 + glyphIds.length * 2);
        writer.writeUInt16(language);
        writer.writeUInt16(firstCode);
        writer.writeUInt16(glyphIds.length);
        for (int glyphId : glyphIds) {
            writer.writeUInt16(glyphId);
        }
    }

    @Override
    public int getGlyphIndex(int charCode) {
        int index = charCode - firstCode;
        // With firstCode 32 and three entries, 32 to 34 map; 31 gives index -1 and 35 gives index
        // 3, so both return 0.
        return index >= 0 && index < glyphIds.length ? glyphIds[index] : 0;
    }

    @Override
    protected int getFirstCode() {
        return firstCode;
    }

    @Override
    protected int getLastCode() {
        return firstCode + glyphIds.length - 1;
    }
}
