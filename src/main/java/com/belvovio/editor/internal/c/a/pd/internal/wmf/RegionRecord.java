package com.belvovio.editor.internal.c.a.pd.internal.wmf;

import com.belvovio.editor.internal.c.a.pd.internal.wmf2.WmfRecord2;

/**
 * META_CREATEREGION (0x06FF): adds a region object to the object table; ClipSelectRecord then selects it by
 * its index.
 */
public final class RegionRecord extends WmfRecord2
{
	private RegionData region;

	public RegionRecord()
	{
	}

	public RegionRecord(RegionData region)
	{
		this.region = region;
	}

	@Override public void read(byte[] buff, int offset, int size)
	{
		region = new RegionData();
		region.read(buff, offset);
	}

	@Override public int getType()
	{
		return 1791;
	}

	@Override public int getSize()
	{
		return region.getSize();
	}

	@Override public int write(byte[] buff, int offset)
	{
		return region.write(buff, offset);
	}
}
