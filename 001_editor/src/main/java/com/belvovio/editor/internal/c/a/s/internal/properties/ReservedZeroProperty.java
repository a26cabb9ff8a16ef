package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

/**
 * A property whose flags must be zero.
 */
public class ReservedZeroProperty extends PropertyBase {

    /**
     * Takes code, flags, length and count from the given record.
     */
    public ReservedZeroProperty(PropertyRecord oldManifest) {
        super(oldManifest);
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
        // A non-zero value throws before the stored flags change, so a rejected call keeps the
        // previous flags.
        if (value != 0) {
            throw new ArgumentOutOfRangeException("value");
        }
        super.setFlags(value);
    }
}
