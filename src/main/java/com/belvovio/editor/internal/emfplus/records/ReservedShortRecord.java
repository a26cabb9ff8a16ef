package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

/**
 * Describes the reserved short record.
 */
public class ReservedShortRecord extends EmfPlusHeaderBase {
    /**
     * Initializes a new instance of the <see cref="ReservedShortRecord"/> class.
     */
    public ReservedShortRecord() {
        this.setType((short) 16386);
    }

    public ReservedShortRecord(EmfPlusRecord2 source) {
        super(source);
    }

    /**
     * Gets the flags.
     *
     * @return The flags.
     */
    @Override
    public short getFlags() {
        return super.getFlags();
    }

    /**
     * Sets the flags; only zero is accepted.
     */
    @Override
    public void setFlags(short value) {
        // Reserved flags must be zero. Any other value throws before the base is touched, so the
        // stored flags stay 0.
        if (value != 0) {
            throw new ArgumentOutOfRangeException("value");
        }

        super.setFlags(value);
    }
}
