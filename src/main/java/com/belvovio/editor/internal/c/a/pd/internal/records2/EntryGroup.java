/*
 * Reads and writes a group of ChildRecord items whose total byte length sits in a one-byte prefix.
 * Reading consumes items until that many bytes have passed. Writing emits the stored length
 * unchanged, so computeLength should run after the items change to keep the prefix in step.
 * Equality compares the length first and then the items pairwise in order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.dotnet.System.Int16Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class EntryGroup extends BaseXmlWriter {
    private short length;
    private java.util.List<ChildRecord> items = new java.util.ArrayList<ChildRecord>();

    public short getLength() {
        return this.length;
    }

    public void setLength(short value) {
        this.length = value;
    }

    public java.util.List<ChildRecord> getItems() {
        return this.items;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        this.length = BitConverter2.readByte(reader);

        // Items are read until the position reaches or passes this end, so a length of 0 yields an
        // empty list.
        long num = reader.baseStream().getPosition() + this.length;
        while (reader.baseStream().getPosition() < num) {
            ChildRecord item = new ChildRecord();
            item.writeValue(reader);
            this.getItems().add(item);
        }
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        BitConverter2.writeByte(writer, this.length);
        for (ChildRecord item : this.getItems()) {
            item.writeValue(writer);
        }
    }

    @Override
    public boolean equals(Object obj) {
        EntryGroup other = TypeHelper.cast(obj, EntryGroup.class);
        if (!Int16Helper.valueEquals(this.length, other.length)) {
            return false;
        }

        // A size mismatch returns false before any item is compared, so the indexed loop below
        // stays within both lists.
        if (this.items.size() != other.items.size()) {
            return false;
        }

        for (int i = 0; i < this.items.size(); i++) {
            if (!this.items.get(i).equals(other.items.get(i))) {
                return false;
            }

        }

        return true;
    }

    /**
     * Sums getSize() of every item into length; items of sizes 4 and 6 give 10. The result must
     * fit the single byte that emitAttribute writes.
     */
    public void computeLength() {
        this.length = 0;
        for (ChildRecord item : this.items) {
            this.length += item.getSize();
        }

    }
}
