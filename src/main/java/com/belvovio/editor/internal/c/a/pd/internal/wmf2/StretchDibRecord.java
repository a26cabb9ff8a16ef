/*
 * Parses, writes and plays a stretched DIB record made of a 32-bit raster operation, a destination
 * rectangle, a source rectangle and DIB data. The public constructor builds one from existing
 * raster data with a fixed raster operation. play hands both rectangles to the renderer's bitmap
 * drawing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

import java.awt.Rectangle;
import java.io.IOException;

public class StretchDibRecord extends WmfRecord2
{
	int rasterOp;
	Rectangle destRect;
	Rectangle srcRect;
	RasterData dib;
	
	public StretchDibRecord()
	{
		
	}

	public StretchDibRecord(RasterData dib, Rectangle destRect, Rectangle srcRect)
	{
		// SRCCOPY raster operation
		this.rasterOp = 13369376;
		this.dib = dib;
		this.destRect = destRect;
		this.srcRect = srcRect;
	}

	@Override
	public void read(byte[] buff, int offset, int size) throws WmfParseException, IOException
	{
		rasterOp = ByteReader.readInt(buff, offset);
		offset += 4;
		// Each rectangle is stored in reverse order, height, width, y, then x, so x comes from
		// offset + 6; write emits the same order.
		destRect = new Rectangle
		(
			ByteReader.readShort(buff, offset + 6),
			ByteReader.readShort(buff, offset + 4),
			ByteReader.readShort(buff, offset + 2),
			ByteReader.readShort(buff, offset + 0)
		);
		offset += 8;
		srcRect = new Rectangle
		(
			ByteReader.readShort(buff, offset + 6),
			ByteReader.readShort(buff, offset + 4),
			ByteReader.readShort(buff, offset + 2),
			ByteReader.readShort(buff, offset + 0)
		);
		offset += 8;
		dib = new RasterData();
		dib.read(buff, offset, size - offset, false);
	}

	@Override
	public int getType()
	{
		return 2881;
	}

	@Override
	public int getSize()
	{
		// Four bytes of raster operation and two 8-byte rectangles come before the DIB.
		return 4 + 8 + 8 + dib.getSize();
	}

	@Override
	public int write(byte[] buff, int offset)
	{
		ByteReader.writeInt(buff, offset, rasterOp);
		offset += 4;
		
		ByteReader.writeShort(buff, offset, (short)destRect.height);
		offset += 2;
		
		ByteReader.writeShort(buff, offset, (short)destRect.width);
		offset += 2;
		
		ByteReader.writeShort(buff, offset, (short)destRect.y);
		offset += 2;
		
		ByteReader.writeShort(buff, offset, (short)destRect.x);
		offset += 2;

        ByteReader.writeShort(buff, offset, (short)srcRect.height);
        offset += 2;
        
		ByteReader.writeShort(buff, offset, (short)srcRect.width);
		offset += 2;
		
		ByteReader.writeShort(buff, offset, (short)srcRect.y);
		offset += 2;
		
		ByteReader.writeShort(buff, offset, (short)srcRect.x);
		offset += 2;
        
		return dib.write(buff, offset);
	}

	@Override
	public void play(WmfRenderer renderer, ImageSource2 imageSource, int level) throws WmfParseException
	{
		renderer.drawBitmap(rasterOp, dib.colorUsage, srcRect, destRect);
		super.play(renderer, imageSource, level);
	}
}
