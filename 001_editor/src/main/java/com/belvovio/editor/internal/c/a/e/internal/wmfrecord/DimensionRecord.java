/*
 * Abstract base that parses a two-field record body into a Dimension; subclasses read the
 * protected size field when they are played.
 */
package com.belvovio.editor.internal.c.a.e.internal.wmfrecord;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import java.awt.Dimension;
import java.io.IOException;

public abstract class DimensionRecord extends com.belvovio.editor.internal.wmf.base.WmfRecord2
{
	// The dimension.
	protected Dimension size;

	// / <inheritdoc/>
	@Override
	public void read(byte[] aBuf, int aIndex, int aLength) throws EmfException2, IOException
	{
		this.size = new Dimension();
		// Width comes from offset 2 and height from offset 0, so the body stores height first;
		// each signed short is widened to int.
		this.size.width = (int) BinaryReader2.readShort(aBuf, aIndex + 2);
		this.size.height = (int) BinaryReader2.readShort(aBuf, aIndex);
	}
}
