/*
 * Reads a record with a 16-bit value used as the raster code, a rectangle, an origin and a bitmap
 * decoded by the core header reader. Play draws the bitmap through the renderer from a rectangle
 * at the origin into bounds.
 */
package com.belvovio.editor.internal.wmf.records;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.graphics.style.BmpImage2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.wmf.base.WmfRecord2;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

public final class StretchRecord extends WmfRecord2
{
	int flags;
	BmpImage2 body;
	Rectangle bounds;
	Point origin;

	@Override
	public void read(byte[] buffer, int offset, int recSize) throws EmfException2, IOException
	{
		// Only 16 bits are read and widened to int with sign, so a value with the top bit set
		// becomes negative.
		flags = BinaryReader2.readShort(buffer, offset);
		offset += 2;
		// Unlike the other records, x and y come from +2 and +0 and width and height from +6 and
		// +4.
		bounds = new Rectangle(
						BinaryReader2.readShort(buffer, offset+2),
						BinaryReader2.readShort(buffer, offset),
						BinaryReader2.readShort(buffer, offset+6),
						BinaryReader2.readShort(buffer, offset+4));
		offset += 8;
		// The point is stored y first, then x.
		origin = new Point(BinaryReader2.readShort(buffer, offset+2), BinaryReader2.readShort(buffer, offset));
		offset += 4;
		this.body = new BmpImage2();
		// The bitmap starts 14 bytes past the starting offset: 2 for the code, 8 for the
		// rectangle, 4 for the point.
		this.body.readCoreHeaderData(buffer, offset, recSize);
	}


	@Override
	public int getRecordType()
	{
		return 2338;
	}


	@Override
	public void play(GraphicsRenderer renderer, Metafile meta, int recordNumber) throws EmfException2
	{
		// The third argument is a rectangle at origin with the size of bounds; bounds itself is
		// passed fourth.
		renderer.drawRasterOp(this.flags, this.body.getImage(), new Rectangle(this.origin.x, this.origin.y,
						this.bounds.width, this.bounds.height), this.bounds);
		super.play(renderer, meta, recordNumber);
	}


}
