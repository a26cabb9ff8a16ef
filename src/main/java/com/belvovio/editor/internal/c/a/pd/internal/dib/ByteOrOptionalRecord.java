package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A record holding one value, read like OptionalIntPairRecord and written back as its low byte (ByteOrOptionalHandler).
 */
public class ByteOrOptionalRecord extends ImageRecord {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
