/*
 * Base for handlers of smart-object resource blocks, where each subclass supplies the identifying
 * integer through getVersion and the result object through createDescriptor. isMatch compares the
 * block's first two integers against a fixed constant and getVersion. load checks a text tag, a
 * kind value of 4 and a descriptor version of 0x10, then fills the subclass's
 * SmartObjectLayerData. It reads the descriptor items through readLayerBlocks, and any item the
 * registry cannot load is turned into a raw fallback object. After reading, the stream is padded
 * forward to a 4-byte boundary measured from the descriptor start.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.AbstractWarpResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.SmartObjectLayerData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.RawData2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.RawDataValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

public abstract class SmartObjectResourceBase implements ImageResourceHandler
{
	/**
	 * Messages passed to AbstractWarpResource.checkEqual when a header check fails.
	 */
	private static final String VersionMessage = "Wrong smart object resource vestion: must be 4";
	private static final String TypeErrorMessage = StringUtils.concat(new String[]{"Wrong smart object resource data type: must be ", "soLD"});
	private static final String WarpVersionMessage = "Wrong WarpDescriptorVersion in the smart object resource: must be 16";
	
	/**
	 * Compared with the second identifying integer in isMatch.
	 */
	public abstract int getVersion();

	/**
	 * Called once per load to obtain the object that receives the parsed fields.
	 */
	public abstract SmartObjectLayerData createDescriptor();
	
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
			result = sign == 943868237 && (getVersion()) == descId;
		}
		return result;
	}
	
	@Override
	public final ResourceBlock load(StreamContainer2 streamContainer, int imageLength)
	{
		// Origin 1 makes this seek relative to the current position, unlike the absolute seeks in
		// sibling loaders.
		streamContainer.seek(8L, 1); // skip 8 bytes
		
		// The length value is read only to move past it, and the end of the block is found from
		// the parsed content instead.
		ByteConverter2.readInt32(StreamStringUtils.readBytes(streamContainer, 4), 0); // descriptor length
		long currentPos = streamContainer.getPosition();
		
		SmartObjectLayerData data = createDescriptor();
		
		byte[] fInBuf = StreamStringUtils.readBytes(streamContainer, 8);
		// The first four bytes are decoded with the default text encoding and must read as the
		// tag; the next four give the kind, which must equal 4.
		AbstractWarpResource.checkEqual(TextEncoding.getDefault().getString(fInBuf, 0, 4), "soLD", TypeErrorMessage);
		data.setKind(ByteConverter2.readInt32(fInBuf, 4));
		AbstractWarpResource.checkEqual(data.getKind(), 4, VersionMessage);
		
		// Descriptor data
		data.setRowCount(ByteConverter2.readInt32(StreamStringUtils.readBytes(streamContainer, 4), 0)); // descriptor version
		AbstractWarpResource.checkEqual(data.getRowCount(), 0x10, WarpVersionMessage);
		// Single-element arrays act as out parameters for the class name and class id.
		String[] itemName = new String[]{null};
		ClassId[] itemClassid = new ClassId[]{null};
		KeyedResource[] items = readLayerBlocks(streamContainer, itemName, itemClassid);
		String name = itemName[0];
		ClassId classid = itemClassid[0];
		
		data.setItems(items);
		data.setLabel(name);
		data.setKeyName(classid);
		
		// For example, 43 bytes consumed since currentPos gives 43 % 4 = 3, so one padding byte is
		// skipped.
		if ((streamContainer.getPosition() - currentPos) % 4 != 0)
		{
			// Align reader to 4 bytes
			streamContainer.seek(4 - ((streamContainer.getPosition() - currentPos) % 4), 1);
		}
		
		return data;
	}

	/**
	 * Reads a class name, a class id and a count, then loads that many items and writes the name
	 * and id into element 0 of the arrays. When the registry returns null, a class id and a type
	 * id are read directly. One type id reads a length-prefixed byte run into RawDataValue,
	 * another is consumed as a nested block list by recursion, and another reads one byte into
	 * RawData2. Any other type id becomes an empty RawData2.
	 */
	public static KeyedResource[] readLayerBlocks(StreamContainer2 streamContainer, String[] className, ClassId[] classId)
	{
		className[0] = StreamStringUtils.readUtf16StringFromStream(streamContainer); //Class name
		classId[0] = new ClassId(StreamStringUtils.readLengthPrefixedBytes(streamContainer)); //classId name
		
		int descItemsCount = ByteConverter2.readInt32(StreamStringUtils.readBytes(streamContainer, 4), 0); // items count
		ObjectList readList = new ObjectList<KeyedResource>();
		for (int itemCounter = 0; itemCounter < descItemsCount; itemCounter++)
		{
			KeyedResource resourceItem = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.OpenerRegistry.loadResource(streamContainer.getBaseStream());
			
			// cover obscure descriptor structures
			if (resourceItem == null)
			{
				ClassId rawClassId = new ClassId(StreamStringUtils.readLengthPrefixedBytes(streamContainer));
				int rawTypeId = ByteConverter2.readInt32(StreamStringUtils.readBytes(streamContainer, 4), 0);
				
				if (rawTypeId == 1952740449)
				{
					RawDataValue rawDat = new RawDataValue(rawClassId);
					// The data length is a 4-byte integer read just before the data itself.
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
}
