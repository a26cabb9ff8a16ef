/*
 * Holds a text string and its drawing position for a record of type 0x521, kept in a DrawingRecord
 * that read fills as a TextRecord. The byte layout is a 16-bit byte count, the text bytes padded
 * to an even length, then a point with y first and x second. Playback draws the text through the
 * context with mode 2 at offset 0,0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.DrawingRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.TextRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import java.awt.Point;
import java.io.IOException;

public final class TextOutRecord extends AbstractRecord
{
	DrawingRecord pathData;

	public TextOutRecord()
	{
	}

	public TextOutRecord(DrawingRecord drawingRecord)
	{
		this.pathData = drawingRecord;
	}

	@Override
	public void read(byte[] buffer, int bufferOffset, int length) throws ImageFormatException, IOException
	{
		int count = (int) BinaryIO.readUInt16(buffer, bufferOffset);
		bufferOffset += 2;

		pathData = new TextRecord();
		pathData.setData(DrawingRecord.copyBytes(buffer, bufferOffset, count));
		// the text bytes are padded to an even length
		bufferOffset += (count + 1) / 2 * 2;

		pathData.setLocation(new Point((int) BinaryIO.readInt16(buffer, bufferOffset + 2), (int) BinaryIO.readInt16(buffer, bufferOffset + 0)));
	}


	@Override
	public int getType()
	{
		return 0x521;
	}


	@Override
	public int getSize()
	{
		// With 5 text bytes this gives 6 + 6 = 12 bytes: two for the count, six for the padded
		// text and four for the point.
		return 6 + ((pathData.getData().length + 1) / 2 * 2);
	}


	@Override
	public int write(byte[] buffer, int bufferOffset)
	{
		BinaryIO.writeInt16(buffer, bufferOffset, (short) pathData.getData().length);
		bufferOffset += 2;
		System.arraycopy(pathData.getData(), 0, buffer, bufferOffset, pathData.getData().length);
		bufferOffset += pathData.getData().length;
		// The extra byte depends on whether the offset reached is odd, not on the text length by
		// itself.
		if ((bufferOffset & 0x01) != 0) bufferOffset++;

		BinaryIO.writePointCoords(buffer, bufferOffset, pathData.getLocation());
		bufferOffset += 4;
		return bufferOffset;
	}


	@Override
	public void play(GraphicsContext2 graphicsContext, Metafile metafile, int cont) throws ImageFormatException
	{
		graphicsContext.drawText(metafile, pathData, 2, 0.0F, 0.0F);
		super.play(graphicsContext, metafile, cont);
	}
}
