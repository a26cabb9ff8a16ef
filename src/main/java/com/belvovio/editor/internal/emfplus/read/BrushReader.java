/*
 * Reads a brush resource in a fixed order: an integer record for the attributes, a 32-bit type
 * index, then a style body whose reader is chosen by that index. The record size given to the
 * constructor matters only for type 2, whose reader is given the bytes left after the leading
 * fields.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.errors3.InternalException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Resource;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Segment;
import com.belvovio.editor.internal.graphics.internal.metafile.BrushType;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BrushReader
{
	private final int recordSize;

	public BrushReader(int recordSize)
	{
		this.recordSize = recordSize;
	}

	public final Resource readBrush(BinaryReader2 reader)
	{
		Resource descriptor = new Resource();

		descriptor.setAttributes(IntegerRecordReader.readIntegerRecord(reader));
		descriptor.setIndex(reader.readInt32());

		Segment style;
		// The two leading fields are counted as 8 bytes, so a recordSize of 40 leaves 32 for the
		// sized reader.
		int bytesLeft = recordSize - 8;
		switch (descriptor.getIndex())
		{
			case 0:
				style = StyleRecordReader.readStyleRecord(reader);
				break;
			case 1:
				style = ExtendedRecordReader.read(reader);
				break;
			case 2:
				style = new SizedRecordReader(bytesLeft).read(reader);
				break;
			case 3:
				style = BrushReader2.read(reader);
				break;
			case 4:
				style = ContainerRecordReader.readContainerRecord(reader);
				break;
			// An index outside 0 to 4 throws, naming the value through BrushType, after the
			// attributes and the index have already been consumed.
			default:
				throw new InternalException(StringHelper.concat(new String[] { "Unknown brush type: ",
						EnumHelper.getName(BrushType.class, descriptor.getIndex()) }));
		}

		descriptor.setStyle(style);

		return descriptor;
	}
}
