/*
 * Parses, writes and plays a bitmap copy record made of a raster operation, a source rectangle, a
 * destination point and bitmap data. Playback draws the source rectangle at the destination point
 * without scaling, using the source size for the destination rectangle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

final class BitBltRecord extends WmfRecord2
{
	int rasterOp;
	Rectangle srcRect;
	Point destPoint;
	RasterData bitmap;

	@Override public void read(byte[] buff, int offset, int size) throws WmfParseException, IOException
	{
		// Each coordinate pair is stored y first, so x comes from the second word of each pair.
		rasterOp = ByteReader.readShort(buff, offset);
		offset += 2;
		srcRect = new Rectangle
		(
			ByteReader.readShort(buff, offset + 2),
			ByteReader.readShort(buff, offset + 0),
			ByteReader.readShort(buff, offset + 6),
			ByteReader.readShort(buff, offset + 4)
		);
		offset += 8;
		destPoint = new Point(ByteReader.readShort(buff, offset + 2), ByteReader.readShort(buff, offset + 0));
		offset += 4;
		bitmap = new RasterData();
		bitmap.readBitmap(buff, offset, size);
	}

	@Override public int getType()
	{
		return 2338;
	}

	@Override public int getSize()
	{
		// 14 covers the 2-byte raster operation, the 8-byte source rectangle and the 4-byte
		// destination point.
		return 14 + bitmap.getBitmapSize();
	}

	@Override public int write(byte[] buff, int offset)
	{
		// Only the low 16 bits go out, matching the single short that read takes.
		ByteReader.writeShort(buff, offset, (short)rasterOp);
		offset += 2;
		ByteReader.writePoint(buff, offset, srcRect.getLocation());
		offset += 4;
		ByteReader.writeSize(buff, offset, srcRect.getSize());
		offset += 4;
		ByteReader.writePoint(buff, offset, destPoint);
		offset += 4;
		return bitmap.writeBitmap(buff, offset);
	}

	@Override public void play(WmfRenderer renderer, ImageSource2 imageSource, int level) throws WmfParseException
	{
		renderer.drawBitmap
		(
			rasterOp,
			bitmap.colorUsage,
			new Rectangle(destPoint.x, destPoint.y, srcRect.width, srcRect.height),
			srcRect
		);
		super.play(renderer, imageSource, level);
	}
}
