/*
 * Encodes one short value as a record of kind 1047 with a two-byte payload.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class ShortValueBlock extends EncodedRecord {
    /**
     * This public constant is what getExtraSize returns; it is not the payload size, which is 2.
     */
    public static final int VALUE_SIZE = 6;
    private short value;

    public ShortValueBlock() {
        this.setKind((short) 1047);
    }

    @Override
    public int getPayloadSize() {
        // Matches the single two-byte short that writePayload writes, so the two must change
        // together.
        return 2;
    }

    @Override
    public int getExtraSize() {
        return VALUE_SIZE;
    }

    public short getValue() {
        return this.value;
    }

    public void setValue(short value) {
        this.value = value;
    }

    @Override
    protected void writePayload(StreamContainer2 container) {
        container.write(ByteConverter2.getBytes(this.getValue()));
    }
}
