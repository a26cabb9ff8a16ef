/*
 * Encodes one short as a two-byte payload in a record of kind 1024.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class ShortBlock extends EncodedRecord {
    private short value;

    public ShortBlock() {
        this.setKind((short) 1024);
    }

    @Override
    public int getPayloadSize() {
        // Two bytes, the width of the single short that writePayload writes; change both together.
        return 2;
    }

    @Override
    public int getExtraSize() {
        return 5;
    }

    public short getValue() {
        return this.value;
    }

    public void setValue(short value) {
        this.value = value;
    }

    @Override
    protected void writePayload(StreamContainer2 container) {
        // An unset value is 0, so a fresh block writes a zero short.
        container.write(ByteConverter2.getBytes(this.value));
    }
}
