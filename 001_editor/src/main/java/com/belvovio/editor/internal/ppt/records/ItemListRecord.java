package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Holds a list of text master style levels (level, paragraph and character properties) that is read and written with a 16-bit count in front.
 */
public class ItemListRecord extends Record {
    private int count = 65535;
    private final List<RecordContainerAtom> items = new List<>();

    public final List<RecordContainerAtom> items() {
        return this.items;
    }

    public ItemListRecord() {
        getHeader().setRecordType(4013);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        // The count is read as an unsigned 16-bit value, and the mask below keeps the loop bound
        // within 0..65535.
        this.count = reader.readUShort();
        // Clearing first means a second read replaces the entries instead of appending to them.
        items().clear();

        for (int i = 0; i < (this.count & '\uffff'); ++i) {
            RecordContainerAtom item = new RecordContainerAtom();
            // Every level of this record carries its level field, as version 5 and later do.
            item.readFrom(reader, (short) 5);
            this.items.addItem(item);
        }

    }

    @Override
    public void writeData(BinaryWriter writer) {
        int size = this.items.size();
        // Only the low 16 bits of the size are stored, so the count read back matches only up to
        // 65535 entries.
        writer.writeShort((short) size);

        for (int i = 0; i < size; ++i) {
            this.items.get_Item(i).writeTo(writer, 0, (short) 5);
        }

    }

    @Override
    public int getRecordSize() {
        // Two bytes for the count field, plus the size of each entry.
        int result = 2;

        for (int i = 0; i < this.items.size(); ++i) {
            result += this.items.get_Item(i).getSize((short) 5);
        }

        return result;
    }
}
