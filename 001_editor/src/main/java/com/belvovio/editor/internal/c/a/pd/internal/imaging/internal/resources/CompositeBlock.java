/*
 * Packs four numeric fields into a ten-byte payload for a record of kind 10000. writePayload
 * writes them in a fixed order: a short, a byte, one zero byte, an int, then a short.
 * getPayloadSize must count the same bytes as that write sequence.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class CompositeBlock extends EncodedRecord {
    private short first;
    private byte second;
    private int third;
    private short fourth;

    public CompositeBlock() {
        this.setKind((short) 10000);
    }

    @Override
    public int getPayloadSize() {
        // 2 bytes for first, 1 for second, 1 of padding, 4 for third and 2 for fourth: 2 + 1 + 1 +
        // 4 + 2 = 10.
        return 10;
    }

    @Override
    public int getExtraSize() {
        return 5;
    }

    public short getFirst() {
        return this.first;
    }

    public void setFirst(short value) {
        this.first = value;
    }

    public byte getSecond() {
        return this.second;
    }

    public void setSecond(byte value) {
        this.second = value;
    }

    public int getThird() {
        return this.third;
    }

    public void setThird(int value) {
        this.third = value;
    }

    public short getFourth() {
        return this.fourth;
    }

    public void setFourth(short value) {
        this.fourth = value;
    }

    @Override
    protected void writePayload(StreamContainer2 container) {
        container.write(ByteConverter2.getBytes(this.first));
        container.writeByte(this.second);
        // padding byte
        container.writeByte((byte) 0);
        container.write(ByteConverter2.getBytes(this.third));
        container.write(ByteConverter2.getBytes(this.fourth));
    }
}
