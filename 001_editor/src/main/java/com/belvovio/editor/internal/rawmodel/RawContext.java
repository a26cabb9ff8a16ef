/*
 * Bundles raw data, pixels, ten block descriptors and metadata for one image. The constructor
 * pre-fills every block slot so callers can read blocks without null checks, while pixels stays
 * null until set.
 */
package com.belvovio.editor.internal.rawmodel;

import com.belvovio.editor.internal.c.a.i.fileformats.dng.decoder.RawData;

public class RawContext
{
	public static final int BLOCK_COUNT = 10;

	public RawData getRawData()
	{
		return rawData;
	}

	public void setRawData(RawData value)
	{
		rawData = value;
	}

	public RawPixels getPixels()
	{
		return pixels;
	}

	public void setPixels(RawPixels value)
	{
		pixels = value;
	}

	public BlockInfo[] getBlocks()
	{
		return blocks;
	}

	public void setBlocks(BlockInfo[] value)
	{
		blocks = value;
	}

	public DngMetadata getMetadata()
	{
		return metadata;
	}

	public void setMetadata(DngMetadata value)
	{
		metadata = value;
	}

	public RawContext()
	{
		this.rawData = new RawData();

		for (int i = 0; i < this.blocks.length; i++)
			this.blocks[i] = new BlockInfo();
	}

	private RawData rawData;
	private RawPixels pixels;
	/**
	 * Field initializers run before the constructor body, so this array already exists when the
	 * constructor loop fills it with BLOCK_COUNT new BlockInfo objects.
	 */
	private BlockInfo[] blocks = new BlockInfo[BLOCK_COUNT];
	private DngMetadata metadata = new DngMetadata();
}
