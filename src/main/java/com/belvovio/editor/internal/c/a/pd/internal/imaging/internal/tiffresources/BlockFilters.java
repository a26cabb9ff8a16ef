/*
 * Separates resource block ids into an extended set (2000 to 2997 plus 2999) and all other ids,
 * and turns PathEntry resources into blocks. TagHelper reads and replaces blocks in the extended
 * set and uses filterBlocks to keep the rest.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiffresources;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resourceblocks.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.pathdata.PathEntry;

import java.util.Iterator;

public final class BlockFilters
{
	/**
	 * Both range bounds are inclusive. 2998 lies outside the range, and 2999 is matched on its own
	 * as the terminator.
	 */
	private static final short EXTENDED_CODE_START = 2000;
	private static final short EXTENDED_CODE_END = 2997;
	private static final short TERMINATOR = 2999;

	public static boolean isExtendedCode(short code)
	{
		// Example: 1999 and 2998 give false, while 2000, 2997 and 2999 give true. Negative codes
		// always give false.
		return (code >= EXTENDED_CODE_START && code <= EXTENDED_CODE_END) || code == TERMINATOR;
	}

	public static boolean isTerminator(short code)
	{
		return code == TERMINATOR;
	}

	/**
	 * Converts each entry with BlockConverter.toBlock in input order; an empty input gives an
	 * empty list.
	 */
	public static ObjectList<ResourceBlock> convertResources(Iterable<PathEntry> resources)
	{
		if (resources == null)
		{
			throw new ArgumentNullException("resources");
		}

		ObjectList<ResourceBlock> results = new ObjectList<ResourceBlock>();

		Iterator iterator = resources.iterator();
		try
		{
			while (iterator.hasNext())
			{
				results.addItem(BlockConverter.toBlock((PathEntry) iterator.next()));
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
	 * Keeps exactly the blocks isExtendedCode rejects, in input order, so terminator blocks (2999)
	 * are dropped along with the extended range.
	 */
	public static ObjectList<ResourceBlock> filterBlocks(Iterable<ResourceBlock> blocks)
	{
		if (blocks == null)
		{
			throw new ArgumentNullException("blocks");
		}

		ObjectList<ResourceBlock> results = new ObjectList<ResourceBlock>();

		Iterator iterator = blocks.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ResourceBlock block = (ResourceBlock) iterator.next();
				if (!isExtendedCode(block.getBlockId()))
				{
					results.addItem(block);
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
}
