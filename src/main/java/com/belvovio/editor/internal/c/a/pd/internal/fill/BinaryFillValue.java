package com.belvovio.editor.internal.c.a.pd.internal.fill;

/**
 * Fill value holding a byte array, reported as kind 4.
 */
public class BinaryFillValue extends FillValue {
    /**
     * Gets or sets the data.
     *
     * @return The data.
     */
    private byte[] data;

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    /**
     * Gets the kind of this value.
     *
     * @return The kind of this value.
     */
    @Override
    public int getKind() {
        return 4;
    }

    /**
     * Clones this instance.
     *
     * @return The clone of this instance.
     */
    @Override
    public Object deepClone() {
        BinaryFillValue copy = new BinaryFillValue();
        // The clone gets the array reference returned by getData, not a new array.
        copy.data = getData();
        return copy;
    }
}
