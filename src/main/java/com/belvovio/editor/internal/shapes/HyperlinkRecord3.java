/*
 * Serializes a cached value as a count, a 16-byte block, an 8-byte timestamp and the label, sizing
 * the buffer at 32 bytes plus two per label character.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class HyperlinkRecord3 extends BaseRecord
{
	HyperlinkRecord3(CachedValue cached)
	{
		recordId = 0x0190;

		int length = 32;
		// A null label adds nothing to the length.
		if (cached.label != null)
		{
			length += cached.label.length() * 2;
		}
		data = new byte[length];

		int offset = 0;
		System.arraycopy(ByteConverter2.getBytes(cached.count), 0, data, offset, 4);
		offset += 4;

		System.arraycopy(cached.data, 0, data, offset, 16);
		offset += 16;

		writeDateTime(cached.timestamp, offset);
		offset += 8;

		writeString(cached.label, offset);
	}
}
