package com.belvovio.editor.internal.c.a.s.internal.properties;

public class ShortProperty extends SizedProperty {

    /**
     * Creates a new instance of the {@link ShortProperty} class.
     *
     * @param record The data record.
     */
    public ShortProperty(PropertyRecord record) {
        super(record);
    }

    /**
     * Gets the low 12 bits of the flags associated with this property.
     *
     * @return The short.
     */
    public final short getMask() {
        // Drops the top four bits: flags 0xF123 give 0x0123, so the result is always 0 to 4095 and
        // never negative.
        return (short) (this.getFlags() & 0x0FFF);
    }
}
