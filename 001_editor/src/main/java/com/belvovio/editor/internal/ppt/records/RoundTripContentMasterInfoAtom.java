package com.belvovio.editor.internal.ppt.records;

/**
 * Round-trip content master information, record type 1054. Its body is kept as raw bytes and written back unchanged.
 */
public class RoundTripContentMasterInfoAtom extends BinaryDataRecord4
{
	RoundTripContentMasterInfoAtom()
	{
		super(1054);
	}
}
