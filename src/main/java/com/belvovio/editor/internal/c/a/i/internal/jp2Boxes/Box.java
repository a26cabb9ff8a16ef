/*
 * Base for JPEG 2000 boxes, each written as a big-endian header followed by body bytes. Subclasses
 * supply the body through getData and the header's type code through getType.
 */
package com.belvovio.editor.internal.c.a.i.internal.jp2Boxes;

import com.belvovio.editor.internal.c.a.i.internal.endian.BitConverter2;
import com.belvovio.editor.internal.c.a.i.internal.endian.EndianBinaryWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public abstract class Box
{
	protected abstract byte[] getData();

	public void writeTo(Stream stream, boolean isLastBox)
	{
		// The 8 counts the 32-bit length and the 32-bit type in the header; a 100-byte body gives
		// a length of 108.
		byte[] boxData = getData();
		long length = 8 + boxData.length;
		// Boxes that do not fit a 32-bit length are written with the extended length field
		if (length <= 4294967296L)
		{
			// The last box is written with length 0 instead of its real size.
			long len = isLastBox ? 0 : length & 0xFFFFFFFFL;
			EndianBinaryWriter writer = new EndianBinaryWriter(BitConverter2.getBigEndian(), stream, false);
			try
			{
				writer.writeUInt32(len);
				writer.write(getType());
			}
			finally
			{
				writer.dispose();
			}
		}
		else
		{
			long len = isLastBox ? 0 : length & 0xFFFFFFFFL;
			EndianBinaryWriter writer = new EndianBinaryWriter(BitConverter2.getBigEndian(), stream, false);
			try
			{
				if (isLastBox)
				{
					writer.writeUInt32(len);
					writer.write(getType());
				}
				else
				{
					// A length of 1 in the first field marks that a further length value follows
					// the type.
					writer.writeUInt32(1);
					writer.write(getType());
					writer.write(len);
				}
			}
			finally
			{
				writer.dispose();
			}
		}

		// The body goes straight to the stream after the header writer is disposed.
		stream.write(boxData, 0, boxData.length);
	}

	protected abstract int getType();

	protected abstract void setType(int value);
}
