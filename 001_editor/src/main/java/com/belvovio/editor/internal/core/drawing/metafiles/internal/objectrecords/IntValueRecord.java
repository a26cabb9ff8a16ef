package com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.records4.ShortRecord;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;

/** 
 Integer reference record.
*/
public final class IntValueRecord extends ShortRecord
{
	/** 
	 Returns the record type.
	 
	 @return The record type.
	*/
	@Override
	public int getRecordType()
	{
		return 496;
	}
	
	/** 
	 Initializes a new instance of the {@link IntValueRecord} class.
	*/
	public IntValueRecord()
	{
	}
	
	/** 
	 Initializes a new instance of the {@link IntValueRecord} class.
	 
	 @param value Value.
	*/
	public IntValueRecord(int value)
	{
		// The value later selects the renderer object that execute removes.
		super(value);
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
		// Removes the renderer object chosen by the stored value and adds nothing.
		renderer.removeObject(this.value);
		super.execute(renderer, metafile, flags);
	}
}
