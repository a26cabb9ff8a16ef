/*
 * Builds record 245 for a pivot field item: a 4-byte -1 header, then either a 4-byte length, the
 * item's raw bytes and a zeroed 4-byte tail, or eight zero bytes when the item has no raw bytes.
 */
package com.belvovio.editor.internal.shapes;

class BinaryRecord extends BaseRecord
{
	BinaryRecord(PivotFieldItem item)
	{
		recordId = 245;

		int dataLength = 4;
		if (item.rawBytes != null)
		{
			dataLength += 4 + item.rawBytes.length + 4;
		}
		else
		{
			dataLength += 4 + 4;
		}

		data = new byte[dataLength];
		System.arraycopy(com.belvovio.editor.internal.dotnet.System2.ByteConverter2.getBytes(-1), 0, data, 0, 4);

		if (item.rawBytes != null)
		{
			System.arraycopy(com.belvovio.editor.internal.dotnet.System2.ByteConverter2.getBytes(item.rawBytes.length),
							 0, data, 4, 4);
			System.arraycopy(item.rawBytes, 0, data, 8, item.rawBytes.length);
		}
	}
}
