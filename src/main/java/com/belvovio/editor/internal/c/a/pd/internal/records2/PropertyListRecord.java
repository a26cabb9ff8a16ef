/*
 * Reads and writes a length-prefixed block holding a one-byte count, count-plus-one tab positions
 * and a series of FormatRunRecord entries. On read, the length prefix tells the reader where to
 * stop taking entries. On write, computeSize derives that prefix.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import java.util.ArrayList;
import java.util.List;

public class PropertyListRecord extends BaseXmlWriter {

    public short getCount() {
        return this.count;
    }

    public void setCount(short value) {
        this.count = value;
    }

    private short count;
    private List<Short> tabPositions = new ArrayList<>();

    public List<Short> getTabPositions() {
        return this.tabPositions;
    }

    public void setTabPositions(List<Short> value) {
        this.tabPositions = value;
    }

    private List<FormatRunRecord> entries = new ArrayList<>();

    public List<FormatRunRecord> getEntries() {
        return this.entries;
    }

    public void setEntries(List<FormatRunRecord> value) {
        this.entries = value;
    }

    /**
     * The three single bytes cover the two-byte prefix and the count byte, so the result is the
     * full block size. With 2 tabs and 1 entry it is 3 + 4 + 20 = 27.
     */
    private int computeSize() {
        int size = 0;

        size += 1;
        size += 1;
        size += 1;

        size += tabPositions.size() * 2;
        size += entries.size() * FormatRunRecord.SIZE;
        return size;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        tabPositions.clear();
        entries.clear();

        int length = BitConverter2.readUInt16(reader);
        // The stored length is one more than the number of bytes after it, so subtracting one
        // gives the exact end. A prefix of 26 read at position P ends at P + 25.
        long endPosition = reader.getBaseStream().getPosition() + length - 1L;

        setCount(BitConverter2.readByte(reader));
        // The inclusive bound reads count + 1 values, so a write round-trips only when the list
        // holds exactly count + 1 tab positions.
        for (int i = 0; i <= getCount(); i++) {
            tabPositions.add(reader.readInt16());
        }

        while (endPosition > reader.getBaseStream().getPosition()) {
            FormatRunRecord entry = new FormatRunRecord();
            entry.writeValue(reader);
            entries.add(entry);
        }
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        BitConverter2.writeUInt16(writer, computeSize() - 1);
        BitConverter2.writeByte(writer, getCount());

        for (short value : tabPositions) {
            writer.write(value);
        }

        for (FormatRunRecord entry : entries) {
            entry.writeValue(writer);
        }
    }
}
