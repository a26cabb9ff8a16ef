/*
 * Reads the optional parts of texture brush data: a transform matrix when bit 0x2 of the flags is
 * set, then image data only if enough of the given record size is left.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.TransformedImage;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ImageData3;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class ObjectListParser extends RecordReader
{
	private final long flags;
	private final int recordSize;

	public ObjectListParser(long info, int size)
	{
		flags = info;
		recordSize = size;
	}

	public SizedObject read(BinaryReader2 reader)
	{
		// The start position lets the size check below count the bytes taken by the optional
		// transform. If a transform took 24 bytes of a size of 60, then 36 remain and the image is
		// read. With a size of 40, only 16 remain and no image is read.
		long startPos = reader.getStream().getPosition();
		TransformedImage result = new TransformedImage();
		if ((flags & 2L) > 0L)
		{
			result.setTransform((Matrix2) new HeaderReader().read(reader));
		}

		// image data follows only if more than 24 bytes of the record remain
		if ((recordSize - (int) (reader.getStream().getPosition() - startPos)) > 24)
		{
			result.setImage((ImageData3) new ImageDataReader().read(reader));
		}

		return result;
	}

}
