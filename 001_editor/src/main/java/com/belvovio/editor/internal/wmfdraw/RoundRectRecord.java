/*
 * Reads two corner sizes and then hands the rest of the record to RectRecord for the bounds. play
 * fills a rounded rectangle built from both, and outlines it when hasDifferentPaint is true.
 */
package com.belvovio.editor.internal.wmfdraw;

import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.wmf.base.RectRecord;

import java.awt.geom.RoundRectangle2D;
import java.io.IOException;

public final class RoundRectRecord extends RectRecord
{
	short cornerWidth;
	short cornerHeight;

	@Override
	public void read(byte[] buf, int offset, int len) throws EmfException2, IOException
	{
		// The first short is the corner height and the second is the corner width, so RectRecord's
		// read starts 4 bytes after the original offset.
		cornerHeight = BinaryReader2.readShort(buf, offset);
		offset += 2;
		cornerWidth = BinaryReader2.readShort(buf, offset);
		offset += 2;

		super.read(buf, offset, len);
	}

	@Override
	public int getRecordType()
	{
		return 0x061C;
	}

	@Override
	public void play(GraphicsRenderer graphics, Metafile metafile, int handle) throws EmfException2
	{
		// RoundRectangle2D takes the arc width before the arc height, which is the reverse of the
		// order in which the two values are read.
		RoundRectangle2D.Float shape = new RoundRectangle2D.Float(super.bounds.x, super.bounds.y, super.bounds.width, super.bounds.height, cornerWidth, cornerHeight);

		graphics.fillShape(shape);

		if (graphics.hasDifferentPaint())
		{
			graphics.drawShape(shape);
		}

		super.play(graphics, metafile, handle);
	}
}
