/*
 * Plays back a rounded rectangle of type 0x061C. Its bytes are two 16-bit corner sizes followed by
 * the rectangle that the superclass reads and writes. That is why getSize adds 4, and why read and
 * write handle the corner sizes before delegating.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.RectangleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;

public final class RoundRectRecord extends RectangleRecord
{
	short arcWidth;
	short arcHeight;

	@Override
	public void read(byte[] buffer, int bufferOffset, int length) throws ImageFormatException, IOException
	{
		// The first 16-bit value goes to arcWidth and the second to arcHeight, the same order
		// write uses.
		arcWidth = BinaryIO.readInt16(buffer, bufferOffset);
		bufferOffset += 2;
		arcHeight = BinaryIO.readInt16(buffer, bufferOffset);
		bufferOffset += 2;
		super.read(buffer, bufferOffset, length);
	}


	@Override
	public int getType()
	{
		return 0x061C;
	}


	@Override
	public int getSize()
	{
		return super.getSize() + 4;
	}


	@Override
	public int write(byte[] buffer, int bufferOffset)
	{
		BinaryIO.writeInt16(buffer, bufferOffset, arcWidth);
		bufferOffset += 2;

		BinaryIO.writeInt16(buffer, bufferOffset, arcHeight);
		bufferOffset += 2;
		return super.write(buffer, bufferOffset);
	}


	@Override
	public void play(GraphicsContext2 graphicsContext, Metafile metafile, int cont) throws ImageFormatException
	{
		// arcHeight goes in RoundRectangle2D's arc width position and arcWidth in its arc height
		// position. The shape is filled, then outlined only when isFillChanged is true.
		RoundRectangle2D.Float roundRect = new RoundRectangle2D.Float(bounds.x, bounds.y, bounds.width, bounds.height, arcHeight, arcWidth);
		graphicsContext.fillShape(roundRect);
		if (graphicsContext.isFillChanged()) graphicsContext.drawShape(roundRect);
		super.play(graphicsContext, metafile, cont);
	}
}
