package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

/**
 * Two byte blocks written one after another, followed by the length of the second block.
 */
final class ByteBlockPair {
    private byte[] primary;
    private byte[] secondary;

    ByteBlockPair(byte[] primary, byte[] secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    final void writeTo(BinaryWriter writer) throws Exception {
        writer.writeBytes(primary);
        writer.writeBytes(secondary);
        // The length takes one byte, so values above 255 wrap; a length of 300 is written as 44. A
        // null secondary throws before the length is written.
        writer.writeByte((byte) secondary.length);
    }
}
