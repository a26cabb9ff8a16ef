/*
 * Reads four signed 32-bit fields (version, type, size and object count) into the inherited
 * MetaHeader fields. It throws MetafileException when the version is outside 1 to 8 or when type
 * or size is below 1.
 */
package com.belvovio.editor.internal.wmf.header;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

public final class Clipboard32Header extends MetaHeader
{
	@Override
	public int read(byte[] buf, int offset) throws MetafileException
	{
		this.version = ByteUtil.readInt(buf, offset);
		offset += 4;

		if (this.version < 1 || this.version > 8)
			throw new MetafileException("Error reading WMFClipboard32Metaheader.");

		this.type = ByteUtil.readInt(buf, offset);
		offset += 4;

		if (this.type < 1)
			throw new MetafileException("Error reading WMFClipboard32Metaheader.");

		this.size = ByteUtil.readInt(buf, offset);
		offset += 4;

		if (this.size < 1)
			throw new MetafileException("Error reading WMFClipboard32Metaheader.");

		this.objects = ByteUtil.readInt(buf, offset);
		offset += 4;

		// Four 4-byte fields make up the fixed 16 bytes reported as consumed.
		return 16;
	}
}
