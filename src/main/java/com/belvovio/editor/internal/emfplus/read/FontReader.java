package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.GraphicInfo;

/**
 * Reads {@link GraphicInfo} objects from a binary reader.
 */
class FontReader
{
	/**
	 * Reads the object from the specified reader.
	 *
	 * @param reader The specified reader.
	 *
	 * @return The read data.
	 */
	public static GraphicInfo readFont(BinaryReader2 reader)
	{
		GraphicInfo descriptor = new GraphicInfo();

		descriptor.setId(reader.readInt32());
		descriptor.setWidth(reader.readInt32());
		descriptor.setScale(reader.readSingle());
		descriptor.setFlags(reader.readInt32());
		descriptor.setMode(reader.readInt32());
		descriptor.setIndex(reader.readInt32());
		descriptor.setHeight(reader.readSingle());
		descriptor.setDepth(reader.readSingle());
		descriptor.copyMatrixA(CoordinatePairReader.readPoint(reader));
		descriptor.copyMatrixB(CoordinatePairReader.readPoint(reader));
		descriptor.setPair(new FlagsHeaderReader(descriptor.getId()).read(reader));

		return descriptor;
	}
}
