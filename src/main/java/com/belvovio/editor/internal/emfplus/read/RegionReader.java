package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.IntValueList;
import com.belvovio.editor.internal.binary.readers.ArrayReaders;

/**
 * Reads {@link IntValueList} objects from a binary reader.
 */
class RegionReader
{
	/**
	 * Reads the object from the specified reader.
	 *
	 * @param reader The specified reader.
	 *
	 * @return The read object.
	 */
	public static IntValueList readRegion(BinaryReader2 reader)
	{
		IntValueList result = new IntValueList();

		result.setStopCount(reader.readInt32());
		result.setStops(ArrayReaders.readFloatArray(result.getStopCount(), reader));
		result.setValues(PrimitiveReader.readInts(result.getStopCount(), reader));

		return result;
	}
}
