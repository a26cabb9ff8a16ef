/*
 * Reads strings from a chunk and stores them in a list for lookup by index. Each string is added
 * as many times as the count byte that follows it says.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Collects strings, each added as many times as the count byte that follows it says.
 */
final class RepeatedStringReader extends ChunkReader {

    private java.util.ArrayList<String> values = new java.util.ArrayList<String>();

    @Override
    protected final void onString(String value, BinaryReader2 reader) throws Exception {
        // Masking with 0xff reads the count as 0 to 255, so a byte of -1 gives 255 copies. A count
        // of 0 reads the byte but adds nothing.
        int multiplier = reader.readByte() & 0xff;
        for (int i = 0; i < multiplier; i++) {
            ListUtil.add(this.values, value);
        }
    }

    @Override
    protected final int getItemCount() {
        throw new UnsupportedOperationException();
    }

    @Override
    protected final int getSizeField() {
        return 1;
    }

    @Override
    protected final void writeBody(BinaryWriter writer) {
        throw new UnsupportedOperationException();
    }

    final String getValue(int index) {
        // An index at or past the end yields an empty string instead of throwing; a negative index
        // still throws.
        return index < this.values.size() ? this.values.get(index) : "";
    }
}
