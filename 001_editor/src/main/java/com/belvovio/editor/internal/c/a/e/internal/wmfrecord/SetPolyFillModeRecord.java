package com.belvovio.editor.internal.c.a.e.internal.wmfrecord;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 * Same shape as SetTextAlignRecord, but it passes mode 1 with the bounds.
 */
public final class SetPolyFillModeRecord extends com.belvovio.editor.internal.wmf.base.RectRecord
{
	// / <summary>
	// / Gets the record number of the object.
	// / </summary>
	@Override
	public int getRecordType()
	{
		return 0x0416;
	}

	// / <summary>
	// / Plays the record on the specified playback device.
	// / </summary>
	// / <param name="renderer" accessModifier="internal">The playback device on which to play the record.</param>
	@Override
	public void play(GraphicsRenderer renderer, Metafile metafile,
			int targetRec) throws EmfException2

	{
		// Applied before the base play, with the bounds from BoundsRecord used as they stand.
		renderer.combineClipTransformed(this.bounds, 1);
		super.play(renderer, metafile, targetRec);
	}
}
