/*
 * ImageRecord with a sequence number, seven short fields and an eagerly created StreamPayload;
 * accessors store and return values with no checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

public class RecordHeader extends ImageRecord {
    private int sequence;
    private short flags;
    private short type;
    /**
     * The fields left, top and right back the Length, Offset and Size properties respectively, so
     * setLength writes left; code that reads these fields directly must keep that pairing.
     */
    private short left;
    private short top;
    private short right;
    private short extra;
    private short checksum;
    private short total;
    /**
     * Non-null on a new record; setPayload(null) is allowed, after which getPayload returns null.
     */
    private StreamPayload payload = new StreamPayload();

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int value) {
        sequence = value;
    }

    public short getFlags() {
        return flags;
    }

    public void setFlags(short value) {
        flags = value;
    }

    public short getType() {
        return type;
    }

    public void setType(short value) {
        type = value;
    }

    public short getLength() {
        return left;
    }

    public void setLength(short value) {
        left = value;
    }

    public short getOffset() {
        return top;
    }

    public void setOffset(short value) {
        top = value;
    }

    public short getSize() {
        return right;
    }

    public void setSize(short value) {
        right = value;
    }

    public short getExtra() {
        return extra;
    }

    public void setExtra(short value) {
        extra = value;
    }

    public short getChecksum() {
        return checksum;
    }

    public void setChecksum(short value) {
        checksum = value;
    }

    public short getTotal() {
        return total;
    }

    public void setTotal(short value) {
        total = value;
    }

    public StreamPayload getPayload() {
        return payload;
    }

    public void setPayload(StreamPayload value) {
        payload = value;
    }

}
