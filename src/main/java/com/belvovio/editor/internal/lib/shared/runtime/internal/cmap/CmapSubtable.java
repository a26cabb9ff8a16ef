/*
 * Base of the cmap subtables: it holds the platform and encoding ids and the owning font table,
 * and its read, write, lookup and glyph-table methods do nothing so that subclasses such as
 * CmapFormat4 override them. encodeChar and isNotBig5 share one id test: platform 3 with encoding
 * 4 means Big5 bytes, any other pair two bytes from the char.
 */
package com.belvovio.editor.internal.lib.shared.runtime.internal.cmap;

import com.belvovio.editor.internal.binary.StreamReader2;
import com.belvovio.editor.internal.binary.StreamWriter2;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.GlyphTable;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.HorizontalMetrics;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.FontTable;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

public class CmapSubtable {
    private int platformId;
    private int encodingId;
    private FontTable table;

    public CmapSubtable(FontTable table) {
        this.table = table;
    }

    public CmapSubtable(int platformId, int encodingId, FontTable table) {
        this(table);
        this.platformId = platformId;
        this.encodingId = encodingId;
    }

    FontTable getTable() {
        return table;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int value) {
        platformId = value;
    }

    public int getEncodingId() {
        return encodingId;
    }

    public void setEncodingId(int value) {
        encodingId = value;
    }

    /**
     * Empty here; CmapFormat4 reads its own fields from the length field on and then calls this.
     */
    public void readFrom(StreamReader2 reader) {
    }

    public void writeTo(StreamWriter2 writer) {
    }

    void initFromIds(int platformId, int encodingId) {
    }

    /**
     * Returns null here, and getGlyphIndex returns 0, the same value CmapFormat4 gives unmapped
     * codes.
     */
    public GlyphTable buildGlyphTable(HorizontalMetrics metrics) {
        return null;
    }

    public int getGlyphIndex(char charCode) {
        return 0;
    }

    /**
     * Ids are compared in their low 16 bits, so this is false only for platform 3 with encoding 4.
     */
    boolean isNotBig5() {
        return (getPlatformId() & 0xFFFF) != 3 || (getEncodingId() & 0xFFFF) != 4;
    }

    byte[] encodeChar(char charCode) {
        byte[] input;
        if ((getPlatformId() & 0xFFFF) == 3 && (getEncodingId() & 0xFFFF) == 4) {
            // The char goes to Unicode bytes first, then through TextEncoding.convert into Big5.
            TextEncoding big5Encoding = TextEncoding.getEncoding("big5");
            byte[] chars = TextEncoding.getUnicode().getBytes(new char[]{charCode});
            input = TextEncoding.convert(TextEncoding.getUnicode(), big5Encoding, chars);
        } else {
            // For every other id pair the char is cast to short and turned into two bytes.
            input = ByteConverter2.getBytesFromInt16((short) charCode);
        }

        return input;
    }
}
