/*
 * Builds and writes one TIFF image file directory. The constructor drops any EXIF (0x8769) or GPS
 * (0x8825) pointer entries passed in. It then appends nested sub-directory values built from the
 * non-empty EXIF and GPS arrays, and sorts the list. writeHeader emits the file header, and write
 * emits the entry count, the entries, the next-directory offset and then the out-of-line data.
 * writeValues and alignValues walk the same array with the same filter, so the offsets handed out
 * in the first pass match the bytes written in the second.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff4;

import com.belvovio.editor.internal.c.a.pd.internal.writers.BigEndianWriter;
import com.belvovio.editor.internal.c.a.pd.internal.writers.BitStreamWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.TiffOptions2;
import com.belvovio.editor.internal.tiff.value2.TagEntry;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

public class TiffDirectory
{
    public static final int SHORT_TYPE = 8;
    
    private static final int EXIF_IFD_POINTER = 0x8769;
	private static final int GPS_IFD_POINTER = 0x8825;
	
	private final GenericList<PropertyValue> entries;
	
	public TiffDirectory(PropertyValue[] ifdEntries, PropertyValue[] exifEntries, PropertyValue[] gpsEntries)
	{
		entries = new GenericList<PropertyValue>(Array2.asGenericList(ifdEntries));
		// Pointer entries from the caller are removed because they are rebuilt below from the
		// child arrays, so a null or empty child array leaves no pointer at all.
		for (PropertyValue entry : ifdEntries)
		{
			if (entry.getTag() == EXIF_IFD_POINTER || entry.getTag() == GPS_IFD_POINTER)
			{
				entries.removeItem(entry);
			}
		}
		
		if (exifEntries != null && exifEntries.length > 0)
		{
			entries.addItem(new SubIfdValue(exifEntries, EXIF_IFD_POINTER));
		}
		
		if (gpsEntries != null && gpsEntries.length > 0)
		{
			entries.addItem(new SubIfdValue(gpsEntries, GPS_IFD_POINTER));
		}
		
		entries.sort();
	}
	
	public int getSize()
	{
		return TiffOptions2.countEntries(entries.toArray(new PropertyValue[0]));
	}
	
	public static void writeHeader(BitStreamWriter writer)
	{
		int byteOrder = 0x4949; // "II": little-endian byte order
		if (TypeHelper.isInstance(writer, BigEndianWriter.class))
		{
			byteOrder = 0x4D4D; // "MM": big-endian byte order
		}
		
		writer.writeShort((short)byteOrder);
		writer.writeShort((short)42); // TIFF magic number
		// The first directory offset is the position just past this 4-byte field: a header started
		// at 0 is at 4 after the two shorts, so it writes 8.
		writer.writeUInt32(writer.getPosition() + 4);
	}
	
	/**
	 * For each replacement, only the first entry with the same tag is overwritten. A replacement
	 * whose tag matches nothing is ignored, not added, so the entry count never changes.
	 */
	public void replaceEntries(PropertyValue[] replacements)
	{
		for (PropertyValue replacement : replacements)
		{
			for (int i = 0; i < entries.size(); i++)
			{
				if (entries.get_Item(i).getTag() == replacement.getTag())
				{
					entries.set_Item(i, replacement);
					break;
				}
			}
		}
	}
	
	public long getDataLength()
	{
		// With 5 entries this is 2 + 60 + 4 = 66 bytes; out-of-line value data is not counted.
		return 2 + getSize() * 12 + 4; // Unsigned short entryCount, 12 bytes per directory entry, Unsigned long dataOffset
	}
	
	public void write(BitStreamWriter writer, long dataOffset, boolean isLastDirectory)
	{
		// Rounds the data offset up to a multiple of 4: 10 gives padding 2 and becomes 12, while 8
		// gives padding 4, meaning already aligned, and stays 8.
		long padding = 4 - (dataOffset % 4);
		if (padding != 4)
			dataOffset += padding;			
		
		writer.writeUShort(getSize());
		
		PropertyValue[] values = entries.toArray(new PropertyValue[0]);
		long afterData = writeValues(writer, values, dataOffset);
		
		writer.setBaseOffset(writer.getPosition());
		writer.writeUInt32(isLastDirectory ? 0 : afterData);
		writer.writeIntAt((int)dataOffset, 0);
		
		alignValues(writer, values);
	}
	
	/**
	 * Offsets advance by each value's data length: starting at 100 with lengths 8 and 6 gives
	 * offsets 100 and 108 and returns 114. Null values, values without external data and TagEntry
	 * instances get no offset.
	 */
	private static long writeValues(BitStreamWriter writer, PropertyValue[] values, long dataOffset)
	{
		for (PropertyValue value : values)
		{
			if (value != null && value.hasExternalData() && !TypeHelper.isInstance(value, TagEntry.class))
			{
				value.writeValueAt(writer, dataOffset);
				dataOffset += value.getDataLength();
			}
		}
		return dataOffset;	
	}
	
	/**
	 * Writes each out-of-line value in the same order and with the same filter as writeValues,
	 * then zero-pads it to 4 bytes: 6 bytes get 2 pad bytes, and 8 get none.
	 */
	private static void alignValues(BitStreamWriter writer, PropertyValue[] values)
	{
		long padding;
		for (PropertyValue value : values)
		{
			if (value != null && value.hasExternalData() && !TypeHelper.isInstance(value, TagEntry.class))
			{
				padding = 4 - (value.writeValue(writer) % 4);
				if (padding != 4)
					writer.writeBytes(new byte[(int)padding]);
			}
		}
	}
	
	private static class SubIfdValue extends PropertyValue
	{
		private final PropertyValue[] children;
		private final long dataSize;
		
		public SubIfdValue(PropertyValue[] childEntries, int tag)
		{
			super(tag);
			
			children = childEntries;
			
			// Size is 12 bytes per child entry, plus each child's data, plus 4. Three children
			// with data lengths 0, 8 and 0 give 36 + 8 + 4 = 48.
			long size = 12 * (long) children.length;
			for (PropertyValue child : children)
				size += child.getDataLength();
			
			// Reserve location for next ifd offset
			if (size > 0)
				size += 4;
				
			dataSize = size;
		}
		
		@Override
		public long getCount() { return 1; }
		@Override
		public int getType() { return 4; }
		@Override
		public long getDataSize() { return dataSize; }
		
		@Override
		public Object getValue() { throw new NotSupportedException3(); }
		
		@Override
		public void setValue(Object value) { throw new NotSupportedException3(); }
		
		@Override
		public long writeValue(BitStreamWriter writer)
		{
			writer.writeUShort(children.length);
			
			long dataOffset =
				writer.getPosition()
					+ 12 * (long) children.length
					+ 2; // 2 bytes reserved for the next IFD offset
			writeValues(writer, children, dataOffset);
			writer.writeShort((short)0);  // No next IFD
			alignValues(writer, children);
			
			// Zero-fills from the computed dataSize up to getDataLength() when the latter is
			// larger. It returns getDataLength(), so the caller's 4-byte padding is based on it.
			long length = getDataLength();
			long padding = length - dataSize;
			
			// Zero-fill the remaining space
			if (padding > 0)
				writer.writeBytes(new byte[(int)padding]);

			return length;
		}

		@Override
		protected void writeExternal(BitStreamWriter writer, long dataOffset)
		{
			throw new NotSupportedException3();
		}

		@Override
		protected void writeInline(BitStreamWriter writer, long value)
		{
			writer.writeUInt32(value);
		}

		@Override
		protected PropertyValue copy()
		{
			throw new NotSupportedException3();
		}
	}
}
