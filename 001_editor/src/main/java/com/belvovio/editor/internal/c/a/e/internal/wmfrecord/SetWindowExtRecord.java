package com.belvovio.editor.internal.c.a.e.internal.wmfrecord;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.wmf.base.PointRecord;

/**
 * Its point is used as a clip translation when played.
 */
public final class SetWindowExtRecord extends PointRecord
{
	// / <summary>
	// / Gets the record number of the object.
	// / </summary>
	@Override
	public int getRecordType()
	{
		return 0x0220;
	}

	// / <summary>
	// / Plays the record on the specified playback device.
	// / </summary>
	// / <param name="renderer" accessModifier="internal">The playback device on which to play the record.</param>
	@Override
	public void play(GraphicsRenderer renderer, Metafile metafile,
			int targetRec) throws EmfException2

	{
		// x and y are passed unchanged, and the clip moves before the base play runs.
		renderer.translateClip(this.point.x, this.point.y);

		super.play(renderer, metafile, targetRec);
	}
}
