/*
 * Decodes a packed static long table into keyed lists of value/offset entries. fillTable walks the
 * table once and builds one PresetTable per record through the index constructor. That
 * constructor's load reads the record header for the key and entry count, then reads the pairs
 * that follow. Entries can also be appended one at a time with addEntry, and lookups go by entry
 * position.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.records.PresetRecord;

class PresetTable {
	private List<PresetEntry> entries = new List<PresetEntry>();
	/**
	 * Low 16 bits of the record header; zero for a table built with the no-argument constructor.
	 */
	private int key;

	PresetTable() {
	}

	PresetTable(int index) {
		this();
		this.load(index);
	}

	/**
	 * Null records are ignored. The value is masked to its low 32 bits as unsigned, so -1 becomes
	 * 4294967295.
	 */
	final void addEntry(PresetRecord entry) {
		if (entry == null) {
			return;
		}

		PresetEntry ps = new PresetEntry();
		ps.presetValue = entry.getValue() & 0xFFFFFFFFl;
		ps.presetOffset = entry.getOffset();
		this.entries.addItem(ps.copy());
	}

	final long getEntryValue(int index) {
		return this.entries.get_Item(index).presetValue;
	}

	final long getEntryOffset(int index) {
		return this.entries.get_Item(index).presetOffset;
	}

	private void load(int index) {
		// The masks reduce to the low 16 bits of the header, and count is the header shifted down
		// by 16. Example: header 0x30005 gives key 5 and count 3, with pairs at index+1 through
		// index+6.
		this.key = (int) (((presetData[index] & 0xFFFFFFFFl) & 0xFFFF) & (0xFFFF & 0xFFFFFFFFl));

		int count = (int) ((presetData[index] & 0xFFFFFFFFl) >> 16);
		for (int i = 0; i < count; ++i) {
			PresetEntry ps = new PresetEntry();
			// Pair i has its value at index+1+2i and its offset at index+2+2i, read without
			// masking.
			ps.presetValue = presetData[index + 1 + (i * 2)];
			ps.presetOffset = presetData[index + 2 + (i * 2)];
			this.entries.addItem(ps.copy());
		}
	}

	/**
	 * Runs only on an empty dictionary, so repeated calls add nothing. Each record is one header
	 * plus two longs per entry: with header 0x30005 at i, the next header is at i+7. The table
	 * must be a sequence of whole records for the walk to land on headers.
	 */
	static void fillTable(Dictionary<Integer, PresetTable> presetTable) {
		if (presetTable.size() > 0) {
			return;
		}

		int length = presetData.length;
		if (length == 0) {
			return;
		}

		for (int i = 0; i < length;) {
			PresetTable table = new PresetTable(i);
			// The step below reuses the header's count, the same value load used, so the walk
			// stays in step with what each table consumed.
			presetTable.addItem(table.getKey(), table);

			//+1 to skip preset type-data itself
			i += (int) (1L + ((((presetData[i] & 0xFFFFFFFFl) >> 16) & 0xFFFFFFFFl) * 2L & 0xFFFFFFFFl));
		}
	}

	final int getKey() {
		return this.key;
	}

	final int getEntryCount() {
		return this.entries.size();
	}

	// each record: header (low 16 bits - key, high bits - count of entries), then count pairs of longs
	private static final long[] presetData = {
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
			3L, 383L, 131074L, 470L, 1L };
}
