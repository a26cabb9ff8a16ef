/*
 * Reads a Properties2 whose fields are chosen by a bit mask given at construction. Each set bit,
 * from 1 up to 4096, reads one field from the reader in a fixed order, so the stream must hold the
 * fields in that same order. Clear bits read nothing, and bits above 4096 are ignored.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Properties2;

class PropertyReader
{
	private final int flags;

	public PropertyReader(int flags)
	{
		this.flags = flags;
	}

	public final Properties2 readProperties(BinaryReader2 reader)
	{
		Properties2 props = new Properties2();

		// Flags 6, for example, skip this step and read width and then height as two int32 values,
		// leaving every other field unset.
		if ((this.flags & 1) > 0)
		{
			props.setResource(RectangleReader.readRectangle(reader));
		}

		if ((this.flags & 2) > 0)
		{
			props.setWidth(reader.readInt32());
		}

		if ((this.flags & 4) > 0)
		{
			props.setHeight(reader.readInt32());
		}

		if ((this.flags & 8) > 0)
		{
			props.setStride(reader.readInt32());
		}

		if ((this.flags & 16) > 0)
		{
			props.setScale(reader.readSingle());
		}

		if ((this.flags & 32) > 0)
		{
			props.setOffset(reader.readInt32());
		}

		if ((this.flags & 64) > 0)
		{
			props.setLength(reader.readInt32());
		}

		if ((this.flags & 128) > 0)
		{
			props.setRatio(reader.readSingle());
		}

		if ((this.flags & 256) > 0)
		{
			props.setBorder(PnRecordReader.readPnRecord(reader));
		}

		if ((this.flags & 512) > 0)
		{
			props.setMode(reader.readInt32());
		}

		if ((this.flags & 1024) > 0)
		{
			props.setWeights(PairRecordReader.readPairRecord(reader));
		}

		if ((this.flags & 2048) > 0)
		{
			props.setEntry(ReferenceRecordReader.read(reader));
		}

		if ((this.flags & 4096) > 0)
		{
			props.setLink(SizedObjectReader.read(reader));
		}

		return props;
	}
}
