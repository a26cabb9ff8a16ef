/*
 * Record type 0x001e whose playback asks the renderer to save its state and then runs the
 * inherited no-op playback.
 */
package com.belvovio.editor.internal.c.a.e.internal.wmfrecord;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.wmf.base.NoOpRecord;

public final class RestoreDcRecord extends NoOpRecord
{
	// / <summary>
	// / Gets the record number of the object.
	// / </summary>
	@Override
	public int getRecordType()
	{
		return 0x001e;
	}

	@Override
	public void play(GraphicsRenderer renderer, Metafile metafile,
			int targetRec) throws EmfException2

	{
		// The save happens before the base playback, so state is captured ahead of anything the
		// inherited play does.
		renderer.saveState();
		super.play(renderer, metafile, targetRec);
	}
}
