/*
 * Stores a pulse width in the low 12 bits of the mask word, leaving bits 12–15 for other values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;

public class ThresholdRecord extends BaseRecord2
{
    public ThresholdRecord(BaseRecord source)
    {
        super(source);
    }

    public final short getPulseWidth()
    {
        return (short)(getMaskWord() & 0x0fff);
    }

    public final void setPulseWidth(short value)
    {
        // Accepts 1000..2200 inclusive; because 2200 fits in 12 bits, the OR keeps bits 12–15, so
        // mask 0xF000 with 1500 (0x5DC) becomes 0xF5DC.
        if (!(1000 <= value && value <= 2200)) throw new ArgumentOutOfRangeException("value");
		setMaskWord((short) (getMaskWord() & ~0x0fff));
		setMaskWord((short) (getMaskWord() | value));
    }
}
