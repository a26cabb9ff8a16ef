/*
 * Holds one sector record, made of first and last sector keys plus size and length references,
 * either parsed from a byte buffer in one of two layouts or built from given values. As a
 * PositionedCursor its position is the first sector key, setPosition replaces that key, and its
 * length is always 1; duplicate builds a new entry from the same values.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.BitConverter;

class SectorEntry implements PositionedCursor
{

	private PackedKey firstSector;
	private SectorRef size;
	private SectorRef length;
	private final PackedKey lastSector;
	private int format;
	private long cachedValue;

	/**
	 * Format 0 reads 64-bit size and length at offsets 8 and 16 and the last sector at 24, needing
	 * 28 bytes; any other format reads 32-bit values at 4, 8 and 12, needing 16.
	 */
	public SectorEntry(byte[] buffer, int format)
	{
		this.format = format;
		this.firstSector = new PackedKey(BitConverter.toUInt32(buffer, 0));
		// 64-bit version of header
		if (format == 0)
		{
			this.size = new SectorRef(BitConverter.toUInt64(buffer, 8));
			this.length = new SectorRef(BitConverter.toUInt64(buffer, 16));
			this.lastSector = new PackedKey(BitConverter.toUInt32(buffer, 24));
		}
		else
		{
			this.size = new SectorRef(BitConverter.toUInt32(buffer, 4));
			this.length = new SectorRef(BitConverter.toUInt32(buffer, 8));
			this.lastSector = new PackedKey(BitConverter.toUInt32(buffer, 12));
		}
	}

	public SectorEntry(PackedKey firstSector, SectorRef size, long length, PackedKey lastSector, int format)
	{
		this.firstSector = firstSector;
		this.size = size;
		this.length = SectorRef.of(length, format);
		this.lastSector = lastSector;
	}

	/**
	 * A size or length of zero becomes a default SectorRef instead of going through SectorRef.of.
	 */
	public SectorEntry(long firstSector, long size, long length, long lastSector, int format)
	{
		this.firstSector = new PackedKey(firstSector);
		this.size = size == 0 ? new SectorRef() : SectorRef.of(size, format);
		this.length = length == 0 ? new SectorRef() : SectorRef.of(length, format);
		this.lastSector = new PackedKey(lastSector);
	}

	public final PackedKey getLastSector()
	{
		return lastSector;
	}

	public final SectorRef getLengthRef()
	{
		return length;
	}

	public final void setLength(SectorRef length)
	{
		this.length = length;
	}

	public final SectorRef getSize()
	{
		return size;
	}

	public final void setSize(SectorRef size)
	{
		this.size = size;
	}

	public final PackedKey getFirstSector()
	{
		return firstSector;
	}

	@Override
	public final int getLength()
	{
		return 1;
	}

	@Override
	public final long getPosition()
	{
		return getFirstSector().getKey();
	}

	@Override
	public final void setPosition(long value)
	{
		firstSector = new PackedKey(value);
	}

	@Override
	public final PositionedCursor duplicate()
	{
		return new SectorEntry(firstSector, size, length.getRaw(), lastSector, format);
	}

	public final void setCachedValue(long value)
	{
		cachedValue = value;
	}
}
