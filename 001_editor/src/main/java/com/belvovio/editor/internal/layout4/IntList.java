/*
 * Keeps a list of integers that a chunk reader fills from records and writes back out in its
 * record layout. Each record that is read adds one value; each stored value becomes one written
 * record.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class IntList extends ChunkReader {
    private com.belvovio.editor.internal.support.internal.EdgeList values = new com.belvovio.editor.internal.support.internal.EdgeList();

    final int get(int index) {
        return this.values.get(index);
    }

    final void add(int v) {
        this.values.add(v);
    }

    final int getCount() {
        return this.values.getCount();
    }

    /**
     * An entry whose second field is 0 writes nothing. Otherwise the entry's first field is
     * written as an int, and then all records are read through the same stream.
     */
    final void writeEntry(com.belvovio.editor.internal.support.internal.BinaryReader2 stream, IntPair3 entry) throws Exception {
        if (entry.second == 0) {
            return;
        } else {
            stream.getWriter().writeIntValue(entry.first);
            this.readAllRecords(stream);
        }
    }

    @Override
    protected final void onString(String text, com.belvovio.editor.internal.support.internal.BinaryReader2 reader) throws Exception {
        // Masking with 0xFFFF keeps the value unsigned, so a stored 0xFFFF becomes 65535 rather
        // than -1. The next 16-bit field is read and discarded.
        int v = reader.readUShort() & '\uffff';
        this.values.add(v);
        reader.readUShort();
        reader.skip();
    }

    @Override
    protected final int getItemCount() {
        return this.values.getCount();
    }

    @Override
    protected final int getSizeField() {
        return 8;
    }

    @Override
    protected final void writeBody(BinaryWriter writer) throws Exception {
        // Each value is written as five 16-bit fields, ten bytes in all: 0, the value's low 16
        // bits, 1, 0, 0.
        for (int i = 0; i < this.values.getCount(); ++i) {
            writer.writeShort((short) 0);
            writer.writeUShort((short) this.values.get(i));
            writer.writeShort((short) 1);
            writer.writeShort((short) 0);
            writer.writeShort((short) 0);
        }

    }
}
