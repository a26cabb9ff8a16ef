package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LayerMetadataResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.OpenerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

/// <summary>
/// Represents reader of Cust resource.
/// </summary>
public class CustResourceReader implements ImageResourceHandler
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
			result = ((943868237 == sign) && (1668641652 == type)); // 8BIM & cust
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

		// read raw data
		int size = ByteConverter2.readInt(StreamStringUtils.readBytes(streamContainer, 8), 4);
		long dataStart = streamContainer.getPosition();
		byte[] raw = StreamStringUtils.readBytes(streamContainer, size);

		// read version
		streamContainer.seek(dataStart, 0);
		int version = ByteConverter2.readInt(StreamStringUtils.readBytes(streamContainer, 4), 0);
		if (version != 16)
		{
			throw new InvalidDescriptorException("Wrong descriptor version specified for Cust resource");
		}

		// read entries
		LayerMetadataResource res = new LayerMetadataResource(raw);
		LayerMetadataResource[] temp = { res };
		readItems(streamContainer, temp);
		res = temp[0];
		streamContainer.seek(dataStart + raw.length, 0);
		return res;
	}

	private static void readItems(StreamContainer2 streamContainer, LayerMetadataResource[] res)
	{
		String name = StreamStringUtils.readUtf16StringFromStream(streamContainer);
		ClassId classId = new ClassId(StreamStringUtils.readLengthPrefixedBytes(streamContainer));
		res[0].setIdentity(name, classId);

		// load entries
		int count = ByteConverter2.readInt(StreamStringUtils.readBytes(streamContainer, 4), 0);
		for (int i = 0; i < count; i++)
		{
			// load entry
			KeyedResource entry = OpenerRegistry.loadResourceFromStream(streamContainer.getStream());
			res[0].setItem(entry);
		}
	}
}
