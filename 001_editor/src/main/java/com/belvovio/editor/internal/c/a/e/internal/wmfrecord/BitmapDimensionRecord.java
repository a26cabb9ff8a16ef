package com.belvovio.editor.internal.c.a.e.internal.wmfrecord;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.Metafile;
import java.awt.Dimension;

/**
 * Sends its Dimension to the renderer as the size on play and exposes it through getSize.
 */
public final class BitmapDimensionRecord extends DimensionRecord
{
	// / <summary>
	// / Gets the record number of the object.
	// / </summary>
	@Override
	public int getRecordType()
	{
		return 0x020c;
	}

	// / <summary>
	// / Plays the record on the specified playback device.
	// / </summary>
	// / <param name="renderer" accessModifier="internal">The playback device on which to play the record.</param>
	@Override
	public void play(GraphicsRenderer renderer, Metafile metafile,
			int targetRec) throws EmfException2

	{
		// size is null if the record is played before read.
		renderer.setSize(super.size);
		super.play(renderer, metafile, targetRec);
	}

	public Dimension getSize()
	{
		// Returns the stored object itself, so a caller's change alters what the next play passes.
		return super.size;
	}
}
