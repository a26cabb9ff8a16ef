/*
 * Builds the 9-byte payload of a record with id 1100 from a slicer cache. Bytes 4-7 take
 * cacheIndex and byte 8 collects flags.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.SlicerCache;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class SlicerCacheRecord2 extends BaseRecord
{
	SlicerCacheRecord2(SlicerCache res)
	{
		this.recordId = 1100;
		this.data = new byte[9];
		System.arraycopy(ByteConverter2.getBytes(res.cacheIndex), 0, this.data, 4, 4);
		// Byte 8 takes 1 for sort order 0 and 2 for sort order 1, then 8 for cross filter type 2
		// and 4 for type 1, then 16 and 32 for the two booleans. Sort order 1, type 1 and
		// showMissingItems together give 22.
		if (res.sortOrder == 0)
			this.data[8] |= 1;
		else if (res.sortOrder == 1)
			this.data[8] |= 2;
	
		if (res.getCrossFilterType() == 2)
			this.data[8] |= 8;
		else if (res.getCrossFilterType() == 1)
			this.data[8] |= 4;
	
		if (res.showMissingItems)
			this.data[8] |= 16;
	
		if (res.hideNoDataItems)
			this.data[8] |= 32;
	}
}
