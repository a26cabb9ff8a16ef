/*
 * Holds the single value inherited from ShortRecord. When rendered, it passes that value to the
 * renderer's selectObject and then runs the base render. SelectObjectRecord makes the same call
 * under record type 0x012C.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawingrecords;

import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.records.core.ShortRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

/**
 * <pre>
 * Record which selects the object associated with the specified index.
 * </pre>
 */
public final class DeleteObjectRecord extends ShortRecord
{
    public DeleteObjectRecord()
    {
    }
    

    public DeleteObjectRecord(int value)
    {
        super(value);
    }

    @Override
    public int getRecordType()
    {
        return 0x012D;
    }

	@Override public void render(RenderContext2 renderer, Metafile metafile, int offset) throws MetafileException
	{	
		renderer.selectObject(this.value);
		super.render(renderer, metafile, offset);
	}
}
