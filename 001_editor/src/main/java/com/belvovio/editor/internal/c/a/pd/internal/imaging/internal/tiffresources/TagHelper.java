/*
 * Finds tags by id and type, creates byte-array tags when they are missing, and reads or replaces
 * the resource blocks serialized in one tag's value. Resource access goes through getResourceList,
 * which deserializes the value, and through BlockFilters, which separates extended-range blocks
 * from the rest. Each loop disposes its iterator in a finally block when the iterator is
 * Disposable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiffresources;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resourceblocks.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resourceblocks.ResourceBlockSerializer;
import com.belvovio.editor.internal.pd.internal.tiffvalue.ByteArrayTag;
import com.belvovio.editor.internal.c.a.pd.internal.pathdata.PathEntry;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;

import java.util.Iterator;

public final class TagHelper
{
	private TagHelper()
	{
	}

	/**
	 * Returns every tag with the given id, in iteration order and including duplicates, or an
	 * empty list when none match.
	 */
	public static ObjectList<TiffDataType2> getTagsById(Iterable<TiffDataType2> tags, int tagId)
	{
		if (tags == null)
		{
			throw new ArgumentNullException("tags");
		}

		ObjectList<TiffDataType2> results = new ObjectList<TiffDataType2>();
		Iterator iterator = tags.iterator();
		try
		{
			while (iterator.hasNext())
			{
				TiffDataType2 tag = (TiffDataType2) iterator.next();
				if (tag.getTagId() == tagId)
				{
					results.addItem(tag);
				}
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		return results;
	}

	/**
	 * On a miss, the new tag is appended to the caller's list. A tag of another type with the same
	 * id is skipped, so the list can then hold two tags with that id.
	 */
	public static ByteArrayTag getOrCreateTag(ObjectList<TiffDataType2> tags, int tagId)
	{
		if (tags == null)
		{
			throw new ArgumentNullException("tags");
		}

		ByteArrayTag result = TagHelper.findTag(ByteArrayTag.class, tags, tagId);
		if (result != null)
		{
			return result;
		}

		result = new ByteArrayTag(tagId);
		tags.addItem(result);

		return result;
	}

	/**
	 * Keeps only blocks with extended ids (2000 to 2997, or 2999) and converts each one in stored
	 * order. A tag with no value gives an empty list.
	 */
	public static ObjectList<PathEntry> getResourceTags(TiffDataType2 tag)
	{
		if (tag == null)
		{
			throw new ArgumentNullException("tag");
		}

		ObjectList<PathEntry> results = new ObjectList<PathEntry>();
		Iterator iterator = getResourceList(tag).iterator();
		try
		{
			while (iterator.hasNext())
			{
				ResourceBlock block = (ResourceBlock) iterator.next();
				if (BlockFilters.isExtendedCode(block.getBlockId()))
				{
					results.addItem(BlockConverter.toResource(block));
				}
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		return results;
	}

	public static void setResources(TiffDataType2 tag, Iterable<PathEntry> resources)
	{
		if (tag == null)
		{
			throw new ArgumentNullException("tag");
		}

		if (resources == null)
		{
			throw new ArgumentNullException("resources");
		}

		// Blocks outside the extended range keep their order, and the converted resources follow
		// them, so all earlier extended blocks are replaced. Example: stored ids 1005, 2001, 1036
		// plus two resources become 1005, 1036, then the two new blocks. Empty resources simply
		// remove the extended blocks.
		ObjectList<ResourceBlock> blocks = BlockFilters.filterBlocks(getResourceList(tag));
		blocks.addRange(BlockFilters.convertResources(resources));

		tag.setValue(ResourceBlockSerializer.serialize(blocks));
	}

	/**
	 * Returns the first tag matching both tagType and tagId, or null. The finally block still
	 * disposes the iterator when the loop returns early.
	 */
	public static <T extends TiffDataType2> T findTag(Class<T> tagType, Iterable<TiffDataType2> tags, int tagId)
	{
		if (tags == null)
		{
			throw new ArgumentNullException("tags");
		}

		Iterator iterator = tags.iterator();
		try
		{
			while (iterator.hasNext())
			{
				TiffDataType2 tag = (TiffDataType2) iterator.next();
				if (!TypeHelper.isInstance(tag, tagType))
				{
					continue;
				}

				if (tag.getTagId() != tagId)
				{
					continue;
				}

				// This unchecked cast relies on the isInstance test above.
				return (T) tag;
			}
			return null;
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}

	/**
	 * A null value means no blocks; otherwise the value is cast to byte[] and deserialized.
	 */
	private static ObjectList<ResourceBlock> getResourceList(TiffDataType2 tag)
	{
		return tag.getValue() != null
			? ResourceBlockSerializer.deserialize(TypeHelper.cast(tag.getValue(), byte[].class))
			: new ObjectList<ResourceBlock>();
	}
}
