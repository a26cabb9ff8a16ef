package com.belvovio.editor.internal.c.a.e.internal.wmfrecord;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 * Plays its bounds through the renderer with the fixed mode 4; SetPolyFillModeRecord makes the
 * same call with 1.
 */
public final class SetTextAlignRecord extends com.belvovio.editor.internal.wmf.base.RectRecord
{
	// / <summary>
	// / Gets the record number of the object.
	// / </summary>
	@Override
	public int getRecordType()
	{
		return 0x0415;
	}

	// / <summary>
	// / Plays the record on the specified playback device.
	// / </summary>
	// / <param name="renderer" accessModifier="internal">The playback device on which to play the record.</param>
	@Override
	public void play(GraphicsRenderer renderer, Metafile metafile,
			int targetRec) throws EmfException2

	{
		// The renderer is updated before the base play runs, so the base already sees the new
		// position.
		renderer.combineClipTransformed(this.bounds, 4);
		super.play(renderer, metafile, targetRec);
	}
}
