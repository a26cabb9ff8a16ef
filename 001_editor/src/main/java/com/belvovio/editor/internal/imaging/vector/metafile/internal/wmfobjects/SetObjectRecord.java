/*
 * On play asks the renderer to select the object whose index is held in value, which WordRecord
 * supplies. The index constructor sets that value when the record is built in code rather than
 * parsed.
 */
package com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects;

import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;

public final class SetObjectRecord extends com.belvovio.editor.internal.wmf.base.WordRecord
{
	public SetObjectRecord()
	{
		super();
	}

	public SetObjectRecord(int index)
	{
		super(index);
	}

	@Override
	public int getRecordType()
	{
		return 0x012D;
	}

	@Override
	public void play(GraphicsRenderer graphics, Metafile metafile, int handle) throws EmfException2
	{
		graphics.selectObject(value);

		super.play(graphics, metafile, handle);
	}
}
