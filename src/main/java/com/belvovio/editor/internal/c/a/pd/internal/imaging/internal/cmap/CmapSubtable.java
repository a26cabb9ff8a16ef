package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.CharacterMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.HorizontalMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.OpenTypeTable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.imaging.internal.fonts.DataReader;
import com.belvovio.editor.internal.imaging.internal.fonts.DataWriter;

import java.nio.charset.Charset;

/**
 * Base of the subtables of a 'cmap' table: one encoding (platform and encoding id) mapped to
 * glyph indexes.
 */
public abstract class CmapSubtable {
    private final int platformId;
    private final int encodingId;
    private final OpenTypeTable sourceTable;

    public CmapSubtable(int platformId, int encodingId, OpenTypeTable table) {
        this.platformId = platformId;
        this.encodingId = encodingId;
        this.sourceTable = table;
    }

    public int getPlatformId() {
        return platformId;
    }

    public int getEncodingId() {
        return encodingId;
    }

    /** The 'cmap' table that holds this subtable. */
    public OpenTypeTable getSourceTable() {
        return sourceTable;
    }

    /**
     * Reads what follows the subtable's own data; subclasses read their format first and call
     * this last. The base has nothing more to read.
     */
    public void readTable(DataReader reader) {
    }

    /** Writes the subtable; only formats that can be written override this. */
    public void writeTable(DataWriter writer) {
        throw new NotSupportedException("This cmap subtable format cannot be written.");
    }

    public abstract int getGlyphIndex(char symbol);

    public abstract CharacterMap buildCharMap(HorizontalMetrics metrics);

    /** False only for the Windows Big5 encoding (platform 3, encoding 4), whose codes take one or two bytes. */
    protected boolean isSingleByte() {
        return (platformId & 0xFFFF) != 3 || (encodingId & 0xFFFF) != 4;
    }

    /** The bytes of the char in the subtable's encoding: Big5 for platform 3 encoding 4, else its 16-bit value, low byte first. */
    protected byte[] encodeMultiByte(char c) {
        if (!isSingleByte()) {
            return String.valueOf(c).getBytes(Charset.forName("Big5"));
        }
        return new byte[]{(byte) c, (byte) (c >> 8)};
    }
}
