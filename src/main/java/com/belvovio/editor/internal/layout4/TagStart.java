/*
 * Holds a tag record of kind, level and value, read from a binary reader and written out by
 * handle.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class TagStart implements ThrowingHandler {
    int kind;
    private int level;
    int value;

    TagStart() {
    }

    /**
     * Kind and level are masked to unsigned 16-bit values, so 0xFFFF becomes 65535; value is read
     * as an int.
     */
    TagStart(com.belvovio.editor.internal.support.internal.BinaryReader2 reader) throws Exception {
        this.kind = reader.readUShort() & '\uffff';
        this.level = reader.readUShort() & '\uffff';
        this.value = reader.readInt();
    }

    @Override
    public final void handle(BinaryWriter writer) throws Exception {
        writer.writeUShort((short) this.kind);
        writer.writeUShort((short) this.level);
        writer.writeShort((short) this.value);
    }
}
