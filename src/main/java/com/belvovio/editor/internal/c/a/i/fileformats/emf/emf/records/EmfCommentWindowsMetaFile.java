package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 * Description: Represents the EMR_COMMENT_WINDOWS_METAFILE record type: a WMF metafile embedded in an EMF one.
 */
public final class EmfCommentWindowsMetaFile extends EmfCommentPublicRecordType
{
	/**
	 * Initializes a new instance of the EmfCommentWindowsMetaFile class.
	 *
	 * @param record A EmfRecord instance, owner of this attribute structure.
	 */
	public EmfCommentWindowsMetaFile(EmfRecord record)
	{
		super(record);
	}

	/**
	 * The 16-bit version of the operating system that generated the embedded metafile.
	 */
	private short version;
	/**
	 * The checksum of the embedded metafile.
	 */
	private int checksum;
	/**
	 * Reserved flags; they must be 0.
	 */
	private int flags;
	/**
	 * The size, in bytes, of the embedded metafile that follows.
	 */
	private int winMetafileSize;

	public short getVersion()
	{
		return version;
	}

	public void setVersion(short value)
	{
		version = value;
	}

	public int getChecksum()
	{
		return checksum;
	}

	public void setChecksum(int value)
	{
		checksum = value;
	}

	public int getFlags()
	{
		return flags;
	}

	public void setFlags(int value)
	{
		flags = value;
	}

	public int getWinMetafileSize()
	{
		return winMetafileSize;
	}

	public void setWinMetafileSize(int value)
	{
		winMetafileSize = value;
	}
}
