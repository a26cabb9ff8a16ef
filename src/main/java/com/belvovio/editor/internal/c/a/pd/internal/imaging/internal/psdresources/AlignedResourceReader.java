package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.TextResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/// <summary>
/// Represents reader of 4-bytes aligned binary resources.
/// </summary>
public class AlignedResourceReader implements ImageResourceHandler
{
	/**
	 Checks if provided stream start bytes can be processed by the handler

	 @param streamContainer The stream container.
	 @param key The key.
	 @return The <see cref="bool"/>.
	 */
	@Override
	public boolean isMatch(StreamContainer2 streamContainer, int key)
	{
		boolean result = false;
		byte[] buffer = new byte[8];
		if (streamContainer.read(buffer) == 8)
		{
			int sign = ByteConverter2.readInt(buffer, 0);
			int type = ByteConverter2.readInt(buffer, 4);
			result = (943868237 == sign) && (1819635305 == type); // 8BIM & luni
		}

		return result;
	}

	/// <summary>
	/// Reads an image resource from current stream.
	/// </summary>
	/// <returns>Image resource from current stream.</returns>
	@Override
	public ResourceBlock load(StreamContainer2 streamContainer, int key)
	{
		// skip resource type
		streamContainer.seek(8L, 0);

		int size = ByteConverter2.readInt(StreamStringUtils.readBytes(streamContainer, 4), 0);
		byte[] data = StreamStringUtils.readBytes(streamContainer, size);

		// create resource with data aligned by size
		byte[] res = data;
		if (size % 4 != 0)
		{
			res = new byte[size + (4 - (size % 4))];
			System.arraycopy(data, 0, res, 0, size);
		}

		TextResource resource = new TextResource();
		resource.setData(res);
		return resource;
	}
}
