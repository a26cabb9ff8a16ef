package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.BrightnessContrast;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.OpenerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

/// <summary>
/// Represents reader of CgEd resource.
/// </summary>
public class CgEdResourceReader implements ImageResourceHandler
{

	/// <summary>
	/// Checks if provided stream start bytes can be processed by the handler
	/// </summary>
	/// <param name="streamContainer">Source image stream.</param>
	/// <param name="key">The resource key.</param>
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
			result = ((943868237 == sign) && (1130841444 == type)); // 8BIM & CgEd
		}

		return result;
	}

	/// <summary>
	/// Reads an image resource from current stream.
	/// </summary>
	/// <param name="streamContainer">PSD stream container.</param>
	/// <param name="key">Resource key.</param>
	/// <returns>Image resource from current stream.</returns>
	@Override
	public final ResourceBlock load(StreamContainer2 streamContainer, int key)
	{
		// skip resource type
		streamContainer.seek(8, 0);

		// read size
		int size = ByteConverter2.readInt(StreamStringUtils.readBytes(streamContainer, 4), 0);
		long dataStart = streamContainer.getPosition();

		// load data
		byte[] raw = StreamStringUtils.readBytes(streamContainer, size);

		// read version
		streamContainer.seek(12, 0);
		int version = ByteConverter2.readInt(StreamStringUtils.readBytes(streamContainer, 4), 0);
		if (version != 16)
		{
			throw new InvalidDescriptorException("Wrong descriptor version specified for CgEd resource");
		}

		// read entries
		BrightnessContrast res = new BrightnessContrast();
		String[] name = { null };
		ClassId[] classId = { null };
		BrightnessContrast[] temp = { res };
		readEntries(streamContainer, name, classId, temp);
		res = temp[0];
		streamContainer.seek(dataStart + raw.length, 0);
		return res;
	}

	private static void readEntries(StreamContainer2 streamContainer, String[] name, ClassId[] classId, BrightnessContrast[] res)
	{
		name[0] = StreamStringUtils.readUtf16StringFromStream(streamContainer);
		classId[0] = new ClassId(StreamStringUtils.readLengthPrefixedBytes(streamContainer));

		// load entries
		int count = ByteConverter2.readInt(StreamStringUtils.readBytes(streamContainer, 4), 0);
		for (int i = 0; i < count; i++)
		{
			// load entry
			// add entry to container
			KeyedResource entry = OpenerRegistry.loadResourceFromStream(streamContainer.getStream());
			res[0].addEntry(entry);
		}
	}
}
