/*
 * Parses, writes and plays a device-independent bitmap copy with a 32-bit raster operation, a
 * position, a size, an origin and DIB data. The record takes one of two forms: with no DIB it is
 * 18 bytes and has an extra word after the position, otherwise it is 16 bytes plus the DIB. play
 * builds a rectangle with positive size from the origin and passes it with the bounds to the
 * renderer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

final class DibBitBltRecord extends WmfRecord2
{
	int rasterOp;
	Rectangle bounds;
	Point origin;
	RasterData dib;

	@Override public void read(byte[] buff, int offset, int size) throws WmfParseException, IOException
	{
		rasterOp = ByteReader.readInt(buff, offset);
		offset += 4;
		short y = ByteReader.readShort(buff, offset);
		offset += 2;
		short x = ByteReader.readShort(buff, offset);
		offset += 2;
		
		// an 18-byte record carries an extra word before the size
		if(size == 18)
		{
            offset += 2;
		}

		short h = ByteReader.readShort(buff, offset);
		offset += 2;
		short w = ByteReader.readShort(buff, offset);
		offset += 2;
		short dy = ByteReader.readShort(buff, offset);
		offset += 2;
		short dx = ByteReader.readShort(buff, offset);
		offset += 2;
		// The first coordinate pair sets the bounds position and the last pair sets the origin;
		// each pair is stored y before x.
		bounds = new Rectangle(x, y, w, h);
		origin = new Point(dx, dy);

		dib = new RasterData();
		dib.read(buff, offset, size - offset, false);
	}

	@Override public int getType()
	{
		return 2368;
	}

	/**
	 * Matches read: a DIB size of 0 selects the 18-byte form with its padding word, and any other
	 * size gives 16 bytes plus that size.
	 */
	@Override public int getSize()
	{
		int dibSize = dib.getSize();
		if( dibSize == 0 )
	    {
		    return 18;
	        
	    }
		return 16 + dibSize;
	}

	@Override public int write(byte[] buff, int offset)
	{
		int dibSize = dib.getSize();
		ByteReader.writeInt(buff, offset, rasterOp);
		offset += 4;
		ByteReader.writeShort(buff, offset, (short)bounds.y);
		offset += 2;
		ByteReader.writeShort(buff, offset, (short)bounds.x);
		offset += 2;
		
		// This zero word keeps the output in the 18-byte form that read detects from the size.
		if( dibSize == 0 )
		{
		    ByteReader.writeShort(buff, offset, (short)0);
		    offset += 2;
		}
		ByteReader.writeShort(buff, offset, (short)bounds.height);
		offset += 2;
		ByteReader.writeShort(buff, offset, (short)bounds.width);
		offset += 2;
		ByteReader.writeShort(buff, offset, (short)origin.y);
		offset += 2;
		ByteReader.writeShort(buff, offset, (short)origin.x);
		offset += 2;
		return dib.write(buff, offset);
	}

	@Override public void play(WmfRenderer renderer, ImageSource2 imageSource, int level) throws WmfParseException
	{
		// With origin (10, 20) and size (-5, -8), height becomes 8 and y 12, and width becomes 5
		// and x 5, giving the rectangle (5, 12, 5, 8).
		Rectangle invbounds = new Rectangle(origin, bounds.getSize());
		// normalize negative width and height
		if (invbounds.height < 0)
		{
			invbounds.height = -invbounds.height;
			invbounds.y -= invbounds.height;
		}
		if (invbounds.width < 0)
		{
			invbounds.width = -invbounds.width;
			invbounds.x -= invbounds.width;
		}
		renderer.drawBitmap(rasterOp, dib.colorUsage, invbounds, bounds);
		super.play(renderer, imageSource, level);
	}
}
