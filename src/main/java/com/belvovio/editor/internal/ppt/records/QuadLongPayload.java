/*
 * Four unsigned 32-bit fields held as longs. readFrom and writeTo process them in the order first,
 * second, third, fourth, and getByteSize reports the fixed 16 bytes this takes.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class QuadLongPayload {
    private long first = 0;
    private long second = 0;
    private long third = 0;
    private long fourth = 0;

    public long getFirst() {
        return this.first;
    }

    public void setFirst(long value) {
        this.first = value;
    }

    public long getSecond() {
        return this.second;
    }

    /**
     * Setters store the long as given without masking. Callers such as ObjectListRecord2 mask the
     * value to 32 bits before setting it.
     */
    public void setSecond(long value) {
        this.second = value;
    }

    public long getThird() {
        return this.third;
    }

    public void setThird(long value) {
        this.third = value;
    }

    public long getFourth() {
        return this.fourth;
    }

    public void setFourth(long value) {
        this.fourth = value;
    }

    void readFrom(BinaryReader2 reader) {
        this.setFirst(reader.readUInt32());
        this.setSecond(reader.readUInt32());
        this.setThird(reader.readUInt32());
        this.setFourth(reader.readUInt32());
    }

    void writeTo(BinaryWriter writer) {
        writer.writeUInt32(this.getFirst());
        writer.writeUInt32(this.getSecond());
        writer.writeUInt32(this.getThird());
        writer.writeUInt32(this.getFourth());
    }

    int getByteSize() {
        // The size is fixed at four 4-byte fields and does not depend on the values stored.
        return 16;
    }

}
