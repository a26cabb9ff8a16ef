package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.errors3.InternalException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Collection2;

/**
 * Reads {@link Collection2} objects from a binary reader.
 */
class BlobReader
{
	/**
	 * Reads the object from the specified reader.
	 *
	 * @param reader The specified reader.
	 *
	 * @return The read object.
	 */
	public static Collection2 readBlob(BinaryReader2 reader)
	{
		Collection2 blob = new Collection2();

		blob.setCount(reader.readInt32());

		long begin = reader.getBaseStream().getPosition();
		blob.setChunk(PathReader.read(reader));
		int bytesRead = (int) (reader.getBaseStream().getPosition() - begin);

		if (bytesRead > blob.getCount())
		{
			throw new InternalException("Stream position is out of object bounds.");
		}

		return blob;
	}
}
