/*
 * Writes a pivot part as a sequence of binary records, drawing its data from the link builder's
 * linkPart. write fixes the order: stored records, a font record, the format block, fields, data
 * fields, the trailer, and a closing record 180. Most sections follow one pattern: a begin record
 * carrying the item count, one record group per item, then an end record. The count-prefixed
 * sections write nothing when their collection is null or empty. The zip stream is cast to
 * InputStreamSource for the helpers, so it must also be an InputStreamSource.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.zip.ZipOutputStream;
import java.util.ArrayList;

class PivotTableWriter extends BaseRangeOperation
{
	private ExternalLinkBuilder context;
	private CellFormat2 sheet;

	PivotTableWriter(ExternalLinkBuilder context)
	{
		this.context = context;
		// sheet is read once, at construction. A null linkPart makes write return without writing
		// anything.
		this.sheet = context.linkPart;
	}

	@Override
	void write(ZipOutputStream stream) throws Exception
	{
		if(null == this.sheet)
		{
			return;
		}
		// Nothing is written when the owner's settings flag is set.
		if(this.sheet.owner.parent.getSettings().flags.isSet())
		{
			return;
		}
		XmlReaderFactory.open(this.entryName, stream);
		this.writeRecords((InputStreamSource)stream);

		new FontRecord(this.context).writeRecord(stream);
		this.writeFormat(stream);
		this.writeFields((InputStreamSource)stream);
		this.writeDataFields((InputStreamSource)stream);
		this.writeTrailer((InputStreamSource)stream);
		new BaseRecord(180).writeRecord((InputStreamSource)stream);
	}

	/**
	 * Replays the records the sheet already holds, in list order. Each element must be a
	 * BaseRecord or the cast throws.
	 */
	void writeRecords (InputStreamSource stream) throws Exception
	{
		if (this.sheet.records != null)
		{
			int size = this.sheet.records.size();
			for(int index = 0; index < size; index++)
			{
				((BaseRecord)this.sheet.records.get(index)).writeRecord(stream);
			}
		}
	}

	void writeTrailer (InputStreamSource stream) throws Exception
	{
		new TrailerRecord().writeRecord(stream);
		new ShapeFlagsRecord(this.sheet).writeRecord(stream);
		new BaseRecord(1067).writeRecord(stream);
		new BaseRecord(36).writeRecord(stream);
	}

	/**
	 * Record 181 carries the field count. Each field writes a field record; then, unless
	 * itemsOmitted, its cached items between a header and record 190; then its range group; then
	 * its selections between 253 and 254; and it ends with 184. Record 182 closes the list.
	 */
	void writeFields (InputStreamSource stream) throws Exception
	{
		if((this.sheet.fields == null) || (0 == this.sheet.fields.size()))
		{
			return;
		}
		new BaseRecord(181, this.sheet.fields.size()).writeRecord(stream);
		Field2 field = null;
		for(int index = 0; index < this.sheet.fields.size(); index++)
		{
			field = (Field2)this.sheet.fields.get(index);

			new FieldRecord(field).writeRecord(stream);

			if(!field.itemsOmitted)
			{
				new CacheHeaderRecord(field).writeRecord(stream);
				this.writeFieldItems(field, stream);
				new BaseRecord(190).writeRecord(stream);
			}
			if(null != field.range)
			{
				this.writeField(field, stream);
			}
			if((field.selections != null) && (0 != field.selections.size()))
			{
				new BaseRecord(253, field.selections.size()).writeRecord(stream);
				for(int i = 0; i < field.selections.size(); i++)
				{
					this.writeSelection((PivotSelection)field.selections.get(i), stream);
				}
				new BaseRecord(254).writeRecord(stream);
			}
			new BaseRecord(184).writeRecord(stream);
		}
		new BaseRecord(182).writeRecord(stream);
	}

	void writeField (Field2 field, InputStreamSource stream) throws Exception
	{
		SxRng range = field.range;
		new RangeHeaderRecord(range).writeRecord(stream);

		if(field.itemsOmitted || ((range.numberGroups != null) && (range.numberGroups.getCount() >= 0)) || (null != field.range))
		{
			// A nonempty numberGroups list is written as 225 with its count, one record 26 per
			// group, and a closing 226. Otherwise the range itself is written as a
			// PivotRangeRecord followed by 224.
			if((range.numberGroups != null) && (range.numberGroups.getCount() != 0))
			{
				new BaseRecord(225, range.numberGroups.getCount()).writeRecord(stream);
				BaseRecord elem = null;
				for(int i = 0; i < range.numberGroups.getCount(); i++) {
					elem = new BaseRecord(26, range.numberGroups.get(i));
					elem.writeRecord(stream);
				}
				new BaseRecord(226).writeRecord(stream);
			}
			else
			{
				new PivotRangeRecord(range).writeRecord(stream);

				new BaseRecord(224).writeRecord(stream);
			}
			// Range items follow whichever branch ran, and record 220 then closes the range group.
			this.writeRangeItems(range, stream);
		}
		new BaseRecord(220).writeRecord(stream);
	}

	/**
	 * Items sit between 221, which carries the count, and 222. RecordFactory picks the record type
	 * for each CacheItem.
	 */
	void writeRangeItems (SxRng range, InputStreamSource stream) throws Exception
	{
		if((range.items == null) || range.items.size() == 0)
		{
			return;
		}
		new BaseRecord(221, range.items.size()).writeRecord(stream);
		for(int index = 0; index < range.items.size(); index++)
		{
			RecordFactory.getInstance().createRecord((CacheItem)range.items.get(index)).writeRecord(stream);
		}
		new BaseRecord(222).writeRecord(stream);
	}

	/**
	 * Unlike range items, field items have no begin or end records of their own; writeFields
	 * brackets them with the cache header and record 190.
	 */
	void writeFieldItems (Field2 field, InputStreamSource stream) throws Exception
	{
		if((field.items == null) || field.items.size() == 0)
		{
			return;
		}
		for(int index = 0; index < field.items.size(); index++)
		{
			RecordFactory.getInstance().createRecord((CacheItem)field.items.get(index)).writeRecord(stream);
		}
	}

	/**
	 * Each selection starts with its SelectionRecord and ends with 256. When it has items, they
	 * sit between 257 (the count) and 258, and each item is followed by 260.
	 */
	void writeSelection (PivotSelection selection, InputStreamSource stream) throws Exception
	{
		new SelectionRecord(selection).writeRecord(stream);
		ShapeCollection4 items = selection.getItems();
		if((items != null) && (items.getCount() != 0))
		{
			SelectionItem item = null;
			new BaseRecord(257, items.getCount()).writeRecord(stream);

			for(int i = 0; i < items.getCount(); i++)
			{
				item = items.getItem(i);
				new SelectionItemRecord(item).writeRecord(stream);

				new BaseRecord(260).writeRecord(stream);
			}
			new BaseRecord(258).writeRecord(stream);
		}
		new BaseRecord(256).writeRecord(stream);
	}

	/**
	 * Record 243 gives the item count. Each item writes a BinaryRecord, its optional pivot area,
	 * its selections with no count record, and then 246. Record 244 ends the list.
	 */
	void writeDataFields (InputStreamSource stream) throws Exception
	{
		if((this.sheet.pivotItems == null) || (this.sheet.pivotItems.getCount() == 0))
		{
			return;
		}
		new BaseRecord(243, this.sheet.pivotItems.getCount()).writeRecord(stream);
		PivotFieldItem item = null;
		for(int index = 0; index < this.sheet.pivotItems.getCount(); index++)
		{
			item = this.sheet.pivotItems.get(index);

			new BinaryRecord(item).writeRecord(stream);

			if(item.area != null)
			{
				this.writePivotArea(item.area, stream);
			}
			if((item.items != null) && (item.items.getCount() != 0))
			{
				for(int i = 0; i < item.items.getCount(); i++)
				{
					this.writeSelection(item.items.get(i), stream);
				}
			}
			new BaseRecord(246).writeRecord(stream);
		}
		new BaseRecord(244).writeRecord(stream);
	}

	/**
	 * area.filters is read without a null check, so every area passed here needs a filter list.
	 * Each filter writes its record, then each value cast to Integer followed by 383, then 252.
	 * Records 250 and 248 close the area.
	 */
	void writePivotArea (PivotArea area, InputStreamSource stream) throws Exception
	{
		new PivotAreaEncoder(area, true).writeRecord(stream);
		new PivotAreaRecord(area).writeRecord(stream);
		BaseRecord elem = null;
		PivotAreaFilter elem2 = null;
		for (int index = 0; index < area.filters.getCount(); index++)
		{
			elem2 = area.filters.get(index);
			new PivotAreaFilterRecord(elem2).writeRecord(stream);
			ArrayList values = elem2.values;
			for (int i = 0; i < values.size(); i++)
			{
				new IntValueRecord((Integer)values.get(i)).writeRecord(stream);
				new BaseRecord(383).writeRecord(stream);
			}
			new BaseRecord(252).writeRecord(stream);
		}
		new BaseRecord(250).writeRecord(stream);
		new BaseRecord(248).writeRecord(stream);
	}

	/**
	 * Only page-field types 1 and 4 add content between the DataRecord and the closing 186. Any
	 * other type writes just those two records.
	 */
	void writeFormat (InputStreamSource stream) throws Exception
	{
		new DataRecord(this.sheet).writeRecord(stream);

		switch (this.sheet.pageFields.getType())
		{
			case 1:
				this.writeSingleFormat(stream);
				break;
			case 4:
				this.writeRichFormat(stream);
				break;
		}
		new BaseRecord(186).writeRecord(stream);
	}

	/**
	 * Uses only the first external link, so externalLinks needs at least one entry.
	 */
	void writeSingleFormat (InputStreamSource stream) throws Exception
	{
		new SingleFormatRecord(this.context.externalLinks[0]).writeRecord(stream);
		new BaseRecord(188).writeRecord(stream);
	}

	/**
	 * The cast throws unless pageFields is a PivotPageItems, which writeFormat assumes for type 4.
	 */
	void writeRichFormat(InputStreamSource stream) throws Exception
	{
		PivotPageItems pfields = (PivotPageItems)this.sheet.pageFields;
		new FormatRecord2(pfields).writeRecord(stream);
		this.writeStringTable(stream, pfields);
		this.writeNameRefs(stream, pfields);
		new BaseRecord(208).writeRecord(stream);
	}

	/**
	 * Record 209 holds the number of name arrays, and 210 ends the table. Empty arrays write
	 * nothing. Each nonempty array is written as 211 with its length, one string record and a 214
	 * per name, then 212.
	 */
	void writeStringTable (InputStreamSource stream, PivotPageItems pfields) throws Exception
	{
		if((pfields.itemNames == null) || (pfields.itemNames.length == 0))
		{
			return;
		}
		new BaseRecord(209, pfields.itemNames.length).writeRecord(stream);
		for(int fObjectID = 0; fObjectID < pfields.itemNames.length; fObjectID++)
		{
			String[] strings = pfields.itemNames[fObjectID];
			if(strings.length != 0)
			{
				new BaseRecord(211, strings.length).writeRecord(stream);
				for (int node = 0; node < strings.length; node++)
				{
					new UnicodeStringRecord3(strings[node]).writeRecord(stream);
					new BaseRecord(214).writeRecord(stream);
				}
				new BaseRecord(212).writeRecord(stream);
			}
		}
		new BaseRecord(210).writeRecord(stream);
	}

	/**
	 * Field item i is paired with external link i, so externalLinks must be at least as long as
	 * fieldItems. Each pair writes a NameRefRecord and 218, between 215 (the count) and 216.
	 */
	void writeNameRefs (InputStreamSource stream, PivotPageItems pfields) throws Exception
	{
		if((pfields.fieldItems == null) || (pfields.fieldItems.length == 0))
		{
			return;
		}
		new BaseRecord(215, pfields.fieldItems.length).writeRecord(stream);
		for(int i = 0; i < pfields.fieldItems.length; i++)
		{
			ScratchBuffer pair = pfields.fieldItems[i];
			new NameRefRecord(pair.values, this.context.externalLinks[i]).writeRecord(stream);

			new BaseRecord(218).writeRecord(stream);
		}
		new BaseRecord(216).writeRecord(stream);
	}
}
