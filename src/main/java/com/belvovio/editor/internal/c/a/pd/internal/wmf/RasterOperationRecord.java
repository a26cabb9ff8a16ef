package com.belvovio.editor.internal.c.a.pd.internal.wmf;

import com.belvovio.editor.internal.c.a.pd.internal.wmf2.ByteReader;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.WmfRecord2;

/**
 * META_SETROP2 (0x0104): the binary raster operation (R2_*) that combines the pen and brush with the picture.
 */
public final class RasterOperationRecord extends WmfRecord2
{
	private short drawMode;

	public RasterOperationRecord()
	{
	}

	public RasterOperationRecord(short drawMode)
	{
		this.drawMode = drawMode;
	}

	@Override public void read(byte[] buff, int offset, int size)
	{
		drawMode = ByteReader.readShort(buff, offset);
	}

	@Override public int getType()
	{
		return 260;
	}

	@Override public int getSize()
	{
		return 2;
	}

	@Override public int write(byte[] buff, int offset)
	{
		ByteReader.writeShort(buff, offset, drawMode);
		return offset + 2;
	}
}
