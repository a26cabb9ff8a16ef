/*
 * Parses a fixed header of eight unsigned 32-bit fields and one 16-bit escape code from an escape
 * record, then copies every byte after it into data. isValid checks the parsed fields against
 * fixed constants and against the copied length. hasValidSignature checks only the leading 32-bit
 * value of raw bytes, without building a header.
 */
package com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.escapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

public class EnhancedMetafileHeader
{
	/// <summary>
	/// Structure without data occupies 34 bytes.
	/// </summary>
	private static final int minHeaderSize = 34;
	
	private static final int magicNumber = 0x43464D57;
	
	private static final int expectedVersion = 0x00000001;
	
	private static final int expectedResolution = 0x00010000;
	
	private final long signature; // magic number
	private final long version;
	private final long resolution;
	public final int escapeCode;
	private final long reserved; // must be zero
	public final long frameWidth;
	public final long dataSize;
	public final long frameHeight;
	public final long dataOffset;	
	
	public final byte[] data;	
	
	public EnhancedMetafileHeader(byte[] recordData)
	{
		// Shorter input throws ImageFormatException before any field is read, so every read below
		// stays inside the array.
		if (recordData.length < minHeaderSize) 
			throw new ImageFormatException("META_ESCAPE_ENHANCED_METAFILE record is too short.");
		
		int p = 0;
		this.signature = BinaryIO.readUInt32(recordData, p); p += 4;
		this.version = BinaryIO.readUInt32(recordData, p); p += 4;
		this.resolution = BinaryIO.readUInt32(recordData, p); p += 4;
		this.escapeCode = BinaryIO.readUInt16(recordData, p); p += 2;
		this.reserved = BinaryIO.readUInt32(recordData, p); p += 4;
		this.frameWidth = BinaryIO.readUInt32(recordData, p); p += 4;
		this.dataSize = BinaryIO.readUInt32(recordData, p); p += 4;
		this.frameHeight = BinaryIO.readUInt32(recordData, p); p += 4;
		this.dataOffset = BinaryIO.readUInt32(recordData, p); p += 4;
		// Checked only when assertions are enabled: eight four-byte fields plus one two-byte field
		// give 34.
		assert(p == minHeaderSize);
		
		// For a 134-byte record this copies 100 bytes; a record of exactly 34 bytes yields an
		// empty data array.
		int dataLen = recordData.length - p;
		this.data = new byte[dataLen];
		System.arraycopy(recordData, p, this.data, 0, dataLen);
	}
	
	public static boolean hasValidSignature(byte[] data)
	{
		// Arrays of 4 bytes or fewer give 0, which never matches the nonzero constant.
		long sig = (data.length > 4) ? BinaryIO.readUInt32(data, 0) : 0;
		return sig == magicNumber;
	}
	
	public boolean isValid()
	{
		// 8 * 1024 is 8192 bytes.
		final long maxDataSize = 8 * 1024;
		
		// frameWidth, frameHeight, escapeCode and dataOffset are not checked.
		if (this.signature != magicNumber) return false;
		if (this.version != expectedVersion) return false;
		if (this.resolution != expectedResolution) return false;
		if (this.reserved != 0) return false;
		if (this.dataSize > maxDataSize) return false; 
		// dataSize must equal the bytes actually copied, so a 100-byte tail passes only with a
		// dataSize of 100.
		if (this.dataSize != this.data.length) return false;		
		return true;
	}
}
