/*
 * Builds record 223, a 26-byte grouping-range record. It holds a group type code, a flag byte,
 * then start, end and step as 8-byte values. Start and end come from dates when the group type is
 * nonzero and from numbers otherwise.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class PivotRangeRecord extends BaseRecord
{
	PivotRangeRecord (SxRng rng)
	{
		this.recordId = 223;
		this.data = new byte[26];

		this.data[0] = (byte)EnumMapper.toRecordCode(rng.groupType);
		byte flags = 0;
		if(rng.autoStart)
		{
			flags |= 0x01;
		}
		if(rng.autoEnd)
		{
			flags |= 0x02;
		}
		// Bit 0x04 is set by the same nonzero-type test that picks the date fields below.
		if(rng.groupType != 0)
		{
			flags |= 0x04;
		}
		this.data[1] = flags;
		// Layout: type, flags, start (8 bytes), end (8 bytes), step (8 bytes)
		if(rng.groupType != 0)
		{
			System.arraycopy(ByteConverter2.getBytes(CellsHelper.getDoubleFromDateTime(rng.startDate, false)), 0, this.data, 2, 8);
			System.arraycopy(ByteConverter2.getBytes(CellsHelper.getDoubleFromDateTime(rng.endDate, false)), 0, this.data, 10, 8);
		}
		else
		{
			System.arraycopy(ByteConverter2.getBytes(rng.startValue), 0, this.data, 2, 8);
			System.arraycopy(ByteConverter2.getBytes(rng.endValue), 0, this.data, 10, 8);
		}
		System.arraycopy(ByteConverter2.getBytes(rng.step), 0, this.data, 18, 8);
	}
}
