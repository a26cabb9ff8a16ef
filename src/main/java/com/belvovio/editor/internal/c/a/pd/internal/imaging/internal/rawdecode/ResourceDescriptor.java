/*
 * Describes an image resource by its length, pixel size, byte-sized encoding parameters, MIME
 * type, description and flag count. Three constructors chain to the full one, so every instance is
 * built with all fields assigned, and the shorter forms fill the trailing arguments with defaults.
 * After construction, each field can be changed through its setter without checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class ResourceDescriptor
{
	/**
	 * length is a long that is independent of width and height; nothing here derives it from them.
	 */
	private long length;
	private int width;
	private int height;
	/**
	 * The eight encoding fields are signed bytes, so (byte)200 stored as bitDepth reads back as
	 * -56 and needs & 0xFF to recover 200.
	 */
	private byte bitDepth;
	private byte colorType;
	private byte compression;
	private byte filter;
	private byte interlace;
	private byte channelCount;
	private byte sampleSize;
	private byte rowAlignment;
	/**
	 * mimeType and description are stored as passed, including null.
	 */
	private String mimeType;
	private String description;
	/**
	 * flagCount is an int that nothing here ties to any other field.
	 */
	private int flagCount;

	/**
	 * Only this full constructor assigns fields; the other two delegate to it.
	 */
	public ResourceDescriptor(long length, int width, int height, byte bitDepth, byte colorType,
			byte compression, byte filter, byte interlace, byte channelCount, byte sampleSize, byte rowAlignment,
			String mimeType, String description, int flagCount)
	{
		this.length = length;
		this.width = width;
		this.height = height;
		this.bitDepth = bitDepth;
		this.colorType = colorType;
		this.compression = compression;
		this.filter = filter;
		this.interlace = interlace;
		this.channelCount = channelCount;
		this.sampleSize = sampleSize;
		this.rowAlignment = rowAlignment;
		this.mimeType = mimeType;
		this.description = description;
		this.flagCount = flagCount;
	}

	public ResourceDescriptor(long length, int width, int height, byte bitDepth, byte colorType,
			byte compression, byte filter, byte interlace, byte channelCount, byte sampleSize, byte rowAlignment,
			String mimeType, String description)
	{
		// Omitting flagCount gives it the value 0.
		this(length, width, height, bitDepth, colorType, compression, filter, interlace, channelCount, sampleSize, rowAlignment, mimeType, description, 0);
	}

	public ResourceDescriptor(long length, int width, int height, byte bitDepth, byte colorType,
			byte compression, byte filter, byte interlace, byte channelCount, byte sampleSize, byte rowAlignment,
			String mimeType)
	{
		// Omitting description and flagCount gives StringUtils.EMPTY and 0.
		this(length, width, height, bitDepth, colorType, compression, filter, interlace, channelCount, sampleSize, rowAlignment, mimeType, StringUtils.EMPTY, 0);
	}

	public long getLength()
	{
		return length;
	}

	public void setLength(long length)
	{
		this.length = length;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public byte getBitDepth()
	{
		return bitDepth;
	}

	public void setBitDepth(byte bitDepth)
	{
		this.bitDepth = bitDepth;
	}

	public byte getColorType()
	{
		return colorType;
	}

	public void setColorType(byte colorType)
	{
		this.colorType = colorType;
	}

	public byte getCompression()
	{
		return compression;
	}

	public void setCompression(byte compression)
	{
		this.compression = compression;
	}

	public byte getFilter()
	{
		return filter;
	}

	public void setFilter(byte filter)
	{
		this.filter = filter;
	}

	public byte getInterlace()
	{
		return interlace;
	}

	public void setInterlace(byte interlace)
	{
		this.interlace = interlace;
	}

	public byte getChannelCount()
	{
		return channelCount;
	}

	public void setChannelCount(byte channelCount)
	{
		this.channelCount = channelCount;
	}

	public byte getSampleSize()
	{
		return sampleSize;
	}

	public void setSampleSize(byte sampleSize)
	{
		this.sampleSize = sampleSize;
	}

	public byte getRowAlignment()
	{
		return rowAlignment;
	}

	public void setRowAlignment(byte rowAlignment)
	{
		this.rowAlignment = rowAlignment;
	}

	public String getMimeType()
	{
		return mimeType;
	}

	public void setMimeType(String mimeType)
	{
		this.mimeType = mimeType;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public int getFlagCount()
	{
		return flagCount;
	}

	public void setFlagCount(int flagCount)
	{
		this.flagCount = flagCount;
	}
}
