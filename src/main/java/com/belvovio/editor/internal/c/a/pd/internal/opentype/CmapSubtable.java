package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

import java.util.ArrayList;

public class CmapSubtable {
    private int encodingId;
    private int platformId;
    private CmapTable3 font;

    CmapSubtable(CmapTable3 font) {
        this.font = font;
    }

    CmapSubtable(int pId, int eId, CmapTable3 font) {
        this(font);
        platformId = pId;
        encodingId = eId;
    }

    CmapTable3 getFont() {
        return font;
    }

    /**
     * Gets the subtable Platform ID.
     */
    public int getPlatformId() {
        return platformId;
    }

    /**
     * Sets the subtable Platform ID.
     */
    void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    /**
     * Gets the subtable Encoding ID.
     */
    public int getEncodingId() {
        return encodingId;
    }

    void setEncodingId(int encodingId) {
        this.encodingId = encodingId;
    }

    void read(BinaryReader2 reader) {

    }

    /**
     * Serializes subtable replacing data in arrayData[] and offsets[]
     */
    void serialize(byte[][] arrayData, long[] offsets) {
        arrayData[0] = new byte[0];
        offsets[0] = 0;
    }

    boolean isNotBig5() {
        return (platformId & 0xffff) != 3 || (encodingId & 0xffff) != 4;
    }

    byte[] encodeChar(char ch) {
        if ((platformId & 0xffff) == 3 && (encodingId & 0xffff) == 4) {
            TextEncoding big5 = TextEncoding.getEncoding("big5");

            byte[] big5Bytes =
                    TextEncoding.getUnicode().getBytes(new char[]{ch});

            return TextEncoding.convert(TextEncoding.getUnicode(), big5,
                    big5Bytes);
        }

        return BitConverter2.getBytes((short) ch);
    }

    void addMapping(long unicode, long glyphIndex) {

    }

    void removeMapping(long unicode) {

    }

    /**
     * Gets the Glyph index using unicode number
     */
    public long getGlyphIndex(long unicode) {
        return 0;
    }

    /**
     * Gets the list of unicode code points, existed in subtable.
     *
     * @return Returns list of unicode code points.
     */
    public ArrayList<Long> getCodePoints() {
        return new ArrayList<Long>();
    }

    void buildMap() {
    }

    void setCallback(CmapTable3.CmapCallback callback) {
    }
}
