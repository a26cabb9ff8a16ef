package com.belvovio.editor.internal.emfplus.records;

/**
 * EMF+ State Level Record Base
 *
 * Defines the abstract parent of all EMF+ state level records
 */
public abstract class AbstractLevelRecord extends EmfPlusRecord2
{
    /**
     * Initializes a new instance of the <see cref="AbstractLevelRecord"/> class.
     */
    public AbstractLevelRecord()
    {
    }

    /**
     * Initializes a new instance of the <see cref="AbstractLevelRecord"/> class.
     *
     * @param withHeader The record with header
     */
    protected AbstractLevelRecord(EmfPlusRecord2 withHeader)
    {
        super(withHeader);
    }

    /**
     * Gets the state stack level. Used for saving and restoring graphics state.
     *
     * @return The level.
     */
    public final byte getLevel() {
        // Masks bits 8..11 and shifts them down, giving 0..15. For example, flags 0x0A05 give 10.
        return ((byte) ((((getFlags())) & ((short) (0x0F00))) >> 8));
    }
    /**
     * Sets the state stack level. Used for saving and restoring graphics state.
     *
     */
    public final void setLevel(byte value) {
        // The level occupies bits 8..11 of the flags.
        short levelBits = ((short) (((value & 0xff) & ((short) (0x0F))) << 8));

        // Clearing first matters: OR-ing level 2 over an old level 1 would leave 3. The & 0xff
        // makes a negative byte such as -1 store as 0x0F.
        int clearMask = 0x0F00;
        setFlags(((short) ((getFlags()) & ((short) (~clearMask)))));

        setFlags(((short) ((getFlags()) | levelBits)));
    }
}
