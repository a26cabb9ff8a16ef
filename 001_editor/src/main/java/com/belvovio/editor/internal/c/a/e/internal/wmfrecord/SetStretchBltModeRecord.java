package com.belvovio.editor.internal.c.a.e.internal.wmfrecord;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 * Its value becomes the renderer's composite mode on play.
 */
public final class SetStretchBltModeRecord extends ShortRecord
{
	// / <summary>
	// / Initializes a new instance of the <see cref="SetStretchBltModeRecord"/> class.
	// / </summary>
	public SetStretchBltModeRecord()
	{
		super();
	}

	// / <summary>
	// / Initializes a new instance of the <see cref="SetStretchBltModeRecord"/> class.
	// / </summary>
	// / <param name="value">The value.</param>
	public SetStretchBltModeRecord(short value)
	{
		super();
		// Lets a record be built in code with a given value and played without a read.
		this.value = value;
	}

	// / <summary>
	// / Gets the record number of the object.
	// / </summary>
	@Override
	public int getRecordType()
	{
		return 0x0104;
	}

	// / <summary>
	// / Plays the record on the specified playback device.
	// / </summary>
	// / <param name="renderer" accessModifier="internal">The playback device on which to play the record.</param>
	@Override
	public void play(GraphicsRenderer renderer, Metafile metafile,
			int targetRec) throws EmfException2

	{
		// The value is passed unchecked and applied before the base play runs.
		renderer.setCompositeMode(super.value);
		super.play(renderer, metafile, targetRec);
	}
}
