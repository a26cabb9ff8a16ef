/*
 * Base type for one character-to-glyph mapping subtable of a font's cmap table. It holds the
 * platform id, the encoding id and the owning table. Format subclasses override read, write,
 * getGlyphIndex, getCodePoints and the mapping hooks. The base versions read nothing, write an
 * empty array with length 0, map every code to glyph 0 and list no code points, so a subclass can
 * call super.read(reader) last as a no-op.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

import java.util.ArrayList;

public class CmapSubtable {
    private int platformId;
    private int encodingId;
    private CmapTable table;

    CmapSubtable(CmapTable table) {
        this.table = table;
    }

    CmapSubtable(int platformId, int encodingId, CmapTable table) {
        this(table);
        this.platformId = platformId;
        this.encodingId = encodingId;
    }

    CmapTable getTable() {
        return this.table;
    }

    public int getPlatformId() {
        return this.platformId;
    }

    void setPlatformId(int value) {
        this.platformId = value;
    }

    public int getEncodingId() {
        return this.encodingId;
    }

    void setEncodingId(int value) {
        this.encodingId = value;
    }

    void read(BigEndianReader reader) {
    }

    /**
     * Results go out through one-element arrays: data[0] gets the encoded bytes and
     * formatOffset[0] gets their byte length.
     */
    void write(byte[][] data, long[] formatOffset) {
        data[0] = new byte[0];
        formatOffset[0] = 0L;
    }

    boolean isUnicode() {
        // Masking with 0xFFFF compares only the low 16 bits. Only the pair (3, 4) counts as
        // non-Unicode, so (3, 1) or (0, 4) both return true.
        return (this.platformId & '\uffff') != 3 || (this.encodingId & '\uffff') != 4;
    }

    byte[] encodeChar(char ch) {
        // platform 3, encoding 4 is encoded as big5
        if ((this.platformId & '\uffff') == 3 && (this.encodingId & '\uffff') == 4) {
            TextEncodings cmap = TextEncodings.getEncoding("big5");
            byte[] bytes = TextEncodings.getUnicode().getBytes(new char[]{ch});
            return TextEncodings.convert(TextEncodings.getUnicode(), cmap, bytes);

        } else {
            // Every other pair uses the 16-bit char value directly, split into two bytes by the
            // converter.
            return ByteConverter2.getBytesFromInt16((short) ch);
        }
    }

    void addMapping(long ch, long glyphIndex) {
    }

    void removeMapping(long ch) {
    }

    public long getGlyphIndex(long ch) {
        return 0L;
    }

    public ArrayList<Long> getCodePoints() {
        return new ArrayList();
    }

    void populate() {
    }

    void setListener(CmapTable.SubtableRecord listener) {
    }
}
