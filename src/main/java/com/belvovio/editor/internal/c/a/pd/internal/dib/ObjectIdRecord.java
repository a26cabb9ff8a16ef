package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A record holding the unsigned 16-bit index of an object in the object table (ObjectIdCodec).
 */
public class ObjectIdRecord extends ImageRecord {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
