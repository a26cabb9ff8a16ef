/*
 * Reads a clipboard metafile header of four 32-bit values: version must be 1 to 8, width and
 * height must each be at least 1, and size is not checked. It throws WmfParseException at the
 * first failed check and otherwise returns 16, the number of bytes consumed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

final class WmfClipboard32Header extends MetaHeaderBase
{
	@Override
	int readHeader(byte[] buff, int offset) throws WmfParseException
	{
		version = ByteReader.readInt(buff, offset);
		offset += 4;
		if (version < 1 || version > 8)
			throw new WmfParseException("Error reading WMFClipboard32Metaheader.");
		width = ByteReader.readInt(buff, offset);
		offset += 4;
		if (width < 1)
			throw new WmfParseException("Error reading WMFClipboard32Metaheader.");
		height = ByteReader.readInt(buff, offset);
		offset += 4;
		if (height < 1)
			throw new WmfParseException("Error reading WMFClipboard32Metaheader.");
		size = ByteReader.readInt(buff, offset);
		offset += 4;
		return 16;
	}
}
