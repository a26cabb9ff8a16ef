package com.belvovio.editor.internal.c.a.e.internal.wmfrecord;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.Metafile;
import java.io.IOException;

/**
 * Reads one signed 16-bit value and hands it to the renderer's restoreState on play.
 */
public final class CharExtraRecord extends com.belvovio.editor.internal.wmf.base.WmfRecord2
{
	// The value.
	short value;

	/// <summary>
	/// Initializes a new instance of the <see cref="CharExtraRecord"/> class.
	/// </summary>
	public CharExtraRecord()
	{
		super();
	}

	// / <inheritdoc/>
	@Override
	public void read(byte[] aBuf, int aIndex, int aLength) throws EmfException2, IOException
	{
		// Only the two bytes at aIndex are read, and aLength is not used.
		this.value = BinaryReader2.readShort(aBuf, aIndex);
	}

	// / <summary>
	// / Gets the record number of the object.
	// / </summary>
	@Override
	public int getRecordType()
	{
		return 0x0127;
	}

	// / <summary>
	// / Plays the record on the specified playback device.
	// / </summary>
	// / <param name="renderer" accessModifier="internal">The playback device on which to play the record.</param>
	@Override
	public void play(GraphicsRenderer renderer, Metafile metafile,
			int targetRec) throws EmfException2

	{
		// value is 0 if play runs before read.
		renderer.restoreState(value);

		super.play(renderer, metafile, targetRec);
	}
}
