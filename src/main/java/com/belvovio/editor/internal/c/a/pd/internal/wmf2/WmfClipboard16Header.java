/*
 * Reads a clipboard metafile header of four 16-bit values: version must be 1 to 8, width and
 * height must each be at least 1, and size is not checked. It throws WmfParseException at the
 * first failed check and otherwise returns 8, the number of bytes consumed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

final class WmfClipboard16Header extends MetaHeaderBase
{
	@Override
	int readHeader(byte[] buff, int offset) throws WmfParseException
	{
		version = ByteReader.readShort(buff, offset);
		offset += 2;
		if (version < 1 || version > 8)
			throw new WmfParseException("Error reading WMFClipboard16Metaheader.");
		width = ByteReader.readShort(buff, offset);
		offset += 2;
		if (width < 1)
			throw new WmfParseException("Error reading WMFClipboard16Metaheader.");
		height = ByteReader.readShort(buff, offset);
		offset += 2;
		if (height < 1)
			throw new WmfParseException("Error reading WMFClipboard16Metaheader.");
		size = ByteReader.readShort(buff, offset);
		offset += 2;
		return 8;
	}
}
