package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A WMF record referring to an object by its index (an unsigned 16-bit value).
 */
public class ObjectReferenceRecord extends ImageRecord {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
