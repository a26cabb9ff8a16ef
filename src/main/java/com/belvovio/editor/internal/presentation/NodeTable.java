/*
 * Decodes records from a static table of longs into entries keyed by type code. loadAll walks the
 * table once, builds one NodeTable per record through the index constructor and stores it under
 * its type code. Each instance then exposes its value pairs by position. addEntry lets a caller
 * append pairs taken from shape options.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.ppt.records.ShapeOption;

class NodeTable
{
	private int typeCode;

	final int getTypeCode()
	{
		return this.typeCode;
	}

	/**
	 * Each entry pairs a first value, read by getOffset, with a second value, read by getLength.
	 * Valid indices run from 0 to getEntryCount() - 1.
	 */
	private List<LongPairValue> entries = new List<LongPairValue>();

	NodeTable()
	{
	}

	/**
	 * index must point at a record header; load reads that header and the pairs that follow it.
	 */
	NodeTable(int index)
	{
		this();
		load(index);
	}

	final void addEntry(ShapeOption option)
	{
		if (option == null)
		{
			return;
		}
		// A null option adds no entry. The option id is masked to an unsigned 32-bit value, so an
		// id of -1 is stored as 4294967295.
		LongPairValue entry = new LongPairValue();
		entry.high = option.getOpid() & 0xFFFFFFFFL;
		entry.low = option.getValue();
		this.entries.addItem(entry.copy());
	}

	final long getOffset(int index)
	{
		return this.entries.get_Item(index).high;
	}

	final long getLength(int index)
	{
		return this.entries.get_Item(index).low;
	}

	final int getEntryCount()
	{
		return this.entries.size();
	}

	// A record header holds the type code in its low 16 bits and the number of value pairs in its high 16 bits.
	private void load(int index)
	{
		// The repeated masks all reduce to keeping the low 16 bits of the header as an unsigned
		// value.
		this.typeCode = (int)(((long)table[index] & 0xffffffffL) & 0xFFFFL & 0xffffffffL & 0xFFFFL);
		// The header is treated as unsigned 32-bit before the shift, so the count is its upper 16
		// bits. The table must hold 2 * count values after the header, or the reads below run past
		// its end.
		int count = (int)(((long)table[index] & 0xffffffffL) >> 16);
		for (int j = 0; j < count; j++)
		{
			LongPairValue entry = new LongPairValue();
			entry.high = table[index + 1 + j * 2];
			entry.low = table[index + 2 + j * 2];
			this.entries.addItem(entry.copy());
		}
	}

	/**
	 * Fills the dictionary only when it is empty, so calling it again with the same map does
	 * nothing. Each step moves offset past one header and its pairs: a header with a count of 3
	 * advances it by 1 + 3 * 2 = 7. The layout must make the last step land exactly on the table
	 * length.
	 */
	static void loadAll(Dictionary<Integer, NodeTable> dictionary)
	{
		if (dictionary.size() > 0)
		{
			return;
		}
		else
		{
			int length = table.length;
			if (length == 0)
			{
				return;
			}
			else
			{
				for (int offset = 0; offset < length;)
				{
					NodeTable node = new NodeTable(offset);
					dictionary.addItem(node.getTypeCode(), node);
					offset += (int)(1L + (((table[offset] & 0xffffffffL) >> 16 & 0xffffffffL) * 2L & 0xffffffffL));
				}
			}
		}
	}

	// Records laid out one after another: a header followed by its value pairs.
	private static final long[] table = new long[]
	{
			262145L, 325L, 34805960L, 344L, 3L, 383L, 131074L, 470L, 1L, 720898L, 325L,
			44991688L, 326L, 44992048L, 327L, 3600L, 337L, 44991536L, 339L, 10800L, 340L, 10800L, 341L, 44991104L, 342L,
			60132064L, 343L, 44990744L, 344L, 2L, 383L, 131074L, 393219L, 325L, 38643040L, 326L, 38642968L, 337L,
			38642992L, 343L, 38642864L, 344L, 2L, 383L, 131074L, 524308L, 324L, 0L, 325L, 60132272L, 326L, 60132296L,
			383L, 65536L, 447L, 1048576L, 511L, 1048592L, 831L, 524296L, 959L, 262148L, 524320L, 324L, 0L, 325L,
			61130904L, 344L, 0L, 383L, 65536L, 447L, 1048576L, 511L, 1048592L, 831L, 524296L, 959L, 262148L, 655398L,
			325L, 61132384L, 326L, 61132488L, 341L, 61132544L, 342L, 61132512L, 344L, 0L, 383L, 65536L, 447L, 1048576L,
			511L, 1048592L, 831L, 524296L, 959L, 262148L, 655427L, 325L, 45048600L, 327L, 16200L, 328L, 5400L, 337L,
			45048776L, 338L, 45048800L, 341L, 45048704L, 342L, 45048728L, 343L, 45048752L, 344L, 2L, 470L, 1L, 589899L,
			127L, 8388736L, 325L, 60132120L, 342L, 60132168L, 344L, 3L, 383L, 1179650L, 447L, 1048576L, 470L, 1L, 511L,
			524288L, 831L, 1048592L, 721002L, 325L, 58372528L, 326L, 58372552L, 327L, 1350L, 328L, 25920L, 337L,
			58372736L, 341L, 58372632L, 342L, 58372680L, 343L, 58372576L, 344L, 2L, 345L, 58372704L, 383L, 1048576L,
			786568L, 127L, 262148L, 255L, 1140868096L, 325L, 61290880L, 326L, 61290904L, 327L, 10800L, 337L, 61290976L,
			338L, 61291032L, 341L, 61290952L, 342L, 61290928L, 344L, 2L, 383L, 262148L, 831L, 524296L, 786570L, 127L,
			262148L, 255L, 1140868096L, 325L, 61290672L, 326L, 61290720L, 327L, 10800L, 337L, 61290800L, 338L,
			61290824L, 341L, 61290848L, 342L, 61290752L, 344L, 2L, 383L, 262148L, 831L, 524296L, 786584L, 127L, 262148L,
			255L, 1145062464L, 325L, 61290312L, 326L, 61290160L, 327L, 9931L, 337L, 61290624L, 338L, 61290648L, 341L,
			61290592L, 342L, 61290568L, 344L, 2L, 383L, 262148L, 831L, 524296L, 852126L, 127L, 262148L, 255L,
			1145062464L, 325L, 61291104L, 326L, 61291136L, 327L, 1404L, 328L, 10800L, 337L, 61291208L, 338L, 61291232L,
			341L, 61291184L, 342L, 61291160L, 344L, 2L, 383L, 262148L, 831L, 524296L, 262346L, 325L, 34731720L, 344L,
			3L, 383L, 131074L, 470L, 1L
	};
}
