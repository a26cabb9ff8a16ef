/*
 * Collects bytes in an in-memory stream through a binary writer, so a caller can read the total
 * length and then copy the contents into another writer.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.ByteStream2;

class BufferedStreamHolder {
    private BinaryWriter writer;
    private ByteStream2 buffer;

    BufferedStreamHolder() {
        try {
            this.buffer = new ByteStream2();
            this.writer = new BinaryWriter(this.buffer);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Writes the current length into this same buffer, so the stored value excludes its own four
     * bytes and the length grows by four.
     */
    final void writeLength() throws Exception {
        this.writer.writeInt32(this.getLength());
    }

    final BinaryWriter getStream() {
        return this.writer;
    }

    final void copyTo(BinaryWriter w) throws Exception {
        w.write(this.buffer.getBuffer(), 0, this.getLength());
    }

    final int getLength() throws Exception {
        return (int) this.buffer.getLength();
    }
}
