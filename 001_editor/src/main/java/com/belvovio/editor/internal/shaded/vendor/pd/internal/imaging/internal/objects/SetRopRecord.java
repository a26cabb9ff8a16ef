/*
 * Record with one word value; rendering makes the graphics context select the object at that index
 * before the base rendering runs.
 */
package com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.WordValueRecord;

public final class SetRopRecord extends WordValueRecord
{
	public SetRopRecord()
	{
	}
	
	public SetRopRecord(int rop)
	{
		// The value passed here is the index that render hands to selectObject.
		super(rop);
	}	
	
	@Override
	public int getRecordType()
	{
		return 0x012D;
	}
	
	@Override
	public void render(GraphicsContext2 graphics, Metafile metafile, int rop) throws ImageFormatException
	{
		graphics.selectObject(this.value);
		super.render(graphics, metafile, rop);
	}
}
