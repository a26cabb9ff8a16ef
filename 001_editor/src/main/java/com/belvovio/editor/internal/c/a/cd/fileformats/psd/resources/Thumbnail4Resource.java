/*
 * Thumbnail variant with ID 0x0409 and minimal version 4. It writes the shared header, then the
 * pixels as three planes of bytes, each holding one byte per pixel. The planes come in the order
 * low byte, bits 8–15, bits 16–23, which is the reverse of the base class.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.psd.resources;

import com.belvovio.editor.internal.c.a.cd.K;
import com.belvovio.editor.internal.c.a.cd.internal.a.G;
import com.belvovio.editor.internal.c.a.cd.internal.bb.w;

/**
 * Represents JPEG\RGB thumbnail of PSD document (Adobe Photoshop 5.0).
 */
public final class Thumbnail4Resource extends ThumbnailResource
{
	public Thumbnail4Resource()
	{
		this.setID((short) 0x0409);
	}

	@Override
	public int getMinimalVersion()
	{
		return 4;
	}

	@Override
	protected void saveData(K stream)
	{
		this.saveCommonData(stream);

		// For two pixels the buffer holds 6 bytes: [0..1] hold the low bytes, [2..3] bits 8–15 and
		// [4..5] bits 16–23. So 0x00112233 puts 0x33, 0x22 and 0x11 into the three planes.
		int[] values = this.getThumbnailArgb32Data();
		byte[] data = w.a(values.length * 3);
		if (data.length == values.length * 3)
		{
			int count2 = values.length * 2;
			for (int i = 0; i < values.length; i++)
			{
				int value = values[i];
				byte b = (byte) ((value >> 16) & 0xFF);
				data[i + values.length] = (byte) ((value >> 8) & 0xFF);
				data[i + count2] = b;
				data[i] = (byte) (value & 0xFF);
			}
			stream.write(data);
		}
		else
		{
			// Used when w.a returns an array of another length. Each pass fills the buffer from
			// one byte position of every pixel and writes it whenever it is full. A partly filled
			// buffer carries over into the next plane.
			int index = 0;
			int pos = 0;
			for (int count = values.length; count > 0;)
			{
				// G.d is given the pixels left in this pass and the free space left in data.
				int bytesToWrite = G.d(count, data.length - index);
				count -= bytesToWrite;
				while (bytesToWrite-- > 0)
				{
					data[index++] = (byte) (values[pos++] & 0xFF);
				}
				if (index == data.length)
				{
					stream.write(data);
					index = 0;
				}
			}

			pos = 0;
			for (int count = values.length; count > 0;)
			{
				int bytesToWrite = G.d(count, data.length - index);
				count -= bytesToWrite;
				while (bytesToWrite-- > 0)
				{
					data[index++] = (byte) ((values[pos++] >> 8) & 0xFF);
				}
				if (index == data.length)
				{
					stream.write(data);
					index = 0;
				}
			}

			pos = 0;
			for (int count = values.length; count > 0;)
			{
				int bytesToWrite = G.d(count, data.length - index);
				count -= bytesToWrite;
				while (bytesToWrite-- > 0)
				{
					data[index++] = (byte) ((values[pos++] >> 16) & 0xFF);
				}
				if (index == data.length)
				{
					stream.write(data);
					index = 0;
				}
			}

			// Writes whatever stayed in the buffer after the last full flush.
			stream.write(data, 0, index);
		}
	}
}
