package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.DefaultBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class RawResourceReader implements ImageResourceHandler
{

	/// Checks if provided stream start bytes can be processed by the handler
	@Override
	public final boolean isMatch(StreamContainer2 streamContainer, int key)
	{
		boolean result = false;

		byte[] buffer = new byte[8];
		if (streamContainer.read(buffer) == 8)
		{
			int sign = ByteConverter2.readInt(buffer, 0);
			int type = ByteConverter2.readInt(buffer, 4);
			result = ((943868237 == sign) && (1668047468 == type)); // 8BIM & clbl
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

		// skip size of data
		ByteConverter2.readInt(StreamStringUtils.readBytes(streamContainer, 4), 0);

		// read current value
		byte[] curValue = StreamStringUtils.readBytes(streamContainer, 4);
		return new DefaultBlock(curValue);
	}
}
