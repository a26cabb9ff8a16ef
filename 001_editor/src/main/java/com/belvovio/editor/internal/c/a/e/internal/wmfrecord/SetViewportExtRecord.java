package com.belvovio.editor.internal.c.a.e.internal.wmfrecord;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.wmf.base.PointRecord;

/**
 * Its point shifts the renderer origin when played.
 */
public final class SetViewportExtRecord extends PointRecord
{
	// / <summary>
	// / Initializes a new instance of the <see cref="SetViewportExtRecord"/> class.
	// / </summary>
	public SetViewportExtRecord()
	{
		super();
	}

	// / <summary>
	// / Initializes a new instance of the <see cref="SetViewportExtRecord"/> class.
	// / </summary>
	// / <param name="x">The x value.</param>
	// / <param name="y">The y value.</param>
	public SetViewportExtRecord(int x, int y)
	{
		// Lets a record be made in code from two values without a read.
		super(x, y);
	}

	// / <summary>
	// / Gets the record number of the object.
	// / </summary>
	@Override
	public int getRecordType()
	{
		return 0x0211;
	}

	// / <summary>
	// / Plays the record on the specified playback device.
	// / </summary>
	// / <param name="renderer" accessModifier="internal">The playback device on which to play the record.</param>
	@Override
	public void play(GraphicsRenderer renderer, Metafile metafile,
			int targetRec) throws EmfException2

	{
		// Applied before the base play runs, with x and y as stored.
		renderer.offsetOrigin(this.point.x, this.point.y);

		super.play(renderer, metafile, targetRec);
	}
}
