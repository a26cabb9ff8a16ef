/*
 * Carries one word value inherited from WordRecord. On play it looks up the renderer's font object
 * for that value, passes the result to addObject, and then runs the base play.
 */
package com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects;

import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;

public final class ObjectRefRecord extends com.belvovio.editor.internal.wmf.base.WordRecord
{
	@Override
	public int getRecordType()
	{
		return 0x012C;
	}

	@Override
	public void play(GraphicsRenderer graphics, Metafile metafile, int handle) throws EmfException2
	{
		graphics.addObject(graphics.getFontObject(value));

		super.play(graphics, metafile, handle);
	}
}
