/*
 * Splits an escape payload into a fixed 34-byte header of unsigned fields and a copy of the bytes
 * that follow. hasSignature lets callers test the first field before constructing, and isValid
 * compares the parsed fields with fixed expected values and with the payload length.
 */
package com.belvovio.editor.internal.imaging.vector.metafile.internal.escape;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;

public class MetaEscapeHeader
{
	/**
	 * The signature, version, revision and reserved fields are private and are read only by
	 * isValid.
	 */
	private final long signature;
	private final long version;
	private final long revision;
	public final int recordType;
	private final long reserved;
	public final long width;
	public final long dataSize;
	public final long xOffset;
	public final long yOffset;

	public final byte[] payload;

	public MetaEscapeHeader(byte[] rawData)
	{
		int i = 0;

		// Input shorter than the 34-byte header throws before any field is read. Exactly 34 bytes
		// is accepted and leaves an empty payload.
		if (rawData.length < 34)
			throw new EmfException2("META_ESCAPE_ENHANCED_METAFILE record is too short.");

		signature = BinaryReader2.readUnsignedInt(rawData, i);
		i += 4;

		version = BinaryReader2.readUnsignedInt(rawData, i);
		i += 4;

		revision = BinaryReader2.readUnsignedInt(rawData, i);
		i += 4;

		// This is the only two-byte field, so the remaining fields start at bytes 14, 18, 22, 26
		// and 30.
		recordType = BinaryReader2.readUnsignedShort(rawData, i);
		i += 2;

		reserved = BinaryReader2.readUnsignedInt(rawData, i);
		i += 4;

		width = BinaryReader2.readUnsignedInt(rawData, i);
		i += 4;

		dataSize = BinaryReader2.readUnsignedInt(rawData, i);
		i += 4;

		xOffset = BinaryReader2.readUnsignedInt(rawData, i);
		i += 4;

		yOffset = BinaryReader2.readUnsignedInt(rawData, i);
		i += 4;

		assert i == 34;

		int dataLength = rawData.length - i;
		payload = new byte[dataLength];
		System.arraycopy(rawData, i, payload, 0, dataLength);
	}

	public static boolean hasSignature(byte[] rawData)
	{
		// The test is strictly greater than 4, so an array of exactly 4 bytes returns false.
		if (rawData.length > 4)
			return BinaryReader2.readUnsignedInt(rawData, 0) == 0x43464D57L;
		else
			return false;
	}

	public boolean isValid()
	{
		if (signature != 0x43464D57L)
			return false;

		if (version != 1)
			return false;

		if (revision != 0x10000)
			return false;

		if (reserved != 0)
			return false;

		// dataSize must be at most 8192 and must equal the payload length. For example, a 40-byte
		// input leaves 6 payload bytes, so only a dataSize of 6 passes.
		if (dataSize > 8192)
			return false;

		if (dataSize != payload.length)
			return false;

		return true;
	}
}
