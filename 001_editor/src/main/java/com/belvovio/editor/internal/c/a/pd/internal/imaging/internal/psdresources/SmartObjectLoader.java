/*
 * Recognizes one resource block by a fixed pair of 32-bit integers, then reads a length-prefixed
 * descriptor and wraps its raw bytes in a TimestampResourceBlock. load seeks past the eight
 * identifying bytes, reads the length and copies exactly that many bytes. It then leaves the
 * stream just after the descriptor so the caller can continue from there.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.TimestampResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

public class SmartObjectLoader implements ImageResourceHandler
{
	@Override
	public final boolean isMatch(StreamContainer2 streamContainer, int imageLength)
	{
		boolean result = false;
		byte[] longBytes = new byte[8];
		// A short read yields false, not an exception.
		if (streamContainer.read(longBytes) == longBytes.length)
		{
			int sign = ByteConverter2.readInt32(longBytes, 0);
			int descId = ByteConverter2.readInt32(longBytes, 4);
			result = sign == 943868237 && 1936223588 == descId;
		}
		return result;
	}

	@Override
	public final ResourceBlock load(StreamContainer2 streamContainer, int imageLength)
	{
		streamContainer.seek(8, 0); // skip signature and key (8 bytes)
		int descriptorLength = ByteConverter2.readInt32(StreamStringUtils.readBytes(streamContainer, 4), 0); // descriptor length
		// This is where the descriptor starts, after the 4-byte length field, and it anchors the
		// seeks below.
		long currentPos = streamContainer.getPosition();
		byte[] descriptor = readDescriptorBytes(streamContainer, descriptorLength);
		streamContainer.seek(currentPos, 0);
		TimestampResourceBlock psdResourceBlock = new TimestampResourceBlock(descriptor);
		// readDescriptorBytes returns exactly descriptorLength bytes or throws, so this lands
		// directly after the descriptor; for example, currentPos 12 and length 100 give 112.
		streamContainer.seek(currentPos + descriptor.length, 0);
		return psdResourceBlock;
	}

	/**
	 * Copies exactly length bytes in chunks of at most 81920 bytes and keeps looping over partial
	 * reads. A negative length or a read returning zero or less throws. A zero length returns an
	 * empty array without reading; for example, 200000 bytes read in full takes chunks of 81920,
	 * 81920 and 36160.
	 */
	private static byte[] readDescriptorBytes(StreamContainer2 streamContainer, int length)
	{
		if (length < 0)
			throw new InvalidDescriptorException("Invalid descriptor length");
		java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream(Math.min(length, 81920));
		int remaining = length;
		while (remaining > 0)
		{
			byte[] chunk = new byte[Math.min(remaining, 81920)];
			int count = streamContainer.read(chunk);
			if (count <= 0)
				throw new InvalidDescriptorException("Unexpected end of descriptor data");
			output.write(chunk, 0, count);
			remaining -= count;
		}
		return output.toByteArray();
	}
}
