/*
 * Record that wraps a RectRegion. The region's WMF methods handle all of the reading, sizing and
 * writing, and render adds the region itself to the graphics object table.
 */
package com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.RectRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;

import java.io.IOException;

public final class RegionRecord extends AbstractRecord
{	
	RectRegion region;
	
	public RegionRecord()
	{
	}
	
	public RegionRecord(RectRegion region)
	{
		this.region = region;
	}	
	
	@Override
	public void read(byte[] data, int start, int size) throws ImageFormatException, IOException
	{
		this.region = new RectRegion();
		// The returned byte count advances start, but read does nothing further with it.
		start += this.region.readWmfRegion(data, start);
	}
	
	@Override
	public int getRecordType()
	{
		return 0x000006ff;
	}

	@Override
	public int getSize()
	{
		// The size and the bytes written both come from the region, so they stay in step.
		return this.region.getWmfSize();
	}

	@Override
	public int write(byte[] data, int start)
	{
		return this.region.writeWmfRegion(data, start);
	}	
	
	@Override
	public void render(GraphicsContext2 graphics, Metafile metafile, int rop) throws ImageFormatException
	{
		// The cast fixes the argument's static type as Object, so overload resolution picks the
		// addObject that accepts Object.
		graphics.addObject((Object)this.region);
		super.render(graphics, metafile, rop);
	}	
}
