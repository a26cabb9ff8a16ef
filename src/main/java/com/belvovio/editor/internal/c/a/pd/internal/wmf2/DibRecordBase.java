/*
 * Base for records with two 16-bit parameters followed by DIB data. It reads, sizes and writes
 * that layout, and when played it stores an image source built from the DIB's color usage.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

import java.io.IOException;

abstract class DibRecordBase extends WmfRecord2
{
	short param1;
	short param2;
	RasterData dib;

	DibRecordBase()
	{
	}

	/**
	 * Copies both parameters and shares the same RasterData instance instead of duplicating it.
	 */
	DibRecordBase(DibRecordBase src)
	{
		param1 = src.param1;
		param2 = src.param2;
		dib = src.dib;
	}

	@Override public void read(byte[] buff, int offset, int size) throws WmfParseException, IOException
	{
		param1 = ByteReader.readShort(buff, offset);
		offset += 2;
		param2 = ByteReader.readShort(buff, offset);
		offset += 2;
		dib = new RasterData();
		dib.read(buff, offset, size - offset, false);
	}

	@Override
	public int getSize()
	{
		return 4 + dib.getSize();
	}

	@Override
	public int write(byte[] buff, int offset)
	{
		ByteReader.writeShort(buff, offset, param1);
		offset += 2;
		ByteReader.writeShort(buff, offset, param2);
		offset += 2;
		return dib.write(buff, offset);
	}

	@Override public void play(WmfRenderer renderer, ImageSource2 imageSource, int level) throws WmfParseException
	{
		renderer.storeObject(new ImageSource(dib.colorUsage));
		super.play(renderer, imageSource, level);
	}
}
