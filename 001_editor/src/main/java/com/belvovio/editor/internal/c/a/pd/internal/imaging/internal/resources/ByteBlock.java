/*
 * Encodes a single byte value as a record of kind 1041 whose payload is exactly that one byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class ByteBlock extends EncodedRecord {
    private byte value;

    public ByteBlock() {
        this.setKind((short) 1041);
    }

    @Override
    public int getPayloadSize() {
        // One byte, matching the single writeByte call in writePayload, so the two must change
        // together.
        return 1;
    }

    @Override
    public int getExtraSize() {
        return 5;
    }

    public byte getValue() {
        return this.value;
    }

    public void setValue(byte value) {
        this.value = value;
    }

    @Override
    protected void writePayload(StreamContainer2 container) {
        // value is 0 until setValue is called, so an untouched block writes a zero byte.
        container.writeByte(this.value);
    }
}
