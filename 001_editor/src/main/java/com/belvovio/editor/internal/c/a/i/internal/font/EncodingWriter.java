/*
 * Writes an EncodingTable as a format 0 encoding: a format byte, a count, then one code byte per
 * glyph from glyph 1 up to the highest glyph that has a code.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.SortedDictionary;

class EncodingWriter implements com.belvovio.editor.internal.c.a.i.internal.font.Writable {
    EncodingTable encoding;
    ByteWriter writer;

    public EncodingWriter(EncodingTable encoding, ByteWriter writer) {
        this.encoding = encoding;
        this.writer = writer;
    }

    @Override
    public void write() {

        writer.write((byte) 0); // format
        // Inverts codes, which is indexed by code and holds glyphs, into a sorted map from glyph
        // to code; index 0 and entries holding glyph 0 are left out.
        SortedDictionary serializedCodes = new SortedDictionary<>();
        for (int i = 1; i < encoding.codes.length; i++) {
            if (encoding.codes[i] != 0) {
                serializedCodes.addItem(Integer.valueOf(encoding.codes[i] & 0xffff), Integer.valueOf(i & 0xffff));
            }
        }

        int maxCode = getMaxCode(serializedCodes);
        writer.write((byte) maxCode);
        // Glyphs with no code are written as 0. For example, codes[65] = 1 and codes[66] = 3 give
        // the count 3 and then the bytes 65, 0, 66.
        for (int i = 1; i < maxCode + 1; i++) {
            if (serializedCodes.containsKey(i)) {
                writer.write((byte) ((Integer) serializedCodes.get_Item(Integer.valueOf(i))).intValue());
            } else {
                writer.write((byte) 0);
            }
        }

    }

    /**
     * Returns the largest glyph key, or 0 for an empty map; in that case only the format byte and
     * a zero count are written.
     */
    private int getMaxCode(SortedDictionary<Integer, Integer> serializedCodes) {
        int maxCode = 0;
        for (int key : serializedCodes.getKeys()) {
            if (maxCode < key) {
                maxCode = key;
            }
        }
        return maxCode;
    }
}
