package com.belvovio.editor.internal.c.a.e.internal.wmfrecord;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 * Sets the renderer bounds from the four edges read by RectRecord.
 */
public final class RectangleRecord extends RectRecord
{
	// / <summary>
	// / Gets the record number of the object.
	// / </summary>
	@Override
	public int getRecordType()
	{
		return 0x0410;
	}

	// / <summary>
	// / Plays the record on the specified playback device.
	// / </summary>
	// / <param name="renderer" accessModifier="internal">The playback device on which to play the record.</param>
	@Override
	public void play(GraphicsRenderer renderer, Metafile metafile,
			int targetRec) throws EmfException2

	{
		// The order is right, bottom, top, left, matching RectRecord's constructor rather than the
		// read order.
		renderer.setBounds(this.rectRight, this.rectBottom, this.rectTop,
				this.rectLeft);
		super.play(renderer, metafile, targetRec);
	}
}
