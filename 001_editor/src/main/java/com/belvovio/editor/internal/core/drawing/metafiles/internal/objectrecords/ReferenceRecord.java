package com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.records4.ShortRecord;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;

/** 
 Reference record.
*/
public final class ReferenceRecord extends ShortRecord
{
	/** 
	 Returns the record type.
	 
	 @return The record type.
	*/
	@Override
	public int getRecordType()
	{
		return 300;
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
		// Looks up the page object selected by this record's short value and adds it to the
		// renderer's objects before the base execution runs.
		renderer.addObject(renderer.getPageObject(this.value));
		super.execute(renderer, metafile, flags);
	}
}
