package com.belvovio.editor.internal.c.a.e.internal.wmfrecord;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 * Its color is applied as the renderer's stroke color.
 */
public final class SetTextColorRecord extends ColorRecord
{
	// / <summary>
	// / Initializes a new instance of the <see cref="SetTextColorRecord"/> class.
	// / </summary>
	public SetTextColorRecord()
	{
		super();
	}

	// / <summary>
	// / Initializes a new instance of the <see cref="SetTextColorRecord"/> class.
	// / </summary>
	// / <param name="color">The color.</param>
	public SetTextColorRecord(java.awt.Color color)
	{
		// Lets a record be made in code from a color without a read.
		super(color);
	}

	// / <summary>
	// / Gets the record number of the object.
	// / </summary>
	@Override
	public int getRecordType()
	{
		return 0x0209;
	}

	// / <summary>
	// / Plays the record on the specified playback device.
	// / </summary>
	// / <param name="renderer" accessModifier="internal">The playback device on which to play the record.</param>
	@Override
	public void play(GraphicsRenderer renderer, Metafile metafile,
			int targetRec) throws EmfException2

	{
		// color is null if neither the constructor nor read has set it. It is passed unchecked
		// before the base play.
		renderer.setStrokeColor(this.color);
		super.play(renderer, metafile, targetRec);
	}
}
