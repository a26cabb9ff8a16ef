package com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.records4.RecordBase;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.metafile.records7.RegionShape;

import java.io.IOException;

/** 
 Point reference record.
*/
public final class PointRefRecord extends RecordBase
{
	/** 
	 Data.
	*/
	RegionShape point;

	/** 
	 Initializes a new instance of the {@link PointRefRecord} class.
	*/
	public PointRefRecord()
	{
	}
	
	/** 
	 Initializes a new instance of the {@link PointRefRecord} class.
	 
	 @param point Data.
	*/
	public PointRefRecord(RegionShape point)
	{
		// Stored as given; execute adds this same instance, and a null shape is passed on
		// unchanged.
		this.point = point;
	}
	
	/** 
	 Reads record data from byte array.
	 
	 @param data Byte array.
	 @param start Start offset.
	 @param length Length of data to read.
	 @throws RenderException Data reading error
	*/
	@Override
	public void read(byte[] data, int start, int length) throws RenderException, IOException
	{
		// A fresh shape replaces any point given to a constructor; rectangles are read beginning
		// at start.
		this.point = new RegionShape();
		start += this.point.readPolyRectangles(data, start);
	}
	
	/** 
	 Returns the record type.
	 
	 @return The record type.
	*/
	@Override
	public int getRecordType()
	{
		return 1791;
	}
	
	/** 
	 Executes the record using specified graphics renderer.
	 
	 @param renderer Graphics renderer.
	 @param metafile Metafile.
	 @param flags Execution flags.
	*/
	@Override
	public void execute(GraphicsRenderer renderer, Metafile metafile, int flags) throws RenderException
	{
		// The cast passes the shape as Object, so an addObject overload taking Object is the one
		// chosen.
		renderer.addObject((Object) this.point);
		super.execute(renderer, metafile, flags);
	}
}
