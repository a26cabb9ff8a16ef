/*
 * Record of type 61446 whose body is a 16-byte QuadLongPayload followed by DrawingIdCluster
 * entries. readData and writeData share the payload, whose second field stores the entry count
 * plus one.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class ObjectListRecord2 extends Record {
    private QuadLongPayload header3 = new QuadLongPayload();
    private final List<DrawingIdCluster> items = new List<DrawingIdCluster>();

    public ObjectListRecord2() {
        super(61446, (byte) 0);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.header3.readFrom(reader);
        // The loop starts at 1, so a stored value of 3 reads two clusters, and 0 or 1 reads none.
        for (int index = 1; index < (this.header3.getSecond() & 0xFFFFFFFFL); index++) {
            this.items.addItem(new DrawingIdCluster(reader));
        }
    }

    @Override
    public void writeData(BinaryWriter writer) {
        // Rebuilds the stored count from the live list before writing: 2 items are written as 3,
        // which matches the read loop.
        this.header3.setSecond((this.items.size() & 0xFFFFFFFFL) + 1 & 0xFFFFFFFFL);
        this.header3.writeTo(writer);
        for (int index = 0; index < this.items.size(); index++) {
            this.items.get_Item(index).write(writer);
        }

    }

    @Override
    public int getRecordSize() {
        // The total is the 16-byte payload plus each cluster's own size.
        int size = this.header3.getByteSize();
        for (int index = 0; index < this.items.size(); index++) {
            size += this.items.get_Item(index).getSize();
        }

        return size;
    }

    public final void setFirstValue(long value) {
        this.header3.setFirst(value);
    }

    public final long getThirdValue() {
        return this.header3.getThird();
    }

    public final void setThirdValue(long value) {
        this.header3.setThird(value);
    }

    public final long getFourthValue() {
        return this.header3.getFourth();
    }

    public final void setFourthValue(long value) {
        this.header3.setFourth(value);
    }

    public final List<DrawingIdCluster> getItems() {
        return this.items;
    }

    @Override
    public String toString() {
        TextBuilder2 builder = new TextBuilder2();
        builder.appendFormat("{0}\n", new Object[]{super.toString()});
        // FidclCount shows the live list size, not the stored header value.
        builder.appendFormat("SpidMax:{0}, FidclCount:{1}, CspSaved:{2}, CdgSaved:{3}\n", this.header3.getFirst(), this.items.size(), this.header3.getThird(), this.header3.getFourth());
        for (int index = 0; index < this.items.size(); index++) {
            builder.appendFormat("{0}\n", new Object[]{this.items.get_Item(index)});
        }

        return builder.toString();
    }
}
