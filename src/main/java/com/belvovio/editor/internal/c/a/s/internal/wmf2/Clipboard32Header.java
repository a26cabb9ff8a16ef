/*
 * Reads the 32-bit form of the clipboard metafile header as four ints into the Region2 fields. It
 * applies the same range checks as the 16-bit header and returns 16, the bytes consumed.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmf2;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.codec3.ByteUtils;

public final class Clipboard32Header extends Region2
{
	@Override
	public int read(byte[] buffer, int start) throws RenderException
	{
		version = ByteUtils.readInt(buffer, start);
		start += 4;

		if (version < 0x01 || version > 0x08)
		{
			throw new RenderException("Error reading WMFClipboard32Metaheader.");
		}

		size = ByteUtils.readInt(buffer, start);
		start += 4;

		if (size < 0x01)
		{
			throw new RenderException("Error reading WMFClipboard32Metaheader.");
		}

		type = ByteUtils.readInt(buffer, start);
		start += 4;

		if (type < 0x01)
		{
			throw new RenderException("Error reading WMFClipboard32Metaheader.");
		}

		reserved = ByteUtils.readInt(buffer, start);
		start += 4;

		// Four 4-byte fields make 0x10 bytes, whatever values the fields hold.
		return 0x10;
	}
}
