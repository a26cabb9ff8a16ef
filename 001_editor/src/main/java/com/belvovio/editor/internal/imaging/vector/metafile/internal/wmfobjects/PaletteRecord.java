/*
 * Keeps an uninterpreted copy of the record's len bytes and, on play, adds that byte array itself
 * to the renderer as the object.
 */
package com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects;

import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;

import java.io.IOException;

public final class PaletteRecord extends com.belvovio.editor.internal.wmf.base.WmfRecord2
{
	byte[] bytes;

	@Override
	public int getRecordType()
	{
		return 0xF7;
	}

	@Override
	public void read(byte[] buf, int offset, int len) throws EmfException2, IOException
	{
		// Requires offset + len to be no more than buf.length; otherwise the loop throws
		// ArrayIndexOutOfBoundsException. A len of 0 yields an empty array.
		bytes = new byte[len];
		for (int i = 0; i < len; i++)
		{
			bytes[i] = buf[offset + i];
		}
	}

	@Override
	public void play(GraphicsRenderer graphics, Metafile metafile, int handle) throws EmfException2
	{
		graphics.addObject(this.bytes);

		super.play(graphics, metafile, handle);
	}
}
