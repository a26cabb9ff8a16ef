package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

/**
 * Base of the clipboard metafile headers (METAFILEPICT, 16- and 32-bit): the subclass fills the fields and
 * returns the bytes it consumed.
 */
abstract class MetaHeaderBase
{
	int version;
	int width;
	int height;
	int size;

	abstract int readHeader(byte[] buff, int offset) throws WmfParseException;
}
