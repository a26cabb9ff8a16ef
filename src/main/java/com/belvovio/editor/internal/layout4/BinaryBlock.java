/*
 * Holds a raw byte block: applyStyle reads bytes from a reader into data and writeContent writes
 * them out, so applyStyle has to run first.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class BinaryBlock extends ShapeLeveledItem {
    private byte[] data;

    BinaryBlock(int level, int length) {
        super(level, length);
    }

    @Override
    final void applyStyle(BinaryReader2 reader)
            throws Exception {
        // Replaces any earlier data; the byte count comes from getLevel().
        data = reader
                .readBytes(getLevel());
    }

    @Override
    final void writeContent(BinaryWriter w)
            throws Exception {
        w.writeBytes(data);
    }
}
