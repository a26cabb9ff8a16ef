/*
 * Record with one word value from WordValueRecord; rendering removes the object at that index from
 * the graphics context's object table.
 */
package com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.WordValueRecord;

public final class ObjectSelectRecord extends WordValueRecord
{
	@Override
	public int getRecordType()
	{
		return 0x01F0;
	}
	
	public ObjectSelectRecord()
	{
	}	
	
	public ObjectSelectRecord(int value)
	{
		// The value is stored by WordValueRecord, and render reads it back through value.
		super(value);
	}
	
	@Override
	public void render(GraphicsContext2 graphics, Metafile metafile, int rop) throws ImageFormatException
	{
		graphics.removeObject(this.value);
		super.render(graphics, metafile, rop);
	}
	
}
