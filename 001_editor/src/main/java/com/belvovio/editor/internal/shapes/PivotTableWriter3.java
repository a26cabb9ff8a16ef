/*
 * Serializes one pivot table into a stream of binary records on a zip output. write runs a fixed
 * section order: aggregates, the table and info records, base fields with their items, row,
 * column, page and data fields, stored row records, formats, format conditions, view info, stored
 * column and data records, filters, an extension block, multi and slicer items, and a final
 * record. Most helpers read one list or collection from the shared table, wrap its entries between
 * a leading record (often carrying a count) and a trailing record, and write nothing when that
 * part is null or empty. Conditional formats are split by requiresExtension between
 * writeFormatConditions and writeConditionAreas, so the same collection is walked twice.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.zip.ZipOutputStream;
import java.util.ArrayList;

class PivotTableWriter3 extends BaseRangeOperation {
    private PivotTable table;
    /**
     * Passed unchanged to PivotTableRecord; no other step reads it.
     */
    private int options;

    PivotTableWriter3(PivotTable item, int options) {
        this.table = item;
        this.options = options;
    }
    
    @Override
	void write(ZipOutputStream output) throws Exception {
    	// nothing is written when the owner marks this table as skipped
    	if (table.getContainer().settings.isSkipped())
    	{
    		return;
    	}
        
		// Opens the part for the inherited partInfo before any record goes out; every following
		// helper appends to the same output, so reordering these calls changes the record stream.
		PartOpener.open(partInfo, output);
		writeAggregates(output);
		
		new PivotTableRecord(table, options).writeRecord(output);
		new PivotTableInfoRecord(table).writeRecord(output);
		
		new BaseRecord(0x139).writeRecord(output);
		
		writeBaseFields(output);
		writeRowFields(output);
		writeRowRanges(output);
		writeColumnFields(output);
		writeColumnRanges(output);
		writePageFields(output);
		writeDataFields(output);
		
		// The row, column and data sections are pre-built record lists kept on the table and
		// replayed as they are, unlike the sections above, which are rebuilt from the model.
		writeRowSection(output);
		
		//pivot formats
		writeFormats(output);
		
		//pivot format conditions
		writeFormatConditions(output);
		
		writeViewInfo(output);

		writeColumnSection(output);
		writeDataSection(output);
		writeFilters(output);

		writeHeader(output);
		writeMultiItems(output);
		writeSlicerItems(output);
		// Written after every other section.
		new BaseRecord(0x13B).writeRecord(output);
	}

	/**
	 * Writes the stored multi-item records behind a 0x23 record with a four-byte payload and ends
	 * them with 0x24; when the list is null or empty, not even the wrapper is written.
	 */
	void writeMultiItems(InputStreamSource output) throws Exception {
		if (null != this.table.multiItemRecords) {
			int count = table.multiItemRecords.size();
			if (count > 0) {
				BaseRecord br = new BaseRecord(0x23);
				// Only the first two payload bytes are set; bytes 2 and 3 stay zero.
				br.data = new byte[4];
				br.data[0] = 0x03;
				br.data[1] = 0x0f;
				br.writeRecord(output);// 0x23

				for (int i = 0; i < count; i++) {
					// Elements are cast to BaseRecord, so any other element type throws
					// ClassCastException and stops the write.
					BaseRecord item = (BaseRecord) table.multiItemRecords.get(i);
					item.writeRecord(output);
				}
				new BaseRecord(0x24).writeRecord(output);
			}
		}
	}

	/**
	 * Same framing as writeMultiItems, differing only in the second payload byte.
	 */
	void writeSlicerItems(InputStreamSource output) throws Exception {
		if (null != this.table.slicerItemRecords) {
			int count = table.slicerItemRecords.size();
			if (count > 0) {
				BaseRecord br = new BaseRecord(0x23);
				br.data = new byte[4];
				br.data[0] = 0x03;
				br.data[1] = 0x11;
				br.writeRecord(output);// 0x23

				for (int i = 0; i < count; i++) {
					BaseRecord item = (BaseRecord) table.slicerItemRecords.get(i);
					item.writeRecord(output);
				}
				new BaseRecord(0x24).writeRecord(output);
			}
		}
	}

	/**
	 * Replays the stored aggregate records with no wrapper, right after the part opens.
	 */
	void writeAggregates(InputStreamSource output) throws Exception {
		if (null != this.table.aggregateRecords) {
			int count = table.aggregateRecords.size();
			for (int i = 0; i < count; i++) {
				BaseRecord item = (BaseRecord) table.aggregateRecords.get(i);
				item.writeRecord(output);
			}

		}
	}

	/**
	 * Replays pre-built records as they are; writeColumnSection and writeDataSection use the same
	 * pattern.
	 */
	void writeRowSection(InputStreamSource output) throws Exception {
		if (null != this.table.rowSectionRecords) {
			int count = table.rowSectionRecords.size();
			for (int i = 0; i < count; i++) {
				BaseRecord item = (BaseRecord) table.rowSectionRecords.get(i);
				item.writeRecord(output);
			}
		}
	}

	void writeColumnSection(InputStreamSource output) throws Exception {
		if (null != this.table.columnSectionRecords) {
			int count = table.columnSectionRecords.size();
			for (int i = 0; i < count; i++) {
				BaseRecord item = (BaseRecord) table.columnSectionRecords.get(i);
				item.writeRecord(output);
			}
		}
	}

	void writeDataSection(InputStreamSource output) throws Exception {
		if (null != this.table.dataSectionRecords) {
			int count = table.dataSectionRecords.size();
			for (int i = 0; i < count; i++) {
				BaseRecord item = (BaseRecord) table.dataSectionRecords.get(i);
				item.writeRecord(output);
			}
		}
	}

	/**
	 * getRowFields is dereferenced directly, so it must not return null; an empty collection
	 * writes nothing, otherwise one PivotFieldIndexRecord covers all fields and 0x136 follows.
	 */
	void writeRowFields(InputStreamSource output) throws Exception {
		PivotFieldCollection fields = this.table.getRowFields();
		if (0 == fields.getCount()) return;

		new PivotFieldIndexRecord(0x135, fields).writeRecord(output);
		new BaseRecord(0x136).writeRecord(output);
	}

	/**
	 * Each range becomes a nested block from writeRange, between a 0x12b record carrying the range
	 * count and 0x12c; a null or empty list skips the whole block.
	 */
	void writeRowRanges(InputStreamSource output) throws Exception {
		ArrayList<int[]> ranges = table.rowRanges;
		if (null== ranges) return;
		
		int count = ranges.size();
		if (0 == count) return;

			new BaseRecord(0x12b, count).writeRecord(output);
			for (int j = 0; j < count; j++) {
				this.writeRange(output, ranges.get(j));
			}
			new BaseRecord(0x12c).writeRecord(output);		// 2c 01 00 00

	}

	/**
	 * Every range gets a PaneRecord and a trailing 0x12a; the IntBlockBuffer and 0x185 pair is
	 * added unless the array has exactly four entries and entries 0 and 2 are equal. For example
	 * {3,0,3,5} yields only the pane and trailer, while {1,0,4,5} or a six-entry array also gets
	 * the block.
	 */
	private void writeRange(InputStreamSource output, int[] range) throws Exception {
		new PaneRecord(range).writeRecord(output);
		if (range.length != 4 || (range[2]-range[0]) != 0) {
			new IntBlockBuffer(range).writeRecord(output);
			new BaseRecord(0x185).writeRecord(output);		// 85 01 00 00
		}
		new BaseRecord(0x12a).writeRecord(output);		// 2a 01 00 00
	}

	void writeColumnFields(InputStreamSource output) throws Exception {
		PivotFieldCollection fields = this.table.getColumnFields();
		if (0 == fields.getCount()) return;

		new PivotFieldIndexRecord(0x137, fields).writeRecord(output);
		new BaseRecord(0x138).writeRecord(output);
	}

	/**
	 * Mirrors writeRowRanges, with 0x12d and 0x12e as the wrapper.
	 */
	void writeColumnRanges(InputStreamSource output) throws Exception {
		ArrayList<int[]> ranges = table.columnRanges;
		if (null== ranges) return;
		
		int count = ranges.size();
		if (0 == count) return;

		new BaseRecord(0x12d, count).writeRecord(output);	// 2d 01 00 00
		for (int j = 0; j < count; j++) {
			this.writeRange(output, ranges.get(j));
		}
		new BaseRecord(0x12e).writeRecord(output);		// 2e 01 00 00
	}

	/**
	 * The 0x127 record declares fields.getCount(), and exactly that many DataFieldRecord and 0x126
	 * pairs follow.
	 */
	void writeDataFields(InputStreamSource output) throws Exception {
		PivotFieldCollection fields = this.table.getDataFields();
		int count = fields.getCount();
		if (0 == count) return;

		new BaseRecord(0x127, count).writeRecord(output);
		for (int i = 0; i < count; i++) {
			PivotField f = fields.get(i);
			new DataFieldRecord( f).writeRecord(output);
			new BaseRecord(0x126).writeRecord(output);
		}
		new BaseRecord(0x128).writeRecord(output);
	}

	/**
	 * Same shape as writeDataFields, with one PivotFieldRecord2 per page field between 0x123 and
	 * 0x124.
	 */
	void writePageFields(InputStreamSource output) throws Exception {
		PivotFieldCollection fields = this.table.getPageFields();
		int count = fields.getCount();
		if (0 == count) return;
	
		new BaseRecord(0x123, count).writeRecord(output);
		for (int i = 0; i < count; i++) {
			PivotField f = fields.get(i);
			new PivotFieldRecord2( f).writeRecord(output);
			new BaseRecord(0x122).writeRecord(output);
		}
		new BaseRecord(0x124).writeRecord(output);		// 24 01 00 00
	}

	/**
	 * The leading 0x131 record carries formats.getCount(); a format whose area is null is passed
	 * over, and each written format is its record, its area in the simple encoding, and 0x130.
	 */
	void writeFormats(InputStreamSource output) throws Exception {
		PivotTableFormatCollection formats = this.table.formats;
		if (null == formats || 0 == formats.getCount()) return;
		
		new BaseRecord(0x131, formats.getCount()).writeRecord(output);		// 31 01 00 00
		for (int i = 0; i < formats.getCount(); i++) {
			PivotTableFormat fmt = formats.get(i);
			if (null == fmt.area) continue;
			new PivotTableFormatRecord( fmt).writeRecord(output);
			writeAreaSimple(fmt.area, output);
			new BaseRecord(0x130).writeRecord(output);
		}
		new BaseRecord(0x132).writeRecord(output);
	}

	/**
	 * Writes only conditions whose collection is non-null and reports requiresExtension(false) as
	 * false; the rest are left for writeConditionAreas. The leading count is the total minus
	 * countExtended, e.g. 5 conditions with 2 extended gives 3, and a result below one writes
	 * nothing.
	 */
	void writeFormatConditions(InputStreamSource output) throws Exception {
		PivotFormatConditionCollection xFormats = table.getPivotFormatConditions();
		if (null == xFormats || 0 == xFormats.getCount()) return;
		
		int removeCount = PivotFormatConditionHelper.countExtended(xFormats);
		int totalCount = xFormats.getCount() - removeCount;
		if (totalCount < 1) return;
		
		new BaseRecord(0x230, totalCount).writeRecord(output);
		for (int i = 0; i < xFormats.getCount(); i++) {
			PivotFormatCondition obj = xFormats.get(i);
			FormatConditionCollection conditions = obj.getConditions();
			if (null == conditions || conditions.requiresExtension(false)) continue;
			
			new PivotFormatConditionRecord( obj).writeRecord(output);
			// A condition without areas stops after its own record, with no 0x281 block and no
			// 0x22f record.
			if (null == obj.areas || 0 == obj.areas.size()) continue;
			
			new BaseRecord(0x281, obj.areas.size()).writeRecord(output);
			for (int ii = 0; ii < obj.areas.size(); ii++) {
				PivotArea area = (PivotArea) obj.areas.get(ii);
				if (null == area) continue;
				
				// Areas here use the simple encoding, unlike writeConditionAreas, which uses
				// writeArea.
				writeAreaSimple(area, output);
			}
			new BaseRecord(0x282).writeRecord(output);
			
			new BaseRecord(0x22f).writeRecord(output);
		}
		new BaseRecord(0x231).writeRecord(output);
	}

	/**
	 * Always written, whatever the other sections hold.
	 */
	void writeViewInfo(InputStreamSource output) throws Exception {
		PivotViewInfoRecord r = new PivotViewInfoRecord(this.table);
		r.writeRecord(output);
	}

	/**
	 * Each filter is its record, an optional auto filter delegated to
	 * XlsbWorksheetWriter.writeAutoFilter, and 0x25a, all between 0x257 with the filter count and
	 * 0x258.
	 */
	void writeFilters(InputStreamSource output) throws Exception {
		if (null == this.table.getPivotFilters() || 0 == this.table.getPivotFilters().getCount()) return;

		new BaseRecord(0x257,this.table.getPivotFilters().getCount()).writeRecord(output);	// 57 02 00 00

		for (int idx = 0; idx < this.table.getPivotFilters().getCount(); idx++) {
			PivotFilter filter = this.table.getPivotFilters().get(idx);
			
			new PivotFilterRecord( filter).writeRecord(output);

			// auto filter
			if (null != filter.getAutoFilter()) {
				XlsbWorksheetWriter.writeAutoFilter( filter.getAutoFilter(), output);
			}
			
			new BaseRecord(0x25a).writeRecord(output);
		}

		new BaseRecord(0x258).writeRecord(output);		// 58 02 00 00
	}

	/**
	 * Always written: an extension begin record, the PivotViewRecord3 view, any extended condition
	 * areas, then 0x427 and 0x24; writeRepeatLabels likewise ends its extension block with 0x24.
	 */
	void writeHeader(InputStreamSource output) throws Exception {
		// write pivot view 
		new ExtensionBeginRecord().writeRecord(output);
		new PivotViewRecord3( this.table).writeRecord(output);

		// write conditional areas
		writeConditionAreas(output);

		// write end pivot view 
		new BaseRecord(0x427).writeRecord(output);
		new BaseRecord(0x24).writeRecord(output);
	}

	/**
	 * Counterpart of writeFormatConditions: it takes only conditions whose collection reports
	 * requiresExtension(true) and writes their areas with the full writeArea encoding. The count
	 * comes from countExtended, and a count below one writes nothing inside the header.
	 */
	void writeConditionAreas(InputStreamSource output) throws Exception {
		PivotFormatConditionCollection xFormats = table.getPivotFormatConditions();
		if (null == xFormats || 0 == xFormats.getCount()) return;
		
		int extendedCount = PivotFormatConditionHelper.countExtended(xFormats);
		if (extendedCount < 1) return;

		new ConditionFormatCountRecord( extendedCount).writeRecord(output);
		
		for (int i = 0; i < xFormats.getCount(); i++) {
			PivotFormatCondition obj = xFormats.get(i);
			FormatConditionCollection conditions = obj.getConditions();
			if (null == conditions || !conditions.requiresExtension(true)) continue;
			
			new ConditionFormatRecord( obj).writeRecord(output);
			if (null == obj.areas || 0 == obj.areas.size()) continue;

			new ConditionAreaCountRecord( obj.areas.size()).writeRecord(output);
			for (int ii = 0; ii < obj.areas.size(); ii++) {
				PivotArea area = (PivotArea) obj.areas.get(ii);
				if (null == area) continue;
				
				writeArea(area, output);
			}
			new BaseRecord(0x488).writeRecord(output);
			
			new BaseRecord(0x47c).writeRecord(output);
		}
		new BaseRecord(0x47e).writeRecord(output);
	}

	/**
	 * Full area encoding: ConditionAreaRecord, then, when filters exist, a ShapeIdRecord with the
	 * filter count and for each filter its record, each value as a ConditionAreaValueRecord plus
	 * 0x490, and 0x48e; 0x48c ends the filter list and 0x48a the area.
	 */
	void writeArea(PivotArea area, InputStreamSource output) throws Exception {
		new ConditionAreaRecord(area).writeRecord(output);
		// pivot area filters
		if (null != area.filters && area.filters.getCount() > 0) {
			new ShapeIdRecord( area.filters.getCount()).writeRecord(output);
			for (int f = 0; f < area.filters.getCount(); f++) {
				PivotAreaFilter filter = area.filters.get(f);
				new PivotAreaFilterRecord( filter).writeRecord(output);
					
				// values is iterated without a null check, so each filter must carry a list,
				// possibly empty.
				ArrayList<Integer> v = filter.values;
				for (int vv = 0; vv < v.size(); vv++) {
					new ConditionAreaValueRecord((Integer)v.get(vv)).writeRecord(output);
					new BaseRecord(0x490).writeRecord(output);
				}
				new BaseRecord(0x48e).writeRecord(output);
			}
			new BaseRecord(0x48c).writeRecord(output);
		}
		new BaseRecord(0x48a).writeRecord(output);
	}

	/**
	 * Same tree as writeArea with other record types: header, optional PivotAreaRecord with an
	 * AreaFilterRecord per filter, IntValueRecord and 0x17f per value, and 0xfc, then 0xfa, and
	 * always 0xf8. Used for formats, non-extended conditions and field areas.
	 */
	void writeAreaSimple(PivotArea area, InputStreamSource output) throws Exception {
		new PivotAreaHeaderRecord(area).writeRecord(output);
		// pivot area filters
		if (null != area.filters && area.filters.getCount() > 0) {
            new PivotAreaRecord(area).writeRecord(output);
			for (int f = 0; f < area.filters.getCount(); f++) {
				PivotAreaFilter filter = area.filters.get(f);
				new AreaFilterRecord(filter).writeRecord(output);
					
				ArrayList<Integer> v = filter.values;
				for (int vv = 0; vv < v.size(); vv++) {
					new IntValueRecord((Integer)v.get(vv)).writeRecord(output);
					new BaseRecord(0x17f).writeRecord(output);
				}
				new BaseRecord(0xfc).writeRecord(output);
			}
			new BaseRecord(0xfa).writeRecord(output);
		}
		new BaseRecord(0xf8).writeRecord(output);
	}

	/**
	 * Unlike most sections, this one is written even with no base fields, as a 0x11f record with
	 * count 0 followed directly by 0x120. Each field is its PivotFieldRecord, items and subtotals,
	 * optional area, optional repeat-label extension, then 0x11e.
	 */
	void writeBaseFields(InputStreamSource output) throws Exception {
		new BaseRecord(0x11f, this.table.getBaseFields().getCount()).writeRecord(output);	// 1f 01 00 00

		// fieldList is cast unchecked, so an element that is not a PivotField fails when the loop
		// variable is assigned.
		for (PivotField field : (ArrayList<PivotField>)this.table.getBaseFields().fieldList)
		{
			new PivotFieldRecord((PivotField)field).writeRecord(output);
			writeSubtotals(field, output);
			writeFieldArea(field, output);
			writeRepeatLabels(field, output);
			new BaseRecord(0x11e).writeRecord(output);
		}
		new BaseRecord(0x120).writeRecord(output);		// 20 01 00 00
	}

	/**
	 * Only fields with repeated item labels get this block, opened by ExtensionBeginRecord and
	 * ended by 0x24.
	 */
	void writeRepeatLabels(PivotField field, InputStreamSource output) throws Exception {
		if (!field.isRepeatItemLabels()) return;
		
		new ExtensionBeginRecord().writeRecord(output);
		RepeatLabelsRecord rr = new RepeatLabelsRecord( field);
		rr.writeRecord(output);
		new BaseRecord(0x24).writeRecord(output);
	}

	/**
	 * A field without a pivot area writes nothing; otherwise its simple-encoded area sits between
	 * 0x1cb and 0x1cc.
	 */
	void writeFieldArea(PivotField field, InputStreamSource output) throws Exception {
		if (field.pivotArea == null) return;
		
		PivotArea area = field.pivotArea;
		new BaseRecord(0x1cb).writeRecord(output);
		if (null != area) writeAreaSimple(area, output);
		new BaseRecord(0x1cc).writeRecord(output);
	}

	/**
	 * The 0x11b count comes from countSubtotals. The items written are the first count-1 pivot
	 * items with auto subtotals, else up to count, both capped at the pivot item count and
	 * skipping index -1; then one auto item or one item per set flag bit 1 to 13. Example: 4
	 * items, no auto, getSubtotals(0) false, flags 6 gives count 6, min(6,4)=4 items, then items
	 * for bits 1 and 2.
	 */
	void writeSubtotals(PivotField field, InputStreamSource output) throws Exception {
		if (null == field.pivotItems || 0 == field.pivotItems.getCount()) return;
		
		int count = countSubtotals(field);
		
		new BaseRecord(0x11b, count).writeRecord(output);	// 1b 01 00 00

		int sum = 0;

		int items = count;
		if (field.isAutoSubtotals()) {
			items --;
		}
		items = Math.min(items, field.pivotItems.getCount());
		for (int i = 0; i < items; i++) {
			PivotItem item = (PivotItem)field.pivotItems.get(i);
			if (item.getIndex() == -1) continue;
			
			new PivotItemRecord( item).writeRecord(output);
			new BaseRecord(0x119).writeRecord(output);
		}
		
		if (field.isAutoSubtotals()) {
			new PivotItemRecord( field.isAutoSubtotals()).writeRecord(output);
			new BaseRecord(0x119).writeRecord(output);
		} else {
			if (! field.getSubtotals(0)) 
			{
				int subtotalVector = field.subtotalOptions.flags;
				// one subtotal item for each set bit 1..13
				for (int j = 1; j < 14; j++) {
					// Dividing the low 16 bits by 2^j and testing the result mod 2 reads bit j;
					// for flags 6, j=1 gives 3 (odd, set), j=2 gives 1 (set) and j=3 gives 0.
					int r = (subtotalVector & 0xffff) / (int)Math.pow(2, j);
					if ((r % 2) != 0) {
						// 1 << j is the single-bit mask for this bit, which EnumMapper turns into
						// the subtotal type byte.
						byte subtotals = EnumMapper.toSubtotalType(1 << j);
						new PivotItemRecord(subtotals).writeRecord(output);
						new BaseRecord(0x119).writeRecord(output);
					}
				}
			}
		}
		new BaseRecord(0x11c).writeRecord(output);			// 1c 01 00 00
	}

	/**
	 * Returns the pivot item count plus one with auto subtotals, or plus one per set bit 1..13 of
	 * the flags when getSubtotals(0) is false; bit 0 and bits above 13 never add. With 4 items and
	 * auto subtotals on, the result is 5.
	 */
	private int countSubtotals(PivotField field) {
		int count = field.pivotItems.getCount();
		if (field.isAutoSubtotals()) {
			count += 1;
		} else {
			if (! field.getSubtotals(0)) 
			{
				int subtotalVector = field.subtotalOptions.flags;
				for (int j = 1; j < 14; j++) {
					int r = (subtotalVector & 0xffff) / (int)Math.pow(2, j);
					if ((r % 2) != 0) {
						count++;
					}
				}
			}
		}
		return count;
	}

}
