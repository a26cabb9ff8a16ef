/*
 * Reads and writes a header whose second word gives its own length in 16-bit words. The nine
 * standard words go into fields, and any words beyond them are kept as raw bytes in extra so that
 * write can reproduce them. read requires version 1 or 2 and a length of at least 9 words.
 * headerLength reports the size in bytes and recordWords reports it in words.
 */
package com.belvovio.editor.internal.wmf.header;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

public final class WmfHeader
{
	short version = 1;
	short type = 768;
	int size;
	short objects;
	int maxRecord;
	short reserved;
	byte[] extra;

	public int read(byte[] buf, int offset) throws MetafileException
	{
		final int beginOffset = offset;

		this.version = ByteUtil.readShort(buf, offset);
		offset += 2;

		if (this.version < 1 || this.version > 2)
			throw new MetafileException("Error reading WMFHeader.");

		short headerLength = ByteUtil.readShort(buf, offset);
		offset += 2;
		// there may be extra bytes after the 9 words
		if (headerLength < 9)
			throw new MetafileException("Error reading WMFHeader.");

		this.type = ByteUtil.readShort(buf, offset);
		offset += 2;
		this.size = ByteUtil.readInt(buf, offset);
		offset += 4;
		this.objects = ByteUtil.readShort(buf, offset);
		offset += 2;
		this.maxRecord = ByteUtil.readInt(buf, offset);
		offset += 4;
		// reserved word is skipped
		offset += 2;

		// The length is counted in words, so 11 words mean 22 bytes: 18 for the standard fields
		// and 4 copied into extra.
		int headerBytes = headerLength * 2;
		if (offset - beginOffset < headerBytes)
		{
			this.extra = new byte[headerBytes - offset + beginOffset];
			System.arraycopy(buf, offset, this.extra, 0, this.extra.length);
		}

		// The declared length is returned instead of the 18 bytes parsed, so the caller also skips
		// any extra bytes.
		return headerBytes;
	}

	public int headerLength()
	{
		return 9 * 2 + (this.extra != null ? this.extra.length : 0);
	}

	public int write(byte[] buf, int offset)
	{
		ByteUtil.writeShort(buf, offset, this.version);
		offset += 2;

		// The length is taken from extra rather than from the value read, so a header that had
		// extra bytes is written back with the same length.
		ByteUtil.writeShort(buf, offset, recordWords());
		offset += 2;

		ByteUtil.writeShort(buf, offset, this.type);
		offset += 2;

		ByteUtil.writeInt(buf, offset, this.size);
		offset += 4;

		ByteUtil.writeShort(buf, offset, this.objects);
		offset += 2;

		ByteUtil.writeInt(buf, offset, this.maxRecord);
		offset += 4;

		ByteUtil.writeShort(buf, offset, (short)0); // reserved
		offset += 2;

		if (this.extra != null)
		{
			System.arraycopy(this.extra, 0, buf, offset, this.extra.length);
			offset += this.extra.length;
		}

		return offset;
	}

	public short recordWords()
	{
		// extra.length is even whenever read filled it, because 2 × headerLength and 18 are both
		// even.
		return (short)(9 + (this.extra != null ? this.extra.length / 2 : 0));
	}

	public short getType() {
		return type;
	}

	public void setType(short type) {
		this.type = type;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getEnd() {
		// Adds the stored size to the header length counted in words.
		return getSize() + recordWords();
	}

	public short getVersion() {
		return version;
	}

	public void setVersion(short version) {
		this.version = version;
	}

	public short getObjects() {
		return objects;
	}

	public void setObjects( short objects ) {
		this.objects = objects;
	}

	public int getMaxRecord() {
		return maxRecord;
	}

	public void setMaxRecord( int maxRecord ) {
		this.maxRecord = maxRecord;
	}

	/**
	 * read skips this word without assigning the field, so the value stays 0.
	 */
	public short getReserved() {
		return reserved;
	}
}
