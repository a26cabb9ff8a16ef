package com.belvovio.editor.internal.wmf.header;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;

/**
 * Clipboard metaheader that may precede a WMF (the METAFILEPICT fields): the mapping mode, the
 * extents of the picture and the metafile handle. Clipboard16Header reads them as shorts,
 * Clipboard32Header as ints.
 */
public abstract class MetaHeader
{
	/**
	 * The mapping mode, 1 to 8.
	 */
	int version;
	/**
	 * The horizontal extent.
	 */
	int type;
	/**
	 * The vertical extent.
	 */
	int size;
	/**
	 * The metafile handle, kept as read.
	 */
	int objects;

	/**
	 * Reads the header at offset; returns the number of bytes it takes.
	 */
	public abstract int read(byte[] buf, int offset) throws MetafileException;

	public int getMapMode()
	{
		return this.version;
	}

	public int getExtentX()
	{
		return this.type;
	}

	public int getExtentY()
	{
		return this.size;
	}
}
