/*
 * Recognizes one resource block by a fixed pair of 32-bit integers and reads a versioned
 * descriptor into a PlacedLayerResource. load checks that the version equals 0x10 and
 * readPathResource walks the descriptor items. Each item is applied to a PatternFill, and the
 * resulting fill values are copied onto the resource. Afterwards load seeks past the whole
 * descriptor using the declared length, so items the fill ignores do not shift the stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.PlacedLayerResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PatternFill;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PsdEffectDescriptors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

public class PathResourceLoader implements ImageResourceHandler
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
			result = sign == 943868237 && 1349797484 == descId;
		}
		return result;
	}

	@Override
	public final ResourceBlock load(StreamContainer2 streamContainer, int imageLength)
	{
		// The descriptor length field sits directly after the eight identifying bytes.
		int startPosition = 8;
		streamContainer.seek(startPosition, 0);

		// read descriptor length
		int descLength = ByteConverter2.readInt32(StreamStringUtils.readBytes(streamContainer, 4), 0);

		// read descriptor version
		if (ByteConverter2.readInt32(StreamStringUtils.readBytes(streamContainer, 4), 0) != 0x10)
		{
			// Any version other than 0x10 aborts loading, so no partial resource is returned.
			throw new InvalidDescriptorException("Wrong descriptor version specified for PtFlResource");
		}

		PlacedLayerResource resource = readPathResource(streamContainer);

		// set reader to the end of descriptor as we read it like stream
		streamContainer.seek(startPosition + descLength + 4L, 0);
		return resource;
	}

	/**
	 * Reads and discards the class name and class id, then applies each item to a fresh
	 * PatternFill. A zero or negative count reads no items.
	 */
	private static PlacedLayerResource readPathResource(StreamContainer2 streamContainer)
	{
		StreamStringUtils.readUtf16StringFromStream(streamContainer); // Class name
		StreamStringUtils.readLengthPrefixedBytes(streamContainer); // Classid fields

		int descItemsCount = ByteConverter2.readInt32(StreamStringUtils.readBytes(streamContainer, 4), 0); // items count

		PatternFill fill = PatternFill.create();
		// Items are loaded from the base stream, so the container's own position is only trusted
		// again after the seek in load.
		for (int itemCounter = 0; itemCounter < descItemsCount; itemCounter++)
			PsdEffectDescriptors.applyEffectItem(fill, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.OpenerRegistry.loadResource(streamContainer.getBaseStream()));

		// The fill's second color name and pattern name seed the resource, and the pattern name
		// also becomes its key.
		PlacedLayerResource psdResource = new PlacedLayerResource(fill.getSecondColorName(), fill.getPatternName());
		psdResource.setKeyName(fill.getPatternName());
		psdResource.setScale(fill.getScale());
		psdResource.setAligned(fill.isVisible());
		psdResource.setPhase(new Point2(fill.getPhaseX(), fill.getPhaseY()));
		return psdResource;
	}
}
