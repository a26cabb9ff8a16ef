/*
 * Parses and writes a 22-byte header made of a fixed 32-bit key, a reserved word, a rectangle, a
 * units word, a reserved 32-bit value and a checksum equal to the XOR of the ten 16-bit words
 * before it. read checks the key and the checksum, and turns a mirrored rectangle into a normal
 * one while noting the mirroring in flipX and flipY. write emits the stored rectangle as x, y,
 * x+width, y+height and does not consult the flip flags.
 */
package com.belvovio.editor.internal.wmf.header;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import java.awt.Rectangle;

public final class PlaceableHeader
{
	public Rectangle bounds;
	boolean flipX = false;
	boolean flipY = false;
	public short units;

	public int read(byte[] buf, int offset) throws MetafileException
	{
		if (ByteUtil.readInt(buf, offset) != -1698247209)
			throw new MetafileException("Error reading WMFPlaceableHeader");

		// the checksum starts with the two words of the key
		short checkSum = ByteUtil.readShort(buf, offset);
		offset += 2;

		checkSum ^= ByteUtil.readShort(buf, offset);
		offset += 2;

		checkSum ^= ByteUtil.readShort(buf, offset);
		offset += 2;

		bounds = ByteUtil.readRectShort(buf, offset);
		// The four rectangle words are read once as a rectangle and then XORed into the checksum
		// one at a time.
		checkSum ^= ByteUtil.readShort(buf, offset);
		offset += 2;
		checkSum ^= ByteUtil.readShort(buf, offset);
		offset += 2;
		checkSum ^= ByteUtil.readShort(buf, offset);
		offset += 2;
		checkSum ^= ByteUtil.readShort(buf, offset);
		offset += 2;

		if (bounds.width < 0)
		{
			// A negative extent is made positive by moving the origin. For example, x=100 with
			// width=-40 becomes x=60, width=40, with flipX set.
			bounds.x += bounds.width;
			bounds.width = -bounds.width;
			flipX = true;
		}

		if (bounds.height < 0)
		{
			bounds.y += bounds.height;
			bounds.height = -bounds.height;
			flipY = true;
		}

		units = ByteUtil.readShort(buf, offset);
		checkSum ^= units;
		offset += 2;

		// The 1440 fallback is applied after units has been added to the checksum, so the check
		// still uses the word stored in the header.
		if (units < 1)
		{
			units = 1440;
		}

		ByteUtil.readInt(buf, offset);
		checkSum ^= ByteUtil.readShort(buf, offset);
		offset += 2;
		checkSum ^= ByteUtil.readShort(buf, offset);
		offset += 2;
		// XORing in the stored checksum leaves 0 only when that checksum matches the earlier
		// words. The offset is not advanced past it, and the returned 22 covers the whole header.
		checkSum ^= ByteUtil.readShort(buf, offset);

		if (checkSum != 0)
			throw new MetafileException("Error reading WMFPlaceableHeader");

		ByteUtil.readShort(buf, offset);
		return 22;
	}

	public int size()
	{
		return 22;
	}

	public int write(byte[] buf, int offset)
	{
		short flags = 0;

		ByteUtil.writeInt(buf, offset, -1698247209);
		offset += 4;
		int checkSum = flags ^ 0x5711;

		ByteUtil.writeShort(buf, offset, (short)0); // reserved
		offset += 2;

		short leftCoord = (short)this.bounds.x;
		checkSum ^= leftCoord;
		ByteUtil.writeShort(buf, offset, leftCoord);
		offset += 2;

		short topCoord = (short)this.bounds.y;
		checkSum ^= topCoord;
		ByteUtil.writeShort(buf, offset, topCoord);
		offset += 2;

		// Right and bottom are rebuilt as origin plus extent and then truncated to short.
		short rightCoord = (short)(this.bounds.x + this.bounds.width);
		checkSum ^= rightCoord;
		ByteUtil.writeShort(buf, offset, rightCoord);
		offset += 2;

		short bottomCoord = (short)(this.bounds.y + this.bounds.height);
		checkSum ^= bottomCoord;
		ByteUtil.writeShort(buf, offset, bottomCoord);
		offset += 2;

		checkSum ^= this.units;
		ByteUtil.writeShort(buf, offset, this.units);
		offset += 2;

		ByteUtil.writeInt(buf, offset, 0);
		offset += 4;

		ByteUtil.writeShort(buf, offset, (short)checkSum);
		offset += 2;

		return offset;
	}
}
