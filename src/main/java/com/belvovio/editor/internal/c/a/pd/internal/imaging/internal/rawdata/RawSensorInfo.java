/*
 * Mutable holder for raw sensor values: sample depth, a histogram, a sample count, bounds, row
 * layout, offsets, anchor and extent, plus flags. Setters store values as given with no checks,
 * and every field starts at zero except histogram.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdata;

public class RawSensorInfo
{
	/**
	 * Being a short, the depth is limited to the range -32768 to 32767.
	 */
	private short bitsPerSample;
	/**
	 * setHistogram keeps the caller's array itself rather than a copy, so the caller's later
	 * writes show through.
	 */
	private int[] histogram;

	/**
	 * The count can be set but not read through this class.
	 */
	private long sampleCount;

	/**
	 * Coordinates, sizes and offsets are 64-bit longs, so no range applies beyond that of long.
	 */
	private long minX;
	private long minY;
	private long maxX;
	private long maxY;

	private long stride;
	private long rowCount;
	private long baseOffset;
	private long tailOffset;
	private long headerOffset;
	private long footerOffset;

	private long anchorX;
	private long anchorY;
	private long extentX;
	private long extentY;

	/**
	 * The flags are an int, narrower than the long fields above.
	 */
	private int flags;

	{
		// The instance initializer gives every new object a three-element histogram of zeros, so
		// the histogram is non-null until a caller passes null to setHistogram.
		histogram = new int[3];
	}

	public short getBitsPerSample()
	{
		return bitsPerSample;
	}

	public void setBitsPerSample(short bitsPerSample)
	{
		this.bitsPerSample = bitsPerSample;
	}

	public void setHistogram(int[] histogram)
	{
		this.histogram = histogram;
	}

	public void setSampleCount(long sampleCount)
	{
		this.sampleCount = sampleCount;
	}

	public long getMinX()
	{
		return minX;
	}

	public void setMinX(long minX)
	{
		this.minX = minX;
	}

	public long getMinY()
	{
		return minY;
	}

	public void setMinY(long minY)
	{
		this.minY = minY;
	}

	public long getMaxX()
	{
		return maxX;
	}

	public void setMaxX(long maxX)
	{
		this.maxX = maxX;
	}

	public long getMaxY()
	{
		return maxY;
	}

	public void setMaxY(long maxY)
	{
		this.maxY = maxY;
	}

	public long getStride()
	{
		return stride;
	}

	public void setStride(long stride)
	{
		this.stride = stride;
	}

	public long getRowCount()
	{
		return rowCount;
	}

	public void setRowCount(long rowCount)
	{
		this.rowCount = rowCount;
	}

	public long getBaseOffset()
	{
		return baseOffset;
	}

	public long getTailOffset()
	{
		return tailOffset;
	}

	public void setTailOffset(long tailOffset)
	{
		this.tailOffset = tailOffset;
	}

	public long getHeaderOffset()
	{
		return headerOffset;
	}

	public void setHeaderOffset(long headerOffset)
	{
		this.headerOffset = headerOffset;
	}

	public long getFooterOffset()
	{
		return footerOffset;
	}

	public void setFooterOffset(long footerOffset)
	{
		this.footerOffset = footerOffset;
	}

	public long getAnchorX()
	{
		return anchorX;
	}

	public void setAnchorX(long anchorX)
	{
		this.anchorX = anchorX;
	}

	public long getAnchorY()
	{
		return anchorY;
	}

	public void setAnchorY(long anchorY)
	{
		this.anchorY = anchorY;
	}

	public long getExtentX()
	{
		return extentX;
	}

	public void setExtentX(long extentX)
	{
		this.extentX = extentX;
	}

	public long getExtentY()
	{
		return extentY;
	}

	public void setExtentY(long extentY)
	{
		this.extentY = extentY;
	}

	public int getFlags()
	{
		return flags;
	}

	public void setFlags(int flags)
	{
		this.flags = flags;
	}
}
