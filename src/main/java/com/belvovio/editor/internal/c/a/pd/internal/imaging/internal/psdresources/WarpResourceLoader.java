/*
 * Recognizes one resource block by a fixed pair of 32-bit integers and parses its fixed-layout
 * sections and two descriptor lists into a TypeToolObject. load reads, in order, a 56-byte
 * transform block, a text descriptor, a 6-byte warp header, a warp descriptor and a 16-byte bounds
 * block. Each value is written to the result as soon as it is read, and the stream is then padded
 * to a 4-byte boundary from startPos. readLayerBlocks loads descriptor items through the registry
 * and builds raw fallback objects for items it cannot load.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.TypeToolObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.RawData2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.RawDataValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

public class WarpResourceLoader implements ImageResourceHandler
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
			result = sign == 943868237 && 1417237352 == descId;
		}
		return result;
	}

	@Override
	public ResourceBlock load(StreamContainer2 streamContainer, int imageLength)
	{
		final long classIdLength = 12;
		// Origin 1 makes this a relative skip, so startPos marks the first transform byte.
		streamContainer.seek(classIdLength, 1); // skip 12 bytes from the current position
		long startPos = streamContainer.getPosition();
		TypeToolObject data = new TypeToolObject(new ClassId(0), new ClassId(0));
		// Transform info
		byte[] fInBuf = StreamStringUtils.readBytes(streamContainer, 56);
		data.setWarpStyle(ByteConverter2.readInt16(fInBuf, 0));

		double[] values = new double[CORNER_COUNT];
		for (int valCounter = 0; valCounter < CORNER_COUNT; valCounter++)
			values[valCounter] = ByteConverter2.readDouble(fInBuf, 2 + (valCounter * 8));
		data.setTransformMatrix(values);

		data.setOrientation(ByteConverter2.readInt16(fInBuf, 50));
		data.setAntialias(ByteConverter2.readInt32(fInBuf, 52));

		// Text data
		String[] itemName = new String[]{null};
		ClassId[] itemClassid = new ClassId[]{null};
		// The text descriptor's class name and id come back through the single-element arrays.
		data.setTextRuns(readLayerBlocks(streamContainer, itemName, itemClassid));
		String name = itemName[0];
		ClassId classid = itemClassid[0];

		data.setPostScriptName(name);
		data.setClassId(classid);

		// Warp info
		fInBuf = StreamStringUtils.readBytes(streamContainer, 6);
		data.setWarpDirection(ByteConverter2.readInt16(fInBuf, 0));
		data.setWarpBend(ByteConverter2.readInt32(fInBuf, 2));

		// Warp data
		itemName[0] = name;
		itemClassid[0] = classid;
		data.setParagraphRuns(readLayerBlocks(streamContainer, itemName, itemClassid));
		name = itemName[0];
		classid = itemClassid[0];

		data.setWarpName(name);
		data.setWarpClassId(classid);

		// The bounds are four int32 values in the order top, left, right, bottom.
		fInBuf = StreamStringUtils.readBytes(streamContainer, 16);
		data.setTop(ByteConverter2.readInt32(fInBuf, 0));
		data.setLeft(ByteConverter2.readInt32(fInBuf, 4));
		data.setRight(ByteConverter2.readInt32(fInBuf, 8));
		data.setBottom(ByteConverter2.readInt32(fInBuf, 12));

		// Padding is measured from startPos, so the 12 skipped bytes do not count; for example,
		// 150 bytes read gives 150 % 4 = 2, so two bytes are skipped.
		if ((streamContainer.getPosition() - startPos) % 4 != 0)
		{
			// Align reader to 4 bytes
			streamContainer.seek(4 - ((streamContainer.getPosition() - startPos) % 4), 1);
		}
		return data;
	}




	/**
	 * Same item walk as SmartObjectResourceBase.readLayerBlocks, but items are loaded with
	 * loadResourceFromStream on getStream() rather than loadResource on getBaseStream(). A null
	 * from the registry triggers the same raw fallback by type id.
	 */
	private static KeyedResource[] readLayerBlocks(StreamContainer2 streamContainer, String[] className, ClassId[] classId)
	{
		className[0] = StreamStringUtils.readUtf16StringFromStream(streamContainer); //Class name
		classId[0] = new ClassId(StreamStringUtils.readLengthPrefixedBytes(streamContainer)); //classId name

		int descItemsCount = ByteConverter2.readInt32(StreamStringUtils.readBytes(streamContainer, 4), 0); // items count
		ObjectList readList = new ObjectList<KeyedResource>();
		for (int itemCounter = 0; itemCounter < descItemsCount; itemCounter++)
		{
			KeyedResource resourceItem = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.OpenerRegistry.loadResourceFromStream(streamContainer.getStream());

			// cover obscure descriptor structures
			if (resourceItem == null)
			{
				ClassId rawClassId = new ClassId(StreamStringUtils.readLengthPrefixedBytes(streamContainer));
				int rawTypeId = ByteConverter2.readInt32(StreamStringUtils.readBytes(streamContainer, 4), 0);

				if (rawTypeId == 1952740449)
				{
					RawDataValue rawDat = new RawDataValue(rawClassId);
					// The length comes from a 4-byte integer read just before the bytes.
					rawDat.setData(readDescriptorBytes(streamContainer, ByteConverter2.readInt32(StreamStringUtils.readBytes(streamContainer, 4), 0)));
					resourceItem = rawDat;
				}
				else
					if (rawTypeId == 1331849827)
						readLayerBlocks(streamContainer, new String[]{null}, new ClassId[]{null});
					else
						if (rawTypeId == 1651470188)
						{
							RawData2 dat = new RawData2(rawClassId, rawTypeId);
							dat.setData(StreamStringUtils.readBytes(streamContainer, 1));
							resourceItem = dat;
						}
						else
							resourceItem = new RawData2(rawClassId, rawTypeId);
			}
			readList.addItem(resourceItem);
		}
		return (KeyedResource[])readList.toArray(new KeyedResource[0]);
	}

	/**
	 * Reads exactly length bytes in chunks of at most 81920. A negative length or a read of zero
	 * or less throws, and a zero length returns an empty array.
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

	/**
	 * Number of doubles read from the transform block.
	 */
	public static final int CORNER_COUNT = 6;
	/**
	 * Matches the 56-byte transform read in load.
	 */
	public static final int BLOCK_SIZE = 56;
	/**
	 * Matches the 16-byte bounds read in load.
	 */
	public static final int BOUNDS_SIZE = 16;
}
