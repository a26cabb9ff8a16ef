/*
 * Builds a fixed four-byte record whose whole payload is the pivot area's filter count, converted
 * to a 32-bit value.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class PivotAreaRecord extends BaseRecord
{
	PivotAreaRecord(PivotArea pivotArea)
	{
		recordId = 0x00F9;
		data = new byte[4];

		System.arraycopy(ByteConverter2.getBytes(pivotArea.filters.getCount()), 0, data, 0, 4);

	}
}
