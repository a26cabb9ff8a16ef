/*
 * Holds per-tile sample count, bits per sample and sample format, a long offset, a strip count and
 * a codec name, all zero or null until set.
 */
package com.belvovio.editor.internal.rawmodel;

public class TileInfo
  {

  	private int sampleCount;
  	public int getSampleCount()
	{
		return sampleCount;
	}
	public void setSampleCount(int sampleCount)
	{
		this.sampleCount = sampleCount;
	}
	private int sampleBits;
	public int getSampleBits()
	{
		return sampleBits;
	}
	public void setSampleBits(int sampleBits)
	{
		this.sampleBits = sampleBits;
	}
	private int sampleFormat;
	public int getSampleFormat()
	{
		return sampleFormat;
	}
	public void setSampleFormat(int sampleFormat)
	{
		this.sampleFormat = sampleFormat;
	}
	/**
	 * The offset is a long, so positions beyond the int range are stored without truncation.
	 */
	private long offset;
	public long getOffset()
	{
		return offset;
	}
	public void setOffset(long offset)
	{
		this.offset = offset;
	}
	private int stripCount;
	public int getStripCount()
	{
		return stripCount;
	}
	public void setStripCount(int stripCount)
	{
		this.stripCount = stripCount;
	}
	private String codec;
	public String getCodec()
	{
		return codec;
	}
	public void setCodec(String codec)
	{
		this.codec = codec;
	}

}
