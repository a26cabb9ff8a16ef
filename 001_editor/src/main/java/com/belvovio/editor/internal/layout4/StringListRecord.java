/*
 * Holds the strings of a counted list record in a StringTable2. Reading goes through
 * ChunkReader.readCountedRecords, which calls onString for each string; each string is added and
 * the reader is then aligned. writeBody emits the strings in table order.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

/**
 * A record with a list of strings.
 */
final class StringListRecord extends ChunkReader {
    private StringTable2 items = new StringTable2();

    final StringTable2 getItems() {
        return items;
    }

    /**
     * Passes both values of the pair straight to readCountedRecords, so the list is filled by
     * reading.
     */
    final void writeItems(BinaryReader2 reader, IntPair3 data) throws Exception {
        readCountedRecords(reader, data.first, data.second);
    }

    /**
     * Aligning after each string keeps the reader on the boundary the next record expects.
     */
    @Override
    protected final void onString(String value, BinaryReader2 reader) throws Exception {
        items.add(value);
        reader.align();
    }

    @Override
    protected final int getItemCount() {
        return items.getCount();
    }

    @Override
    protected final int getSizeField() {
        return 2;
    }

    /**
     * Each string is followed by a zero short.
     */
    @Override
    protected final void writeBody(BinaryWriter writer) throws Exception {
        for (int i = 0; i < items.getCount(); ++i) {
            writeString(items.get(i), writer);
            writer.writeShort((short) 0);
        }
    }
}
