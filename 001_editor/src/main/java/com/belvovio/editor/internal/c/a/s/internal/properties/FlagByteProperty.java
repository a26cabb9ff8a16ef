package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FlagByteProperty extends SizedProperty {

    /**
     * Creates a new instance of the {@link FlagByteProperty} class.
     *
     * @param record The data record.
     */
    public FlagByteProperty(PropertyRecord record) {
        super(record);
    }

    /**
     * Gets the flag bits derived from the low byte of the flags.
     *
     * @return The byte.
     */
    public final byte getFlagBits() {
        // Only bits 0 to 7 of the flags feed this, so the high byte never changes the result.
        return TypeHelper.toByte(this.getLowByte(), 6);
    }
}
