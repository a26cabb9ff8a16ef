/*
 * Serializes the sheet data part of an ExternalLinkBuilder in two forms. write fills a buffer
 * sized by calculateSize with a count entry and a type entry. Type 1 then adds the first external
 * link; type 4 adds a table of header, all links, column value lists and name groups. Both then
 * write stored raw records or else a format record, while other types write the header followed by
 * the slicer's raw bytes. writeRecords emits stored raw data as it is, or name, header, pivot
 * field, cache field and cache record entries ending with an end marker. The size methods must
 * match the encoders byte for byte.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.shapes.runtime.system.io.ByteArrayOutput;

class SheetRecordWriter
{
	/**
	 * Sheet data to write.
	 */
	private CellFormat2 sheetData;
	
	private ExternalLinkBuilder records;
	
	SheetRecordWriter(ExternalLinkBuilder records)
	{
		this.records = records;
		this.sheetData = records.linkPart;
	}
	
	int calculateSize()
	{
		// The 12 bytes cover the six-byte count and type entries; types other than 1 and 4 add
		// nothing.
		int size = 12;
		
		switch (this.sheetData.source.getType())
		{
			case 1:
				size += this.records.externalLinks[0].getSize();
				break;
				
			case 4:
				size += this.calculateDataSize();
				break;
		}
		
		return size;
	}
	
	int calculateDataSize()
	{
		// The 10 bytes match the fixed block that encodeHeader writes.
		int size = 10;
		
		PivotPageItems pageItems = (PivotPageItems) sheetData.source;
		for (int i = 0; i < this.records.externalLinks.length; i++)
			size += this.records.externalLinks[i].getSize();
		
		for (int i = 0; i < pageItems.fieldItems.length; i++)
			size += 4 + (pageItems.fieldItems[i].values == null ? 0 : 2 * pageItems.fieldItems[i].values.length);
		
		if (pageItems.itemNames != null)
		{
			for (int i = 0; i < pageItems.itemNames.length; i++)
			{
				int length = pageItems.itemNames[i].length;
				
				size += 6;
				for (int j = 0; j < length; j++)
				{
					size += 6;
					// Each name is counted as 6 plus RecordUtils.sizeOf, which has to equal what
					// PivotCacheField.encodeString writes for it.
					size += RecordUtils.sizeOf(pageItems.itemNames[i][j]);
				}
			}
		}
		
		return size;
	}
	
	void write(RecordWriter writer) throws Exception
	{
		// Empty sheet data writes nothing at all.
		if (this.sheetData.isEmpty())
			return;
		
		int p = 0;
		byte[] buf = new byte[calculateSize()];
		int origin = p;
		
		byte type = this.sheetData.source.getType();
		
		p += encodeCount(buf, p, this.sheetData.itemCount);
		p += encodeType(buf, p, type);
		switch (type)
		{
			case 1:
				p += this.records.externalLinks[0].write(buf, p);
				
				// Write header, type and objects:
				writer.writeBytes(buf);
				break;
				
			case 4:
				p += encodeTable(buf, p);
				
				// Write header, type and objects:
				writer.writeBytes(buf);
				break;
				
			default:
				// Write the header, then the stored raw data as is.
				writer.writeBytes(buf);
				// For every type other than 1 and 4 the source is cast to SlicerItem; when its
				// data is null, only the header is written.
				SlicerItem slicer = (SlicerItem) this.records.linkPart.source;
				if (slicer.data != null)
					writer.writeBytes(slicer.data);
				
				return;
		}
		
		// Write cells as records:
		RecordList entries = this.sheetData.rawRecords;
		// Stored raw records are written one by one in place of the format record;
		// writeFormatRecord is used only when none are stored.
		if (entries.getCount() > 0)
		{
			for (int i4 = 0; i4 < entries.getCount(); i4++)
			{
				byte[] valueRecord = (byte[])entries.getItem(i4);
				PivotRecordWriter.writeRecord(writer, valueRecord);
			}
			
			return;
		}
		
		PivotRecordWriter.writeFormatRecord(writer, this.sheetData);
	}
	
	/** 
	 Writes records
	 
	 @param output Stream to write in.
	*/
	void writeRecords(ByteArrayOutput output) throws Exception
	{
		if (this.sheetData.isEmpty())
			return;
		
		RecordWriter writer = new RecordWriter(output);
		// Stored raw data replaces all generated records, including the end marker.
		if (this.sheetData.rawData != null)
		{
			// Raw data that starts with '<' (XML) is not saved.
			if (this.sheetData.rawData[0] == 0x3c)
				return;
			
			writer.writeBytes(this.sheetData.rawData);
			return;
		}
		
		NameRecord nameRecord = new NameRecord(this.sheetData);
		nameRecord.write(writer);
		
		CacheHeaderRecord headerRecord = new CacheHeaderRecord(this.sheetData);
		headerRecord.write(writer);
		
		// write custom fields:
		if (this.sheetData.pivotFields != null)
			for (PivotFieldItem pField : (Iterable<PivotFieldItem>) this.sheetData.pivotFields)
			{
				// Write custom pivot field
				PivotFieldRecord pFieldRecord = new PivotFieldRecord(pField);
				pFieldRecord.write(writer);
				// Each item record is followed by its entries, and all items come before the
				// field's area record.
				if (pField.items != null)
					for (int i = 0; i < pField.items.getCount(); i++)
					{
						PivotItemGroup item = pField.items.getItem(i);
						DimensionRecord itemRecord = new DimensionRecord(item);
						itemRecord.write(writer);
						for (int j = 0; j < item.getEntries().getCount(); j++)
						{
							PivotItemEntry record = item.getEntries().getItem(j);
							PivotItemEntryRecord fieldRecord = new PivotItemEntryRecord(record);
							fieldRecord.write(writer);
						}
					}
				
				// Write custom pivot area:
				PivotAreaRecord aAreaRecord = new PivotAreaRecord(pField.area);
				aAreaRecord.write(writer);
				if (pField.area.filters != null)
					for (int i = 0; i < pField.area.filters.getCount(); i++)
					{
						PivotAreaFilter filter = pField.area.filters.get(i);
						PivotAreaFilterRecord fRecord = new PivotAreaFilterRecord(filter);
						fRecord.write(writer);
						
						// One six-byte value record is written per filter value; the buffer is
						// reused and only bytes 4-5 are overwritten.
						byte[] valueBuf = new byte[6];
						// These bytes are always the same in the value record:
						valueBuf[0] = (byte)0xF5;
						valueBuf[2] = (byte)2;
						for (int i2 = 0; i2 < filter.values.size(); i2++)
						{
							System.arraycopy(ByteConverter2.getBytes(((Integer)(filter.values.get(i2))).intValue()), 0, valueBuf, 4, 2);
							writer.writeBytes(valueBuf);
						}
					}
				
				PivotFieldTailRecord cfRecord3 = new PivotFieldTailRecord(pField);
				cfRecord3.write(writer);
			}
		
		if (this.sheetData.cacheFields != null)
		{
			for (int i = 0; i < this.sheetData.cacheFields.size(); i++)
			{
				// write field
				((PivotCacheField) this.sheetData.cacheFields.get(i)).write(writer);
			}
		}
		
		PivotCacheRecords dt = this.sheetData.getCacheRecords();
		if (dt != null)
		{
			// Cache records are written only when the record set has rows.
			if (dt.rows != null)
			{
				dt.writeRecords(writer);
			}
		}
		
		// EOF
		writer.writeInt32(0x0000000A);
	}
	
	int encodeTable(byte[] buffer, int offset)
	{
		int p = offset;
		
		PivotPageItems pageItems = (PivotPageItems) this.sheetData.source;
		
		p += encodeHeader(buffer, p, pageItems);
		for (int i = 0; i < this.records.externalLinks.length; i++)
			p += this.records.externalLinks[i].write(buffer, p);
		p += encodeColumns(buffer, p, pageItems);
		
		if (pageItems.itemNames != null)
			p += encodeStrings(buffer, p, pageItems.itemNames);
		
		return p - offset;
	}
	
	int encodeHeader(byte[] buffer, int offset, PivotPageItems items)
	{
		// The top bit carries useDefaultItems and the low bits the name group count; for example,
		// true with 3 groups gives 0x8003. itemNames, fieldItems[0] and its values have to be
		// non-null here.
		short sh = (short)((items.useDefaultItems ? 0x8000 : 0) | items.itemNames.length);
		
		int p = offset;
		
		buffer[p++] = (byte)0xD0;
		buffer[p++] = (byte)0;
		
		buffer[p++] = (byte)6;	// data size.
		buffer[p++] = (byte)0;
		
		System.arraycopy(ByteConverter2.getBytes((short)items.fieldItems.length), 0, buffer, p, 2);
		System.arraycopy(ByteConverter2.getBytes((short)items.fieldItems[0].values.length), 0, buffer, p + 2, 2);
		System.arraycopy(ByteConverter2.getBytes(sh), 0, buffer, p + 4, 2);
		
		// Always 10 bytes: four of tag and size, then six of data.
		return 10;
	}
	
	int encodeColumns(byte[] buffer, int offset, PivotPageItems items)
	{
		int p = offset;
		for (int i = 0; i < items.fieldItems.length; i++)
		{
			// Header:
			buffer[p++] = (byte)0xD2;
			buffer[p++] = (byte)0;
			
			// A field without values writes only the four-byte header with a length of 0, which
			// matches the 4 bytes counted for it.
			if (items.fieldItems[i].values == null)
			{
				// Length:
				buffer[p++] = (byte)0;
				buffer[p++] = (byte)0;
			}
			else
			{
				int length = items.fieldItems[i].values.length;
				
				// Length:
				System.arraycopy(ByteConverter2.getBytes((short)(length * 2)), 0, buffer, p, 2);
				p += 2;
				
				for (int j = 0; j < length; j++)
				{
					// The cast keeps the low 16 bits of each value.
					System.arraycopy(ByteConverter2.getBytes((short)items.fieldItems[i].values[j]), 0, buffer, p, 2);
					p += 2;
				}
			}
		}
		
		return p - offset;
	}
	
	int encodeStrings(byte[] buffer, int offset, String[][] names)
	{
		int p = offset;
		
		for (int i = 0; i < names.length; i++)
		{
			int length = names[i].length;
			p += encodeRowCount(buffer, p, length);
			
			for (int j = 0; j < length; j++)
				p += PivotCacheField.encodeString(buffer, p, names[i][j]);
		}
		
		return p - offset;
	}
	/**
	 * Writes a six-byte entry of a two-byte tag, a size of 2 and the count cut to 16 bits;
	 * encodeCount and encodeType use the same layout with other tags.
	 */
	static int encodeRowCount(byte[] buffer, int offset, int count)
	{
		buffer[offset++] = (byte)0xd1;
		buffer[offset++] = 0;
		
		buffer[offset++] = (byte)2;
		buffer[offset++] = 0;
		
		System.arraycopy(ByteConverter2.getBytes((short)count), 0, buffer, offset, 2);
		
		return 6;
	}
	static int encodeCount(byte[] buffer, int offset, int count)
	{
		buffer[offset++] = (byte)0xd5;
		buffer[offset++] = 0;
		
		buffer[offset++] = (byte)2;
		buffer[offset++] = 0;
		
		System.arraycopy(ByteConverter2.getBytes((short)count), 0, buffer, offset, 2);
		
		return 6;
	}
	static int encodeType(byte[] buffer, int offset, byte type)
	{
		buffer[offset++] = (byte)0xE3;
		buffer[offset++] = (byte)0;
		buffer[offset++] = (byte)2;
		buffer[offset++] = (byte)0;
		
		System.arraycopy(ByteConverter2.getBytes((short)type), 0, buffer, offset, 2);
		
		return 6;
	}
}
