package com.belvovio.editor.internal.c.a.e.internal.wmfrecord;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 * Builds scaling bounds in which 100 stands for a factor of one.
 */
public final class ScaledRectRecord extends RectRecord
{
	// / <summary>
	// / Initializes a new instance of the <see cref="ScaledRectRecord"/> class.
	// / </summary>
	public ScaledRectRecord()
	{
		super();
	}

	// / <summary>
	// / Initializes a new instance of the <see cref="ScaledRectRecord"/> class.
	// / </summary>
	// / <param name="kWidth">multiplier to be applied to the formula for using origin bounds.</param>
	// / <param name="kHeight">multiplier to be applied to the formula for using origin bounds.</param>
	public ScaledRectRecord(float kWidth, float kHeight)
	{
		// Factors become hundredths set against a fixed 100. For example, kWidth 1.5 gives right
		// 150 and kHeight 0.5 gives top 50. Parts below a hundredth are truncated, and products
		// above 32767 wrap when cast to short.
		super((short) (kWidth * 100), (short) 100, (short) (kHeight * 100), (short) 100);
	}

	// / <summary>
	// / Gets the record number of the object.
	// / </summary>
	@Override
	public int getRecordType()
	{
		return 0x0412;
	}

	// / <summary>
	// / Plays the record on the specified playback device.
	// / </summary>
	// / <param name="renderer" accessModifier="internal">The playback device on which to play the record.</param>
	@Override
	public void play(GraphicsRenderer renderer, Metafile metafile,
			int targetRec) throws EmfException2

	{
		// Passed in the same right, bottom, top, left order the constructor stores.
		renderer.setOriginBounds(this.rectRight, this.rectBottom, this.rectTop,
				this.rectLeft);
		super.play(renderer, metafile, targetRec);
	}
}
