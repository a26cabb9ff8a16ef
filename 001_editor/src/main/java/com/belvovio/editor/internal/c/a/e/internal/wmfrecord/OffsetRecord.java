package com.belvovio.editor.internal.c.a.e.internal.wmfrecord;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.wmf.base.PointRecord;

/**
 * Shifts the current position by the record's point when played.
 */
public final class OffsetRecord extends PointRecord
{
	// / <summary>
	// / Gets the record number of the object.
	// / </summary>
	@Override
	public int getRecordType()
	{
		return 0x020F;
	}

	// / <summary>
	// / Plays the record on the specified playback device.
	// / </summary>
	// / <param name="renderer" accessModifier="internal">The playback device on which to play the record.</param>
	@Override
	public void play(GraphicsRenderer renderer, Metafile metafile,
			int targetRec) throws EmfException2

	{
		// The point is handed to offsetPosition as stored, and this is applied before the base
		// play.
		renderer.offsetPosition(this.point.x, this.point.y);

		super.play(renderer, metafile, targetRec);
	}
}
