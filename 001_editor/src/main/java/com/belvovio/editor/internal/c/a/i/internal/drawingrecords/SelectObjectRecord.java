/*
 * Holds the single value inherited from ShortRecord. When rendered, it passes that value to the
 * renderer's selectObject and then runs the base render. DeleteObjectRecord makes the same call
 * under record type 0x012D.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawingrecords;

import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.records.core.ShortRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

/**
 * <pre>
 * Record which looks up an object by index and passes it to the renderer.
 * </pre>
 */
public final class SelectObjectRecord extends ShortRecord
{

	public SelectObjectRecord()
	{
	}

	
	public SelectObjectRecord(int value)
	{
		super(value);
	}

	@Override 
	public int getRecordType()
	{
		return 0x012C;
	}	
	

	@Override public void render(RenderContext2 renderer, Metafile metafile, int offset) throws MetafileException
	{	
		renderer.selectObject(this.value);
		super.render(renderer, metafile, offset);
	}

	
}
