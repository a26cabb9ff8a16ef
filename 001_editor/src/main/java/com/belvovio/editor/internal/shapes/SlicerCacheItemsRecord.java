/*
 * Encodes slicer cache items as a 4-byte count followed by 5 bytes per item: the item id, then a
 * flag byte with bit 1 for selected and bit 2 for hidden; for example, 2 items give 14 bytes.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.SlicerCacheItemCollection;
import com.belvovio.editor.internal.codec.ByteConverter2;

class SlicerCacheItemsRecord extends BaseRecord
{
	SlicerCacheItemsRecord(SlicerCacheItemCollection items)
	{
		recordId = 1102;
		int count = items.getCount();
		data = new byte[4 + 5 * count];
		System.arraycopy(ByteConverter2.toBytes(count), 0, data, 0, 4);
		int pos = 4;
		SlicerCacheItem item;
		for (int i = 0; i < count; i++)
		{
			item = items.get(i);
			System.arraycopy(ByteConverter2.toBytes(item.id), 0, data, pos, 4);	// ID of item
			pos += 4;
			if (item.getSelected())
				data[pos] |= 1;
			if (item.hidden)
				data[pos] |= 2;
			pos++;
		}
	}
}
