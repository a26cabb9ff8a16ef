package com.belvovio.editor.internal.c.a.e.internal.wmfrecord;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.wmf.base.PointRecord;

/**
 * Moves the renderer to the record's point on play.
 */
public final class SetWindowOrgRecord extends PointRecord
{
	// / <summary>
	// / Initializes a new instance of the <see cref="SetWindowOrgRecord"/> class.
	// / </summary>
	public SetWindowOrgRecord()
	{
		super();
	}

	// / <summary>
	// / Initializes a new instance of the <see cref="SetWindowOrgRecord"/> class.
	// / </summary>
	// / <param name="x">The x coordinate.</param>
	// / <param name="y">The y coordinate.</param>
	public SetWindowOrgRecord(int x, int y)
	{
		// Lets a record be made in code from coordinates without reading it from a buffer.
		super(x, y);
	}

	// / <summary>
	// / Gets the record number of the object.
	// / </summary>
	@Override
	public int getRecordType()
	{
		return 0x0214;
	}

	// / <summary>
	// / Plays the record on the specified playback device.
	// / </summary>
	// / <param name="renderer" accessModifier="internal">The playback device on which to play the record.</param>
	@Override
	public void play(GraphicsRenderer renderer, Metafile metafile,
			int targetRec) throws EmfException2

	{
		// Both coordinates are passed as stored, with no scaling, before the base play runs.
		renderer.moveToPoint(this.point.x, this.point.y);

		super.play(renderer, metafile, targetRec);
	}
}
