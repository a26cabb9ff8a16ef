/*
 * Recognizes one resource block by a fixed pair of 32-bit integers and turns its length-prefixed
 * payload into a Txt2Resource. load copies the raw bytes into the resource, then
 * PdfAnnotationCodec.load fills in the resource's parsed content from those bytes. The stream is
 * left just after the payload.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.PdfAnnotationCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.Txt2Resource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

public class WarpDescriptorLoader implements ImageResourceHandler
{


	@Override
	public boolean isMatch(StreamContainer2 streamContainer, int imageLength)
	{
		boolean result = false;
		byte[] longBytes = new byte[8];
		// A short read yields false, not an exception.
		if (streamContainer.read(longBytes) == longBytes.length)
		{
			int sign = ByteConverter2.readInt32(longBytes, 0);
			int descId = ByteConverter2.readInt32(longBytes, 4);
			result = sign == 943868237 && 1417180210 == descId;
		}
		return result;
	}


	@Override
	public ResourceBlock load(StreamContainer2 streamContainer, int imageLength)
	{
		// Offset 8 is right after the two identifying integers, and the 4-byte length follows.
		streamContainer.seek(8L, 0);
		int descLength = ByteConverter2.readInt32(StreamStringUtils.readBytes(streamContainer, 4), 0); // data length
		byte[] fInBuf = readDescriptorBytes(streamContainer, descLength);
		Txt2Resource txt2Res = new Txt2Resource();
		txt2Res.setData(fInBuf);
		// The codec works on the bytes already stored in txt2Res, so setData must come first.
		new PdfAnnotationCodec().load(txt2Res);
		return txt2Res;
	}

	/**
	 * Reads exactly length bytes, up to 81920 at a time, and accumulates partial reads. A negative
	 * length, or any read returning zero or less, throws InvalidDescriptorException. A zero length
	 * gives an empty array.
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
