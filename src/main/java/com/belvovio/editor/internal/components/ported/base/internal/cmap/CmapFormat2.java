package com.belvovio.editor.internal.components.ported.base.internal.cmap;

import com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter;
import com.belvovio.editor.internal.font.tables.FontTable;
import com.belvovio.editor.internal.util.BigEndianReader;

/**
 * cmap format 2 (high-byte mapping through table), for mixed one- and two-byte codes (CJK
 * encodings): the high byte selects a subheader (key / 8; subheader 0 stands for one-byte codes),
 * whose range of low bytes is mapped through the glyph index array and the id delta.
 */
public class CmapFormat2 extends CmapSubtable {
    /** Bytes from the format field to the first subheader: format, length, language, keys. */
    private static final int SUBHEADERS_OFFSET = 6 + 512;

    private int language;
    private final int[] subHeaderKeys = new int[256];
    private int[] firstCodes = new int[0];
    private int[] entryCounts = new int[0];
    private short[] idDeltas = new short[0];
    private int[] idRangeOffsets = new int[0];
    private int[] glyphIndexArray = new int[0];

    public CmapFormat2(int platformId, int encodingId, FontTable table) {
        super(platformId, encodingId, table);
    }

    @Override
    public void read(BigEndianReader reader) {
        int length = reader.readUInt16();
        language = reader.readUInt16();
        int maxKey = 0;
        for (int i = 0; i < 256; i++) {
            subHeaderKeys[i] = reader.readUInt16();
            maxKey = Math.max(maxKey, subHeaderKeys[i]);
        }

        int count = maxKey / 8 + 1;
        firstCodes = new int[count];
        entryCounts = new int[count];
        idDeltas = new short[count];
        idRangeOffsets = new int[count];
        for (int i = 0; i < count; i++) {
            firstCodes[i] = reader.readUInt16();
            entryCounts[i] = reader.readUInt16();
            idDeltas[i] = reader.readInt16();
            idRangeOffsets[i] = reader.readUInt16();
        }

        glyphIndexArray = new int[Math.max(0, (length - SUBHEADERS_OFFSET - count * 8) / 2)];
        for (int i = 0; i < glyphIndexArray.length; i++) {
            glyphIndexArray[i] = reader.readUInt16();
        }
    }

    @Override
    public void write(BigEndianWriter writer) {
        int count = firstCodes.length;
        writer.writeUInt16(2);
        writer.writeUInt16(SUBHEADERS_OFFSET + count * 8 + glyphIndexArray.length * 2);
        writer.writeUInt16(language);
        for (int key : subHeaderKeys) {
            writer.writeUInt16(key);
        }
        for (int i = 0; i < count; i++) {
            writer.writeUInt16(firstCodes[i]);
            writer.writeUInt16(entryCounts[i]);
            writer.writeInt16(idDeltas[i]);
            writer.writeUInt16(idRangeOffsets[i]);
        }
        for (int glyphIndex : glyphIndexArray) {
            writer.writeUInt16(glyphIndex);
        }
    }

    @Override
    public int getGlyphIndex(int charCode) {
        if (charCode < 0 || charCode > 0xFFFF) {
            return 0;
        }
        int highByte = charCode >> 8;
        int subHeader = subHeaderKeys[highByte] / 8;
        int lowByte;
        if (subHeader == 0) {
            // Subheader 0 maps the one-byte codes; a two-byte code never uses it.
            if (highByte != 0) {
                return 0;
            }
            lowByte = charCode;
        } else {
            lowByte = charCode & 0xFF;
        }

        int offset = lowByte - firstCodes[subHeader];
        if (offset < 0 || offset >= entryCounts[subHeader]) {
            return 0;
        }
        // idRangeOffset counts bytes from its own field (6 bytes into the subheader) into the
        // glyph index array, which follows the last subheader.
        int index = (idRangeOffsets[subHeader] + subHeader * 8 + 6 - firstCodes.length * 8) / 2 + offset;
        if (index < 0 || index >= glyphIndexArray.length) {
            return 0;
        }
        int glyphIndex = glyphIndexArray[index];
        return glyphIndex == 0 ? 0 : (glyphIndex + idDeltas[subHeader]) & 0xFFFF;
    }

    @Override
    protected int getFirstCode() {
        return 0;
    }

    @Override
    protected int getLastCode() {
        return 0xFFFF;
    }
}
