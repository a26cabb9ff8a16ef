package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfheaders.WmfHeader;

/**
 * Contains information about a Windows Metafile.
 */
public final class MetaHeader
{
	/**
	 * These fields are copied once from the header passed to the constructor. Setters change only
	 * this object, never the header they came from.
	 */
	private short type;
	private short headerSize;
	private short version;
	private int size;
	private short noObjects;
	/**
	 * Measured in 16-bit words, not bytes as size and headerSize are.
	 */
	private int maxRecord;
	private short noParameters;

	/**
	 * Initializes a new instance of the {@link MetaHeader} class.
	 * 
	 * @param internalMetafile
	 *            the WMF header to copy the values from.
	 */
	public MetaHeader(WmfHeader internalMetafile)
	{
		// All values are read here, so later changes to the source header do not reach this
		// object. A null header fails here with the JVM's NullPointerException.
		type = internalMetafile.getType();
		version = internalMetafile.getVersion();
		size = internalMetafile.getFileSize();
		headerSize = internalMetafile.getHeaderWords();
		maxRecord = internalMetafile.getMaxRecord();
		noObjects = internalMetafile.getNumberOfObjects();
		noParameters = internalMetafile.getNumberOfParameters();
	}

	/**
	 * Gets a flag that specifies the type of the metafile.
	 * <p>
	 * Returns a <see cref="short"/> that contains a flag that specifies the type
	 * of the metafile.
	 */
	public short getType()
	{
		return type;
	}

	public void setType(short value)
	{
		type = value;
	}

	/**
	 * Gets the size of the header.
	 * <p>
	 * Returns a <see cref="short"/> that contains the size of the header, in
	 * bytes.
	 */
	public short getHeaderSize()
	{
		return headerSize;
	}

	public void setHeaderSize(short value)
	{
		headerSize = value;
	}

	/**
	 * Gets the version of the file format used for the metafile.
	 * <p>
	 * Returns a <see cref="short"/> that indicates the version of the file format
	 * used for the metafile.
	 */
	public short getVersion()
	{
		return version;
	}

	public void setVersion(short value)
	{
		version = value;
	}

	/**
	 * Gets the size of the metafile.
	 * <p>
	 * Returns an <see cref="int"/> that contains the size of the metafile, in
	 * bytes.
	 */
	public int getSize()
	{
		return size;
	}

	public void setSize(int value)
	{
		size = value;
	}

	/**
	 * Gets the number of objects in the file.
	 * <p>
	 * Returns a <see cref="short"/> that contains the number of objects in the
	 * file.
	 */
	public short getNoObjects()
	{
		return noObjects;
	}

	public void setNoObjects(short value)
	{
		noObjects = value;
	}

	/**
	 * Gets the size of the largest record in the metafile.
	 * <p>
	 * Returns an <see cref="int"/> that contains the size of the largest record,
	 * in 16-bit words.
	 */
	public int getMaxRecord()
	{
		return maxRecord;
	}

	public void setMaxRecord(int value)
	{
		maxRecord = value;
	}

	/**
	 * Gets the number of members in the metafile.
	 * <p>
	 * Returns a <see cref="short"/> that contains the number of members in the
	 * meta-file.
	 */
	public short getNoParameters()
	{
		return noParameters;
	}

	public void setNoParameters(short value)
	{
		noParameters = value;
	}
}
