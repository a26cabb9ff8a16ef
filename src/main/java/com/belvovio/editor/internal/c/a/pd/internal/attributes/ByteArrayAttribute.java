/*
 * Stores the byte array of one PCL attribute. getBytes and getValue return the same stored array,
 * which starts empty rather than null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.attributes;

/** An array of ubyte values (text, names, colour components). */
public class ByteArrayAttribute extends PclAttribute {
    private byte[] bytes = new byte[0];

    public ByteArrayAttribute(PclTag valueType) {
        super(valueType);
    }

    public byte[] getBytes() {
        return bytes;
    }

    public byte[] getValue() {
        return bytes;
    }

    /**
     * Keeps the given array itself, not a copy, and null is stored as given.
     */
    public void setValues(byte[] values) {
        bytes = values;
    }
}
