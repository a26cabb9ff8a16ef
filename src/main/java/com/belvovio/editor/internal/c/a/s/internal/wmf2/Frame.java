/*
 * Reads a 22-byte placeable metafile header: a fixed 32-bit key, the bounding rectangle and the
 * units per inch, then a checksum that must equal the XOR of the ten 16-bit words before it. A
 * wrong key or checksum is reported with RenderException.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmf2;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.codec3.ByteUtils;
import java.awt.Rectangle;

public final class Frame
{
	public Rectangle bounds;

	boolean flippedX = false;

	boolean flippedY = false;

	public short unitsPerInch;

	public int read(byte[] buffer, int start) throws RenderException
	{
		final int key0 = 0x9AC6CDD7;

		if (ByteUtils.readInt(buffer, start) != key0)
		{
			throw new RenderException("Error reading WMFPlaceableHeader");
		}
		else
		{
			int keyCheck = 0;

			// start is not advanced past the key, so its two halves are reread here as the first
			// checksum words.
			short keyPartial = ByteUtils.readShort(buffer, start);
			keyCheck ^= keyPartial;
			start += 2;

			keyPartial = ByteUtils.readShort(buffer, start);
			keyCheck ^= keyPartial;
			start += 2;

			keyPartial = ByteUtils.readShort(buffer, start);
			keyCheck ^= keyPartial;
			start += 2;

			// Only the next four reads move start past the rectangle, which adds its words to the
			// checksum.
			bounds = ByteUtils.readRectangleShort(buffer, start);

			keyPartial = ByteUtils.readShort(buffer, start);
			keyCheck ^= keyPartial;
			start += 2;

			keyPartial = ByteUtils.readShort(buffer, start);
			keyCheck ^= keyPartial;
			start += 2;

			keyPartial = ByteUtils.readShort(buffer, start);
			keyCheck ^= keyPartial;
			start += 2;

			keyPartial = ByteUtils.readShort(buffer, start);
			keyCheck ^= keyPartial;
			start += 2;

			// Example: x 100 and width -40 become x 60 and width 40, and flippedX is set.
			if (bounds.width < 0)
			{
				bounds.x = bounds.x + bounds.width;
				bounds.width = -bounds.width;
				flippedX = true;
			}

			if (bounds.height < 0)
			{
				bounds.y = bounds.y + bounds.height;
				bounds.height = -bounds.height;
				flippedY = true;
			}

			// The raw value enters the checksum before the 1440 default replaces a value below 1.
			unitsPerInch = ByteUtils.readShort(buffer, start);
			keyCheck ^= unitsPerInch;
			start += 2;

			if (unitsPerInch < 1)
			{
				unitsPerInch = 1440;
			}

			// the reserved value is also folded into the checksum as two shorts below
			ByteUtils.readInt(buffer, start);

			keyPartial = ByteUtils.readShort(buffer, start);
			keyCheck ^= keyPartial;
			start += 2;

			keyPartial = ByteUtils.readShort(buffer, start);
			keyCheck ^= keyPartial;
			start += 2;

			// Only the low 16 bits of the int sum are compared, so sign extension of the shorts is
			// harmless.
			if ((short) (keyCheck ^ ByteUtils.readShort(buffer, start)) != 0)
			{
				throw new RenderException("Error reading WMFPlaceableHeader");
			}

			ByteUtils.readShort(buffer, start);

			return 0x16;
		}
	}
}
