/*
 * Reads pivot cache definitions from a record that the WorkbookLoader2 owner resolves. Field-1
 * entries are collected as ranges in order. Each field-2 block adds NamedStyleRecord entries to
 * the owner's pending list; each entry takes the range at the block's position and gathers the
 * CacheObjectRecord entries that follow it. Every record then in that list is processed. A tag
 * with field id 0 ends a loop, and unknown fields are skipped.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import java.util.Iterator;

class PivotCacheReader
{
	/**
	The owner of definitions
	*/
	private WorkbookLoader2 cacheOwner;

	/**
	 Contains data buckets.
	 */
	private ArrayList cacheDefinitions;

	PivotCacheReader(WorkbookLoader2 cacheOwner)
	{
		this.cacheOwner = cacheOwner;
		this.cacheDefinitions = new ArrayList();
	}

	void read(final MarkerRecord r, final ParsedRecord ps) throws Exception
	{
		// Read cache records:
		readRecords(r, ps);

		// Process the collected cache records.
		Iterator i = cacheOwner.pendingRecords.iterator();
		// Processing waits until reading has finished, so each record already has its range and
		// objects attached.
		while (i.hasNext())
		{
			((NamedStyleRecord)i.next()).process();
		}
	}

	private void readRecords(final MarkerRecord r, final ParsedRecord ps) throws Exception
	{
		CodedReader pcdReader = cacheOwner.resolveCellRecord(r.index, new int[] { 0x00DE }, ps, true);
		if (pcdReader == null)
		{
			return;
		}

		for (int i = 0;;)
		{
			BinaryToken tag = pcdReader.readTag();
			switch (tag.fieldId)
			{
				case 0:
				{
					return;
				}
				case 1:
				{
					LongPair range = LongPair.read(pcdReader);
					cacheDefinitions.add(range);
				}
				break;
				case 2:
					readObjects(pcdReader, i); // i-th record of cache data.
					i++;
					break;
				default:
					pcdReader.skipField(tag.wireType);
					break; // Skip the unknown value.
			}
		}
	}

	private void readObjects(CodedReader r, int i)
	{
		r.pushLimit();
		NamedStyleRecord cols = null;
		for (;;)
		{
			BinaryToken tag = r.readTag();
			switch (tag.fieldId)
			{
				case 0:
				{
					return;
				}
				case 0x3:
					cols = new NamedStyleRecord(cacheOwner);
					cols.read(r);
					// Block number i pairs with the i-th range collected before it; if fewer
					// ranges were read, get(i) throws.
					cols.range = (LongPair)cacheDefinitions.get(i);
					cacheOwner.pendingRecords.add(cols);
					break;
				case 0x4:
					CacheObjectRecord r1 = new CacheObjectRecord(cacheOwner);
					r1.read(r);
					// Objects that come before any field-3 record in a block are read and dropped.
					if (cols != null)
					{
						if (cols.objects == null)
						{
							cols.objects = new ArrayList();
						}
						cols.objects.add(r1);
					}
					break;
				default:
					r.skipField(tag.wireType);
					break;
			}
		}
	}
}
