package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.RawDataBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

public class CmlsResourceReader implements ImageResourceHandler
{

	/// <summary>
	/// Checks if provided stream start bytes can be processed by the handler
	/// </summary>
	/// <returns>Value which indicates if the provided stream has right resource header format.</returns>
	@Override
	public final boolean isMatch(StreamContainer2 streamContainer, int key)
	{
		boolean result = false;

		byte[] buffer = new byte[8];
		if (streamContainer.read(buffer) == 8)
		{
			int sign = ByteConverter2.readInt(buffer, 0);
			int type = ByteConverter2.readInt(buffer, 4);
			result = ((943868237 == sign) && (1668115571 == type)); // 8BIM & cmls
		}

		return result;
	}

	/// <summary>
	/// Reads an image resource from current stream.
	/// </summary>
	/// <returns>Image resource from current stream.</returns>
	@Override
	public final ResourceBlock load(StreamContainer2 streamContainer, int key)
	{
		// skip resource type
		streamContainer.seek(8, 0);

		// read size
		int size = ByteConverter2.readInt(StreamStringUtils.readBytes(streamContainer, 8), 4);

		// read raw data
		long dataStart = streamContainer.getPosition();
		byte[] raw = StreamStringUtils.readBytes(streamContainer, size);

		// read version
		streamContainer.seek(dataStart, 0);
		int version = ByteConverter2.readInt(StreamStringUtils.readBytes(streamContainer, 4), 0);
		// version 1 is accepted only for 16 bytes of data
		if (version != 16 && !(version == 1 && raw.length == 16))
		{
			throw new InvalidDescriptorException("Wrong descriptor version specified for Cmls resource");
		}

		RawDataBlock res = new RawDataBlock(raw);

		// move to the end of the resource
		streamContainer.seek(dataStart + raw.length, 0);
		return res;
	}
}
