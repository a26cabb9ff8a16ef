/*
 * Base character map entry that records a platform ID, an encoding ID and a subtable store, and
 * turns code points into the bytes used for that encoding. Its read, readData, setMapping and
 * lookup members do nothing or return empty defaults here. Platform 3 with encoding 4 goes through
 * a Big5 conversion, and every other pair goes through a short-to-bytes conversion.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

public class CharMapping {
    private ObjectStore subtable;
    private int encodingId;
    private int platformId;

    public CharMapping(ObjectStore subtable) {
        this.subtable = subtable;
    }

    public CharMapping(int platformId, int encodingId, ObjectStore subtable) {
        this(subtable);
        this.platformId = platformId;
        this.encodingId = encodingId;
    }

    public final ObjectStore getSubtable() {
        return this.subtable;
    }

    public final int getPlatformId() {
        return this.platformId;
    }

    public final int getEncodingId() {
        return this.encodingId;
    }

    /**
     * Does nothing here, so an instance of this exact class reads no table data.
     */
    public void read(FontDataReader reader) {
    }

    /**
     * Both arrays act as one-element output slots: the map slot gets an empty byte array and the
     * offset slot gets zero.
     */
    public void readData(byte[][] map, long[] offset) {
        map[0] = new byte[0];
        offset[0] = 0;
    }

    /**
     * IDs are compared as unsigned 16-bit values; this returns false only for platform 3 with
     * encoding 4, which is exactly the pair encodeCodePoint sends through Big5.
     */
    public final boolean isNonBig5() {
        return (this.platformId & 0xFFFF) != 0x03 || (this.encodingId & 0xFFFF) != 0x04;
    }

    public final byte[] encodeCodePoint(int codePoint) {
        if (((this.platformId & 0xFFFF) == 0x03) && ((this.encodingId & 0xFFFF) == 0x04)) {
            TextEncodings encoder = TextEncodings.getEncoding("big5");
            // The code point is cut to 16 bits by the char cast, so 0x1F600 becomes 0xF600 before
            // its Unicode bytes are converted to Big5.
            byte[] bytes = TextEncodings.getUnicode().getBytes(new char[]{(char)(codePoint & 0xFFFF)});
            return (TextEncodings.convert((TextEncodings.getUnicode()), encoder, bytes));
        }

        // Outside the Big5 pair, the code point is cut to a short and turned into its bytes by
        // ByteConverter2.
        return ByteConverter2.getBytes((short) codePoint);
    }

    public void setMapping(int code, int glyphId) {
    }

    public int lookup(int charCode) {
        return 0;
    }
}
