/*
 * Carries one word value, set either by the colorRef constructor or by WordRecord's parsing. On
 * play it passes that value to the renderer's removeObject and then runs the base play.
 */
package com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects;

import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;

public final class TextColorRecord extends com.belvovio.editor.internal.wmf.base.WordRecord
{
	@Override
	public int getRecordType()
	{
		return 0x01F0;
	}

	public TextColorRecord()
	{
		super();
	}

	public TextColorRecord(int colorRef)
	{
		super(colorRef);
	}

	@Override
	public void play(GraphicsRenderer graphics, Metafile metafile, int handle) throws EmfException2
	{
		graphics.removeObject(value);

		super.play(graphics, metafile, handle);
	}
}
