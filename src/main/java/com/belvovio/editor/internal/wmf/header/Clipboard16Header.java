/*
 * Reads four signed 16-bit fields (version, type, size and object count) into the fields inherited
 * from MetaHeader. It throws MetafileException when the version is outside 1 to 8 or when type or
 * size is below 1.
 */
package com.belvovio.editor.internal.wmf.header;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

public final class Clipboard16Header extends MetaHeader
{
	@Override
	public int read(byte[] buf, int offset) throws MetafileException
	{
		this.version = ByteUtil.readShort(buf, offset);
		offset += 2;

		if (this.version < 1 || this.version > 8)
			throw new MetafileException("Error reading WMFClipboard16Metaheader.");

		this.type = ByteUtil.readShort(buf, offset);
		offset += 2;

		if (this.type < 1)
			throw new MetafileException("Error reading WMFClipboard16Metaheader.");

		this.size = ByteUtil.readShort(buf, offset);
		offset += 2;

		if (this.size < 1)
			throw new MetafileException("Error reading WMFClipboard16Metaheader.");

		this.objects = ByteUtil.readShort(buf, offset);
		offset += 2;

		// The result is always 8 bytes consumed, four 2-byte fields, whatever values were read.
		return 8;
	}
}
