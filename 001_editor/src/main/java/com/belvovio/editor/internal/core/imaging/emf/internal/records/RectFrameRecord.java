package com.belvovio.editor.internal.core.imaging.emf.internal.records;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.fonts.model.WmfRegion2;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * 
 * Generic type of records that are dealing with a given Rectangle and a
 * region
 */
public abstract class RectFrameRecord extends BaseRecord
{
	Rectangle bounds;
	public WmfRegion2 clipData;

	@Override
	public void load(byte[] buf, int offset, int length) throws EmfException2, IOException
	{
		// The layout is a 16-byte rectangle, then 4 skipped bytes, then region data starting 20
		// bytes after offset.
		bounds = BinaryReader2.readRectangle(buf, offset);
		offset += 16;

		offset += 4; // skip 4 bytes before the region data

		// A new region is created on each load, replacing any earlier one.
		clipData = new WmfRegion2();
		clipData.readExtent(buf, offset);
	}
}
