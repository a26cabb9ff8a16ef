/*
 * Record whose id depends on the big flag. fillFlags writes the icon set code and a flag byte,
 * placed four bytes later in the big form.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class Rectangle2 extends BaseRecord
{

	private boolean bigVersion = false;

	Rectangle2(boolean big)
	{
		super();
		this.bigVersion = big;
		if (big)
		{
			recordId = (short)0x041C;
		}
		else
		{
			recordId = (short)0x01D1;
		}
	}

	void fillFlags(IconSet set)
	{
		int offset = this.bigVersion ? 4 : 0;
		data = new byte[6 + offset];
		System.arraycopy(ByteConverter2.getBytes(EnumMapper.toIconSetCode(set.type)), 0, data, 0 + offset, 4);
		// Bit 0x1 marks a custom set, 0x2 a hidden value and 0x4 a reversed order; all fit in the
		// low byte that is stored.
		short mask = (short)0x0000;
		if (!set.getShowValue())
		{
			mask = (short)(mask | 0x0002);
		}
		if (set.reverse)
		{
			mask = (short)(mask | 0x0004);
		}

		if (set.isCustom())
		{
			mask = (short)(mask | 0x0001);
		}
		data[4 + offset] = (byte)mask;
	}
}
