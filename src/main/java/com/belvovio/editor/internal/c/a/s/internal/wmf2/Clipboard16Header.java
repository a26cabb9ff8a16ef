/*
 * Reads a 16-bit clipboard metafile header of four shorts into the Region2 fields. A version
 * outside 1 to 8, or a size or type below 1, is rejected with RenderException; otherwise it
 * returns 8, the bytes consumed.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmf2;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.codec3.ByteUtils;

public final class Clipboard16Header extends Region2
{
	@Override
	public int read(byte[] buffer, int start) throws RenderException
	{
		version = ByteUtils.readShort(buffer, start);
		start += 2;

		if (version < 0x01 || version > 0x08)
		{
			throw new RenderException("Error reading WMFClipboard16Metaheader.");
		}

		// Shorts are signed, so a stored value of 0x8000 or more reads as negative and fails this
		// check.
		size = ByteUtils.readShort(buffer, start);
		start += 2;

		if (size < 0x01)
		{
			throw new RenderException("Error reading WMFClipboard16Metaheader.");
		}

		type = ByteUtils.readShort(buffer, start);
		start += 2;

		if (type < 0x01)
		{
			throw new RenderException("Error reading WMFClipboard16Metaheader.");
		}

		reserved = ByteUtils.readShort(buffer, start);
		start += 2;

		return 0x08;
	}
}
