/*
 * Stores an int and a double as a record of kind 1064 and writes them in that order as the
 * payload.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class IntDoubleBlock extends EncodedRecord {
    private int intValue;
    private double doubleValue;

    public IntDoubleBlock() {
        this.setKind((short) 1064);
    }

    @Override
    public int getPayloadSize() {
        // Four bytes for the int plus eight for the double, 4 + 8 = 12, matching the two writes in
        // writePayload.
        return 12;
    }

    @Override
    public int getExtraSize() {
        return 8;
    }

    public int getIntValue() {
        return this.intValue;
    }

    public void setIntValue(int value) {
        this.intValue = value;
    }

    public double getDoubleValue() {
        return this.doubleValue;
    }

    public void setDoubleValue(double value) {
        this.doubleValue = value;
    }

    @Override
    protected void writePayload(StreamContainer2 container) {
        // Writing the int first and the double second fixes the payload layout, so swapping the
        // two lines changes the offset of each field.
        container.write(ByteConverter2.getBytes(this.intValue));
        container.write(ByteConverter2.getBytes(this.doubleValue));
    }
}
