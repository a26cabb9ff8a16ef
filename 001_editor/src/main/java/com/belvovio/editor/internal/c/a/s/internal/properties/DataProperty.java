package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

/**
 * A property holding a byte array whose flags must be zero.
 */
public class DataProperty extends PropertyRecord {

    /**
     * Write-only here: no getter exposes it, and the array is held as passed.
     */
    private byte[] data;

    public DataProperty(PropertyRecord oldManifest) {
        super(oldManifest);
    }

    public final void setData(byte[] value) {
        this.data = value;
    }

    /**
     * Gets the [Must-Be-Zero] flags
     *
     * @return the flags.
     */
    @Override
    public short getFlags() {
        return super.getFlags();
    }

    /**
     * Sets the [Must-Be-Zero] flags
     *
     * @param value the flags.
     * @throws ArgumentOutOfRangeException if not zero
     */
    @Override
    public void setFlags(short value) {
        // A non-zero value throws before the stored flags change.
        if (value != 0) {
            throw new ArgumentOutOfRangeException("value");
        }
        super.setFlags(value);
    }
}
