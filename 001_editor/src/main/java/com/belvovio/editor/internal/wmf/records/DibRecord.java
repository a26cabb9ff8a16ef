/*
 * Decodes a bitmap record holding a raster code, a rectangle, an origin and an encoded bitmap.
 * Play builds a destination at the origin with the rectangle's size, turns negative extents
 * positive, and passes it with the raw rectangle to the renderer's raster-op call.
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

public final class DibRecord extends WmfRecord2
{
	int rop;
	Rectangle bounds;
	Point origin;
	BmpImage2 body;

	@Override
	public void read(byte[] buffer, int offset, int recSize) throws EmfException2, IOException
	{
		rop = BinaryReader2.readInt(buffer, offset);
		offset += 4;
		short top = BinaryReader2.readShort(buffer, offset);
		offset += 2;
		short left = BinaryReader2.readShort(buffer, offset);
		offset += 2;
		// A recSize of exactly 18 puts two extra bytes after left, shifting height, width, y and x
		// by two.
		if (recSize == 18)
		{
			offset += 2; // skip two extra bytes
		}
		short height = BinaryReader2.readShort(buffer, offset);
		offset += 2;
		short width = BinaryReader2.readShort(buffer, offset);
		offset += 2;
		short y = BinaryReader2.readShort(buffer, offset);
		offset += 2;
		short x = BinaryReader2.readShort(buffer, offset);
		offset += 2;
		// The top and left read first become y and x of bounds.
		this.bounds = new Rectangle(left, top, width, height);
		this.origin = new Point(x, y);
		this.body = new BmpImage2();
		// Length is recSize minus the already advanced offset; starting at offset 0 with recSize
		// 100 leaves 84 bytes.
		this.body.setEncodedData(buffer, offset, recSize - offset, false);
	}


	@Override
	public int getRecordType()
	{
		return 2368;
	}


	@Override
	public void play(GraphicsRenderer renderer, Metafile meta, int recordNumber) throws EmfException2
	{
		Rectangle dest = new Rectangle(this.origin, this.bounds.getSize());
		// A negative extent is flipped and the corner moved back by it, e.g. y 50 with height -20
		// becomes y 30, height 20.
		if (dest.height < 0) {
			dest.height = -dest.height;
			dest.y -= dest.height;
		}
		if (dest.width < 0) {
			dest.width = -dest.width;
			dest.x -= dest.width;
		}
		// The normalized rectangle is passed third and the raw bounds fourth.
		renderer.drawRasterOp(this.rop, this.body.getImage(), dest, this.bounds);
		super.play(renderer, meta, recordNumber);
	}


}
