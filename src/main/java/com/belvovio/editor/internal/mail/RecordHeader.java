/*
 * Parses a fixed sequence of header fields from the start of a byte array with BitConverter,
 * advancing a running offset by each field's width. Unsigned 16-bit fields land in ints and
 * unsigned 32-bit fields land in longs, so none of those values turns negative.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.BitConverter;

class RecordHeader
{
	int version;
	int revision;
	int flags;
	long tableOffset;
	long tableSize;
	long rootOffset;
	long rootSize;
	long reserved;
	long sectorSize;
	long miniSectorSize;
	long firstSector;
	long miniStreamSector;
	long miniStreamSize;
	long checksum;
	long timestamp;

	RecordHeader(byte[] buffer)
	{
		// The fields span 66 bytes, so the buffer must hold at least that many bytes from index 0.
		int offset = 0;

		this.version = BitConverter.toUInt16(buffer, offset);
		offset += 2;

		this.revision = BitConverter.toUInt16(buffer, offset);
		offset += 2;

		this.flags = BitConverter.toUInt16(buffer, offset);
		offset += 2;

		this.tableOffset = BitConverter.toUInt32(buffer, offset);
		offset += 4;

    	this.tableSize = BitConverter.toUInt32(buffer, offset);
		offset += 4;

		this.rootOffset = BitConverter.toUInt32(buffer, offset);
		offset += 4;

		// This field, miniStreamSize and timestamp take 8 bytes each; every other field after
		// flags takes 4.
		this.rootSize = BitConverter.toUInt64(buffer, offset);
		offset += 8;

		this.reserved = BitConverter.toUInt32(buffer, offset);
		offset += 4;

    	this.sectorSize = BitConverter.toUInt32(buffer, offset);
		offset += 4;

		this.miniSectorSize = BitConverter.toUInt32(buffer, offset);
		offset += 4;

		this.firstSector = BitConverter.toUInt32(buffer, offset);
		offset += 4;

		this.miniStreamSector = BitConverter.toUInt32(buffer, offset);
		offset += 4;

		this.miniStreamSize = BitConverter.toUInt64(buffer, offset);
		offset += 8;

		this.checksum = BitConverter.toUInt32(buffer, offset);
		offset += 4;

		this.timestamp = BitConverter.toUInt64(buffer, offset);
		offset += 8;
	}
}
