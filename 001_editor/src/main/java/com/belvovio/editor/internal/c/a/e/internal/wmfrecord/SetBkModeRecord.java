package com.belvovio.editor.internal.c.a.e.internal.wmfrecord;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.wmf.base.PointRecord;

/**
 * Carries a single point and hands it to the renderer as a position.
 */
public final class SetBkModeRecord extends PointRecord {
	// / <summary>
	// / Gets the record number of the object.
	// / </summary>
	@Override
	public int getRecordType() {
		return 0x020B;
	}

	// / <summary>
	// / Plays the record on the specified playback device.
	// / </summary>
	// / <param name="renderer" accessModifier="internal">The playback device on which to play the record.</param>
	@Override
	public void play(GraphicsRenderer renderer, Metafile metafile,
			int targetRec) throws EmfException2

	{
		// Set before the base play, so the point is already in effect when the base runs.
		renderer.setPositionPoint(point);
		super.play(renderer, metafile, targetRec);
	}
}
