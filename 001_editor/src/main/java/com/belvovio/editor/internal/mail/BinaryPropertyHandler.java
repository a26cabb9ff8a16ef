/*
 * Copies a binary stream, found in property storage under a property entry's name, into a new
 * MapiProperty that it sets on the container.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/** 
 Reads binary property values from storage.
 
*/
class BinaryPropertyHandler extends PropertyHandler
{
	@Override
	public void writeProperties(MapiPropertyContainer writer, PropertyEntry value, PropertyStorage storage)
	{
		ArgumentGuard.requireNonNull(storage, StringDecoder.decode(new byte[] {}));

		MemoryStream stream = storage.getStream(value.getName());

		if (null != stream)
		{
			long available = stream.getLength() - stream.getPosition();
			// Clamps the read to the bytes left in the stream and never goes below zero: a
			// declared length of 100 with 50 bytes left past the position reads 50.
			int length = (int) Math.max(0L, Math.min(value.getLength(), available));
			byte[] rawData = new byte[length];
			stream.read(rawData, 0, length);
			MapiProperty nextProperty = new MapiProperty(value.getName(), getSize(), 6L, rawData);
			writer.setProperty(nextProperty);
		}
	}

	@Override
	public long getSize()
	{
		return 9223372036854774808L;
	}
}
