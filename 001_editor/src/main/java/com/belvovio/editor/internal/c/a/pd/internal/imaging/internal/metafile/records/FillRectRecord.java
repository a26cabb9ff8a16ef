/*
 * Fills a rectangle by passing a 32-bit value to the context's raster operation call. The record
 * is 12 bytes: four for that value, then four 16-bit fields in the order height, width, y, x. read
 * and write use the same reversed order, so a rectangle that is read and written back keeps its
 * fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import java.awt.Rectangle;
import java.io.IOException;

public final class FillRectRecord extends AbstractRecord
{
	/**
	 * No constructor sets these fields, so write and play need read to have assigned them first.
	 */
	Rectangle bounds;
	int colorRef;

	@Override
	public void read(byte[] buffer, int bufferOffset, int length) throws ImageFormatException, IOException
	{
		colorRef = BinaryIO.readInt32(buffer, bufferOffset);
		bufferOffset += 4;

		// The last 16-bit field becomes x and the first becomes height. For values 20, 30, 5 and
		// 10 at offsets 0, 2, 4 and 6, the rectangle is x 10, y 5, width 30, height 20.
		bounds = new Rectangle(
			(int) BinaryIO.readInt16(buffer, bufferOffset + 6),
			(int) BinaryIO.readInt16(buffer, bufferOffset + 4),
			(int) BinaryIO.readInt16(buffer, bufferOffset + 2),
			(int) BinaryIO.readInt16(buffer, bufferOffset + 0));
	}


	@Override
	public int getType()
	{
		return 0x061D;
	}


	@Override
	public int getSize()
	{
		return 0x0C;
	}


	@Override
	public int write(byte[] buffer, int bufferOffset)
	{
		BinaryIO.writeInt32(buffer, bufferOffset, colorRef);
		bufferOffset += 4;

		BinaryIO.writeInt16(buffer, bufferOffset, (short) bounds.height);
		bufferOffset += 2;
		BinaryIO.writeInt16(buffer, bufferOffset, (short) bounds.width);
		bufferOffset += 2;
		BinaryIO.writeInt16(buffer, bufferOffset, (short) bounds.y);
		bufferOffset += 2;
		BinaryIO.writeInt16(buffer, bufferOffset, (short) bounds.x);
		bufferOffset += 2;

		return bufferOffset;
	}


	@Override
	public void play(GraphicsContext2 graphicsContext, Metafile metafile, int cont) throws ImageFormatException
	{
		// bounds fills both rectangle arguments, and null fills the other one.
		graphicsContext.drawRasterOperation(colorRef, null, bounds, bounds);
		super.play(graphicsContext, metafile, cont);
	}
}
