/*
 * Recognizes one resource block by a fixed pair of 32-bit integers and extracts a color from its
 * versioned descriptor into a NamedMatrixBlock. load checks the version, then readColorBlocks
 * stores the descriptor's name and class id and scans every item. Each item keyed by the color tag
 * has its color read into the block's matrix.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.NamedMatrixBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PsdEffectDescriptors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

public class SoCoResourceLoader implements ImageResourceHandler
{
	/**
	 * Sets the label and class id before reading items. Every item is loaded to keep the stream in
	 * step, but only items matched by CLR_TYPE_TAG are used, and a later match overwrites an
	 * earlier one.
	 */
	private static void readColorBlocks(StreamContainer2 streamContainer, NamedMatrixBlock resource)
	{
		resource.setLabelAndName(StreamStringUtils.readUtf16StringFromStream(streamContainer), new ClassId(StreamStringUtils.readLengthPrefixedBytes(streamContainer)));

		int descItemsCount = ByteConverter2.readInt32(StreamStringUtils.readBytes(streamContainer, 4), 0); // items count
		for (int itemCounter = 0; itemCounter < descItemsCount; itemCounter++)
		{
			KeyedResource resourceItem = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.OpenerRegistry.loadResource(streamContainer.getBaseStream());
			// A matching item is treated as a StructuredObject so PsdEffectDescriptors.readColor
			// can read its color.
			if (CLR_TYPE_TAG.indexOf(resourceItem.getKey().getName()) == 0)
				resource.setMatrix(PsdEffectDescriptors.readColor(((StructuredObject)resourceItem)));
		}
	}

	/**
	 * Keyword table holding the key name that marks the color item.
	 */
	public static final KeywordTable CLR_TYPE_TAG = new KeywordTable("Clr ");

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
			result = sign == 943868237 && 1399800687 == descId;
		}
		return result;
	}

	@Override
	public final ResourceBlock load(StreamContainer2 streamContainer, int imageLength)
	{
		streamContainer.seek(8, 0); // skip signature and key

		// Of these eight bytes only the second integer, the version, is checked; the first four
		// are not used.
		byte[] fInBuf = StreamStringUtils.readBytes(streamContainer, 8);

		// read descriptor version (4 bytes)
		if (ByteConverter2.readInt32(fInBuf, 4) != 0x10)
			throw new InvalidDescriptorException("Wrong descriptor version specified for SoCoResource");

		NamedMatrixBlock resource = new NamedMatrixBlock();
		readColorBlocks(streamContainer, resource);
		return resource;
	}
}
