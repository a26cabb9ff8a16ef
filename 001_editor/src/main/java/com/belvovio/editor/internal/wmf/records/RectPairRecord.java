/*
 * Parses a record holding a raster code, two rectangles and an encoded bitmap, and replays it as
 * one raster-op draw. Unlike the other bitmap records here the class is not final, so subclasses
 * can override read, the type or play.
 */
package com.belvovio.editor.internal.wmf.records;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.graphics.style.BmpImage2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.wmf.base.WmfRecord2;

import java.awt.Rectangle;
import java.io.IOException;

public class RectPairRecord extends WmfRecord2
{
	int rop;
	Rectangle dest;
	Rectangle src;
	BmpImage2 body;

	@Override
	public void read(byte[] buffer, int offset, int recSize) throws EmfException2, IOException
	{
		rop = BinaryReader2.readInt(buffer, offset);
		offset += 4;
		// Shorts are taken in descending offset order as x, y, width, height, e.g. values 10, 20,
		// 30, 40 at +0, +2, +4, +6 give Rectangle(40, 30, 20, 10).
		dest = new Rectangle(
						BinaryReader2.readShort(buffer, offset+6),
						BinaryReader2.readShort(buffer, offset+4),
						BinaryReader2.readShort(buffer, offset+2),
						BinaryReader2.readShort(buffer, offset));
		offset += 8;
		src = new Rectangle(
						BinaryReader2.readShort(buffer, offset+6),
						BinaryReader2.readShort(buffer, offset+4),
						BinaryReader2.readShort(buffer, offset+2),
						BinaryReader2.readShort(buffer, offset));
		offset += 8;
		this.body = new BmpImage2();
		// The body begins 20 bytes in, after the code and both rectangles, and is decoded from
		// recSize minus the advanced offset bytes.
		this.body.setEncodedData(buffer, offset, recSize - offset, false);
	}


	@Override
	public int getRecordType()
	{
		return 2881;
	}


	@Override
	public void play(GraphicsRenderer renderer, Metafile meta, int recordNumber) throws EmfException2
	{
		// Play depends on read having set body and both rectangles.
		renderer.drawRasterOp(this.rop, this.body.getImage(), this.src, this.dest);
		super.play(renderer, meta, recordNumber);
	}


}
