/*
 * Encodes one int as a four-byte payload in a record of kind 1044.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class IntValueBlock extends EncodedRecord {
    private int value;

    public IntValueBlock() {
        this.setKind((short) 1044);
    }

    @Override
    public int getPayloadSize() {
        // Four bytes, the width of the single int that writePayload writes; change both together.
        return 4;
    }

    @Override
    public int getExtraSize() {
        return 5;
    }

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    protected void writePayload(StreamContainer2 container) {
        // value stays 0 until setValue is called, so an unset block writes a zero int.
        container.write(ByteConverter2.getBytes(this.getValue()));
    }
}
