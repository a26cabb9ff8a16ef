package com.belvovio.editor.internal.c.a.e.internal.wmfrecord;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 * Its short value is given to the renderer as the even-odd fill setting.
 */
public final class SetRelAbsRecord extends ShortRecord
{
	// / <summary>
	// / Initializes a new instance of the <see cref="SetRelAbsRecord"/> class.
	// / </summary>
	public SetRelAbsRecord()
	{
		super();
	}

	// / <summary>
	// / Initializes a new instance of the <see cref="SetRelAbsRecord"/> class.
	// / </summary>
	// / <param name="mode">The mode.</param>
	public SetRelAbsRecord(short mode)
	{
		super();
		// Stores the mode directly, so the record can be played without a read.
		this.value = mode;
	}

	// / <summary>
	// / Gets the record number of the object.
	// / </summary>
	@Override
	public int getRecordType()
	{
		return 0x0102;
	}

	// / <summary>
	// / Plays the record on the specified playback device.
	// / </summary>
	// / <param name="renderer" accessModifier="internal">The playback device on which to play the record.</param>
	@Override
	public void play(GraphicsRenderer renderer, Metafile metafile,
			int targetRec) throws EmfException2

	{
		// The value is passed raw. It is 0 when neither the mode constructor nor read has set it.
		renderer.setEvenOddFill(super.value);
		super.play(renderer, metafile, targetRec);
	}
}
