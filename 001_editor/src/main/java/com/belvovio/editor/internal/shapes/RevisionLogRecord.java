/*
 * Serializes a revision log collection into a fixed 46-byte record laid out as a flags word, two
 * 16-byte identifiers, the minimum revision id, the constant 2, a mode word and a two-byte history
 * length.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class RevisionLogRecord extends BaseRecord
{
	RevisionLogRecord(RevisionLogCollection rls)
	{
		recordId = 0x018E;
		data = new byte[46];

		int offset = 0;

		data[offset] = 0xD;

		if (rls.hasAuthor)
		{
			data[offset] |= 0x2;
		}

		offset += 2;

		byte[] guidBytes = rls.guidBytes;
		System.arraycopy(rls.guidBytes, 0, data, offset, 16);
		offset += 16;

		// When no user identifier is set, the collection's own identifier fills both 16-byte
		// slots.
		if (rls.userGuidBytes == null)
		{
			guidBytes = rls.guidBytes;
		}
		else
		{
			guidBytes =rls.userGuidBytes;
		}
		System.arraycopy(guidBytes, 0, data, offset, 16);
		offset += 16;

		System.arraycopy(ByteConverter2.getBytes(rls.minRevisionId), 0, data, offset, 4);
		offset += 4;

		System.arraycopy(ByteConverter2.getBytes(2), 0, data, offset, 4);
		offset += 4;

		// Bit 0 is set when formats are not tracked and bit 1 when history is kept, so both give
		// 3.
		int conflixMode = 0;
		if (!rls.trackFormats)
			conflixMode |= 0x1;
		if (rls.keepHistory)
			conflixMode |= 0x2;
		data[offset] = (byte)conflixMode;
		offset += 2;

		System.arraycopy(ByteConverter2.getBytes(rls.historyLength), 0, data, offset, 2);
		offset += 2;
	}
}
