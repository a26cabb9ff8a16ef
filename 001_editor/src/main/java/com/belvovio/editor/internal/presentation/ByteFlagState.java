/*
 * On reset, packs two timeline values into flags: 1 when the primary value is non-zero, 2 when the
 * secondary value is non-zero.
 */
package com.belvovio.editor.internal.presentation;

class ByteFlagState extends TimingController
{
	private byte flags = 0;

	ByteFlagState(ShapeRecordReader reader)
	{
		super(reader);
	}

	final byte loadLineSpacing()
	{
		return this.flags;
	}

	@Override
	void reset()
	{
		super.reset();
		this.flags = (byte)((timeline.getPrimaryValue() != 0 ? 1 : 0));
		this.flags = (byte)(this.flags | (byte)((timeline.getSecondaryValue() != 0 ? 2 : 0)));
	}
}
