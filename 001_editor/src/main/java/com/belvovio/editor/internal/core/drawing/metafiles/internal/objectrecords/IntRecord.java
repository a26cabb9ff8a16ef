package com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.records4.ShortRecord;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;

/** 
 Record that contains 16 bit integer.
*/
public final class IntRecord extends ShortRecord
{
	/** 
	 Initializes a new instance of the {@link IntRecord} class.
	*/
	public IntRecord()
	{
	}
	
	/** 
	 Initializes a new instance of the {@link IntRecord} class.
	 
	 @param value Value.
	*/
	public IntRecord(int value)
	{
		// ShortRecord keeps the value, which execute later passes to applyPreset.
		super(value);
	}
	
	/** 
	 Returns the record type.
	 
	 @return The record type.
	*/
	@Override
	public int getRecordType()
	{
		return 301;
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
		// Applies the preset chosen by the stored value; nothing is added to the renderer's
		// objects.
		renderer.applyPreset(this.value);
		super.execute(renderer, metafile, flags);
	}
}
