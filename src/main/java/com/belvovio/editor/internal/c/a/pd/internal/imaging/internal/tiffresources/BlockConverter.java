/*
 * Converts resource blocks to path entries and back, keeping the block id as the entry's order.
 * Ids that BlockFilters.isTerminator accepts carry only a name, stored in the block data behind a
 * one-byte length. Any other block keeps its name as the label and its data as RecordCodec
 * segments.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiffresources;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathresources.RecordCodec;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resourceblocks.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.pathdata.PathEntry;

public final class BlockConverter
{
	public static PathEntry toResource(ResourceBlock block)
	{
		if (block == null)
		{
			throw new ArgumentNullException("block");
		}

		// The id alone picks the form, and toBlock applies the same test, so an entry goes back
		// through the encoder that matches how it was read.
		return BlockFilters.isTerminator(block.getBlockId()) ? toNamedResource(block) : toRawResource(block);
	}

	public static ResourceBlock toBlock(PathEntry entry)
	{
		if (entry == null)
		{
			throw new ArgumentNullException("pathResource");
		}

		return BlockFilters.isTerminator(entry.getOrder()) ? toBlockData(entry) : toRawBlock(entry);
	}

	private static PathEntry toNamedResource(ResourceBlock block)
	{
		// The first data byte is the name's byte count, read unsigned, so it is 0 to 255; an empty
		// data array fails here.
		int length = block.getData()[0] & 0xFF;
		String key = TextEncoding.getDefault().decode(block.getData(), 1, length);

		PathEntry entry = new PathEntry();
		{
			entry.setOrder(block.getBlockId());
			entry.setLabel(key);
		}
		return entry;
	}

	private static PathEntry toRawResource(ResourceBlock block)
	{
		// create resource
		PathEntry entry = new PathEntry();
		{
			entry.setOrder(block.getBlockId());
			entry.setLabel(block.getName());
			entry.setSegments(RecordCodec.fromBytes(block.getData()));
		}
		return entry;
	}

	private static ResourceBlock toBlockData(PathEntry entry)
	{
		// encode resource name
		byte nameLength = (byte) TextEncoding.getDefault().getByteCount(entry.getLabel());
		// Besides the length byte and the encoded name, every byte of this array stays zero.
		byte[] data = new byte[(nameLength & 0xFF) + TypeHelper.sizeOfType(6) + 6];
		data[0] = nameLength;
		TextEncoding.getDefault().getBytes(entry.getLabel(), 0, nameLength & 0xFF, data, TypeHelper.sizeOfType(6));

		// The block name is left empty because the label is carried inside the data.
		return new ResourceBlock(entry.getOrder(), StringUtils.EMPTY, data);
	}

	private static ResourceBlock toRawBlock(PathEntry entry)
	{
		// create data
		return new ResourceBlock(
			entry.getOrder(),
			entry.getLabel(),
			RecordCodec.toBytes(entry.getSegments()));
	}
}
