/*
 * Holds a count followed by a list of ChildRecord entries. Entries are read until a preset byte
 * length is used up, and writing emits the count and then each entry. byteLength must be set,
 * directly or through recalculateLength, before reading, since it bounds the read and the stored
 * count does not.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import java.util.ArrayList;
import java.util.List;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class IndexTable extends BaseXmlWriter {
    private List<ChildRecord> entries = new ArrayList<ChildRecord>();

    public List<ChildRecord> getEntries() {
        return this.entries;
    }

    private int count;

    public int getCount() {
        return this.count;
    }

    public void setCount(int value) {
        this.count = value;
    }

    private int byteLength;

    public int getByteLength() {
        return this.byteLength;
    }

    public void setByteLength(int value) {
        this.byteLength = value;
    }

    public boolean skipHeader = false;

    @Override
    protected void emitValue(BinaryReader2 reader) {

        // The end is measured from the position before the count, so byteLength includes the count
        // field; with byteLength 2 or less, no entries are read.
        long startIndex = reader.getBaseStream().getPosition();

        long endIndex = startIndex + this.byteLength;

        this.count = BitConverter2.readUInt16(reader);

        // An entry that runs past the end is still kept, because the loop stops only once the
        // position reaches or passes the end.
        while (reader.getBaseStream().getPosition() < endIndex) {

            ChildRecord rec = new ChildRecord();

            rec.writeValue(reader);

            // Entries are appended to the existing list, so reading the same object twice keeps
            // the earlier entries.
            this.entries.add(rec);
        }

    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // With skipHeader set, only the entries are written and the count is left out.
        if (!this.skipHeader) {
            BitConverter2.writeUInt16(writer, this.count);
        }
        for (ChildRecord currentEntry : this.entries) {
            currentEntry.writeValue(writer);
        }
    }

    @Override
    public boolean equals(Object obj) {

        IndexTable w = TypeHelper.tryCast(obj, IndexTable.class);

        if (w == null) {
            return false;
        }

        if (this.count != w.count) {
            return false;
        }

        if (this.byteLength != w.byteLength) {
            return false;
        }

        if (this.entries.size() != w.entries.size()) {
            return false;
        }

        for (int i = 0; i < this.entries.size(); i++) {

            if (!this.entries.get(i).equals(w.entries.get(i))) {
                return false;
            }
        }

        return true;

    }

    public void recalculateLength() {
        // Starts at 2 for the count field; three entries of size 6 give 20.
        this.byteLength = 2;
        for (ChildRecord currentEntry : this.entries) {
            this.setByteLength(this.byteLength + currentEntry.getSize());
        }
    }
}
