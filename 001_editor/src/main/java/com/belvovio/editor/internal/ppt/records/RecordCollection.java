/*
 * Keeps property entries in a SortedList keyed by getKey(), so iteration, payload reading and
 * writing all go in ascending key order. readRecords parses a table of six-byte entries and then
 * the payloads of entries that carry data. writeRecords writes the same two sections back: first
 * every entry's writeData, then every ByteDataRecord payload.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class RecordCollection implements IGenericEnumerable<RecordEntry>
{
	private final SortedList<Integer, RecordEntry> records = new SortedList<Integer, RecordEntry>();

	/**
	 * Uses tryGetValue with a one-slot array as the out value, so a missing key gives null instead
	 * of throwing.
	 */
	public final RecordEntry get(int key)
	{
		RecordEntry[] value = new RecordEntry[] { null };
		if (!this.records.tryGetValue(key, value))
		{
			return null;
		}
		return value[0];
	}

	public final void set(int key, RecordEntry value)
	{
		this.records.set_Item(key, value);
	}

	public final int size()
	{
		return this.records.size();
	}

	public final void add(RecordEntry recordEntry)
	{
		this.records.addItem(recordEntry.getKey(), recordEntry);
	}

	public final void addOrUpdate(RecordEntry record)
	{
		// A new key goes through add and an existing key is overwritten, so a repeated key
		// replaces the older entry.
		if (!this.records.containsKey(record.getKey()))
		{
			add(record);
		}
		else
		{
			this.records.set_Item(record.getKey(), record);
		}
	}

	public final void clear()
	{
		this.records.clear();
	}

	public final boolean containsKey(int key)
	{
		return this.records.containsKey(key);
	}

	@Override
	public final IGenericEnumerator<RecordEntry> iterator()
	{
		return this.records.getValues().iterator();
	}

	public final void removeByKey(int key)
	{
		this.records.removeItemByKey(key);
	}

	final void readRecords(BinaryReader2 reader, int recordLength, int recordCount)
	{
		boolean readData = false;
		for (int i = 0; i < recordCount; i++)
		{
			// Each entry is a 16-bit word plus a 32-bit value. The low 14 bits give the type, bit
			// 14 is hasHeader and bit 15 is hasData. For example, 0x8145 gives type 325 with
			// hasData set, which becomes an ElementTableRecord.
			int beginpos = reader.readUInt16() & 0xffff;
			int recordType = (beginpos & 16383);
			boolean hasHeader = (beginpos & 16384) != 0;
			boolean hasData = (beginpos & 32768) != 0;
			long recordValue = reader.readUInt32();
			// Every data entry is added, with the 32-bit value cast to int, and its bytes are read
			// only after the whole table.
			if (hasData)
			{
				readData = true;
				switch (recordType)
				{
					case 325:
					case 326:
					case 337:
					case 338:
					case 341:
					case 342:
					case 343:
					case 407:
					case 463:
					case 899:
					case 928:
					case 1284:
					case 1288:
					case 1359:
					case 1423:
					case 1487:
					case 1551:
						add(new ElementTableRecord(recordType, (int)recordValue));
						break;

					case 197:
						add(new EscherTextRecord2(recordType, (int)recordValue));
						break;

					case 192:
						add(new NamedValue(recordType, (int)recordValue));
						break;

					case 937:
						add(new ByteArrayRecord(recordType, (int)recordValue));
						break;

					case 896:
						add(new RawRecord(recordType, (int)recordValue));
						break;

					default:
						add(new ByteDataRecord(recordType, (int)recordValue));
						break;
				}
			}
			else if (!this.records.containsKey(recordType))
			{
				// This is reached only for a type not yet present, so for entries without data the
				// first occurrence wins.
				switch (recordType)
				{
					case 127:
						add(new FlagsRecord4(recordValue));
						break;

					case 959:
						add(new ShapeBooleanOptions(recordValue));
						break;

					case 831:
						add(new BitFlagsRecord(recordValue));
						break;

					case 767:
						add(new ParagraphFlags(recordValue));
						break;

					case 703:
						add(new ShapeFlags(recordValue));
						break;

					case 255:
						add(new FlagsRecord(recordValue));
						break;

					case 575:
						add(new LayoutProperties(recordValue));
						break;

					case 511:
						add(new ShapeFlags2(recordValue));
						break;

					case 447:
						add(new ShapeOptionsFlags(recordValue));
						break;

					case 319:
						add(new ShapeOptionsRecord(recordValue));
						break;

					case 133:
						add(new LongValueRecord3(recordValue));
						break;

					case 927:
						add(new FlagWordRecord(recordValue));
						break;

					case 383:
						add(new FlagsRecord3(recordValue));
						break;

					case 385:
						add(new WrappedLongRecord(recordValue));
						break;

					case 196:
						add(new ImageDataRecord(recordValue));
						break;

					case 195:
						add(new BinaryDataRecord5(recordValue));
						break;

					case 191:
						add(new EscherOptionsFlags(recordValue));
						break;

					default:
						// Types without a dedicated class keep their hasHeader bit in a generic
						// ShapeOption.
						add(new ShapeOption(recordType, hasHeader, recordValue));
						break;
				}
			}
		}
		// Payloads follow the table and are read in ascending key order for each ByteDataRecord
		// entry, not in the order the entries appeared in the stream.
		if (readData)
		{
			Iterator<KeyValuePair<Integer, RecordEntry>> iterator = this.records.iterator();
			try
			{
				while (iterator.hasNext())
				{
					ByteDataRecord r = TypeHelper.as(iterator.next().getValue(), ByteDataRecord.class);
					if (r != null)
					{
						r.readPayload(reader);
					}
				}
			}
			finally
			{
				if (TypeHelper.is(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}
	}

	final int writeRecords(BinaryWriter writer)
	{
		// The return value is the distance between the start and end output positions, covering
		// both sections.
		long startPosition = writer.getOutput().getPosition();
		Iterator<KeyValuePair<Integer, RecordEntry>> iterator = this.records.iterator();
		try
		{
			while (iterator.hasNext())
			{
				iterator.next().getValue().writeData(writer);
			}
		}
		finally
		{
			if (TypeHelper.is(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		// Second pass: after every entry's fixed part come the ByteDataRecord payloads, in the
		// same key order that readRecords expects.
		Iterator<KeyValuePair<Integer, RecordEntry>> dataIterator = this.records.iterator();
		try
		{
			while (dataIterator.hasNext())
			{
				ByteDataRecord r = TypeHelper.as(dataIterator.next().getValue(), ByteDataRecord.class);
				if (r != null)
				{
					r.writePayload(writer);
				}
			}
		}
		finally
		{
			if (TypeHelper.is(dataIterator, IDisposable.class))
			{
				((IDisposable)dataIterator).dispose();
			}
		}
		return (int)(writer.getOutput().getPosition() - startPosition);
	}

	int getTotalSize()
	{
		int totalSize = 0;
		Iterator<KeyValuePair<Integer, RecordEntry>> iterator = this.records.iterator();
		try
		{
			while (iterator.hasNext())
			{
				// Sums each entry's getRecordSize in key order.
				totalSize += iterator.next().getValue().getRecordSize();
			}
		}
		finally
		{
			if (TypeHelper.is(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		return totalSize;
	}
}
