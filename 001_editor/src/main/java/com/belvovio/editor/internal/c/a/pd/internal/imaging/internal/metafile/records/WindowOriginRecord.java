/*
 * Record carrying a single point held by PointRecord; rendering passes that point to lineToPoint
 * on the graphics context before the base rendering runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.PointRecord;

public final class WindowOriginRecord extends PointRecord
{
	public WindowOriginRecord()
	{
	}
	
	/**
	 * The coordinates are stored by PointRecord, and render reads them back through point.
	 */
	public WindowOriginRecord(int xOrigin, int yOrigin)
	{
		super(xOrigin, yOrigin);
	}	
	
	@Override
	public int getType()
	{
		return 0x0213;
	}
	
	@Override
	public void render(GraphicsContext2 graphics, Metafile metafile, int rop) throws ImageFormatException
	{
		graphics.lineToPoint(this.point.x, this.point.y);
		super.render(graphics, metafile, rop);
	}
}
