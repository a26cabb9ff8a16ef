/*
 * Reads a metafile header: type 1 or 2, the header size in 16-bit words (at least 9), version,
 * size, object count and largest record, and then returns the header's length in bytes. Any header
 * words past the 18 fixed bytes are kept in extraData.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmf2;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.codec3.ByteUtils;

public final class Page2
{
	/**
	 * These defaults apply until read replaces them.
	 */
	short type = 1;

	short version = 0x0300;

	int size;

	short numberOfObjects;

	int maxRecord;

	short numberOfParameters;

	byte[] extraData;

	public int read(byte[] buffer, int start) throws RenderException
	{
		int recordOffset = start;

		type = ByteUtils.readShort(buffer, start);
		start += 2;

		if (type < 1 || type > 2)
		{
			throw new RenderException("Error reading WMFHeader.");
		}

		short headerSize = ByteUtils.readShort(buffer, start);
		start += 2;

		if (headerSize < 0x09)
		{
			throw new RenderException("Error reading WMFHeader.");
		}

		version = ByteUtils.readShort(buffer, start);
		start += 2;

		size = ByteUtils.readInt(buffer, start);
		start += 4;

		numberOfObjects = ByteUtils.readShort(buffer, start);
		start += 2;

		maxRecord = ByteUtils.readInt(buffer, start);
		start += 4;

		start += 2; // numberOfParameters is skipped

		// Example: a header size of 12 words gives 24 bytes; 18 of them are fixed fields, so the
		// remaining 6 bytes go to extraData.
		int footerSize = headerSize * 2;

		int footerEnd = start - recordOffset;

		if (footerEnd < footerSize)
		{
			extraData = new byte[footerSize - footerEnd];
			System.arraycopy(buffer, start, extraData, 0, extraData.length);
		}

		return footerSize;
	}

	public short getRecordSize()
	{
		// Counts words, 9 fixed plus half of extraData's bytes, so the example above gives 12.
		return (short) (9 + (extraData != null ? extraData.length / 2 : 0));
	}

	public short getVersion()
	{
		return version;
	}

	public int getSize()
	{
		return size;
	}

	public int getEndOffset()
	{
		return getSize() + getRecordSize();
	}

	public short getType()
	{
		return type;
	}

	public short getNumberOfObjects()
	{
		return numberOfObjects;
	}

	public int getMaxRecord()
	{
		return maxRecord;
	}

	public short getNumberOfParameters()
	{
		return numberOfParameters;
	}
}
