/*
 * Packs a mode into bits 1–7 of the mask word and an active flag into bit 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ModeRecord extends BaseRecord2
{
    public ModeRecord(BaseRecord source)
    {
        super(source);
    }

	/**
	 * Mask 0x00fe keeps bits 1–7, and the shift drops the active bit; mask 0x0007 gives mode 3
	 * with active true.
	 */
	public final byte getMode()
    {
		return (byte)((getMaskWord() & 0x00fe) >> 1);
    }

    public final void setMode(final byte value)
    {
        // Clearing bits 1–7 first keeps the old mode from mixing with the new one; the value is
        // shifted one place so it sits above bit 0.
        setMaskWord((short) (getMaskWord() & ~0x00fe));
        setMaskWord((short) (getMaskWord() | TypeHelper.toInt(Byte.valueOf((byte) (TypeHelper.toInt(Byte.valueOf(value), 6) << 1)), 6)));
    }

	public final boolean isActive()
    {
		return getBit(0);
    }

	public final void setActive(final boolean value)
	{
		setBit(0, value);
	}
}
