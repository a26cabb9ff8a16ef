/*
 * Serializes one table column into record 347. The record holds five 4-byte integers (id, totals
 * calculation code and three format ids), an optional style id at offset 20, then the internal
 * name, name and formula as nullable strings, and finally three 4-byte fields filled with 0xFF.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.common.util.ByteConverter;

/**
 * Record describing a table column.
 */
class TableColumnRecord extends BaseRecord
{
	TableColumnRecord(ListColumn item) throws Exception
	{
		this.recordId = 347;
		// The base of 48 bytes is reserved before any strings, and each non-null string adds two
		// bytes per character; for example, a name of "Qty" alone gives 54.
		int size = 36 + 8 + 4;
    	byte[] value = new byte[] {(byte) 255, (byte) 255, (byte) 255, (byte) 255};
		
    	String caption = item.getName();
		if (caption != null)
		{
			size += caption.length() * 2;
		}

		String name = item.getInternalName();
		if (name != null)
		{
			size += name.length() * 2;
		}

		String formula = item.formula;
		if (formula != null)
		{
			size += formula.length() * 2;
		}
		data = new byte[size];
		System.arraycopy(ByteConverter.getBytes(item.id), 0, data, 0, 4);
		System.arraycopy(ByteConverter.getBytes(EnumMapper.totalsCalculationCode(item.getTotalsCalculation())), 0, data, 4, 4);

		System.arraycopy(ByteConverter.getBytes(item.dataFormatId), 0, data, 8, 4);
		System.arraycopy(ByteConverter.getBytes(item.headerFormatId), 0, data, 12, 4);
		System.arraycopy(ByteConverter.getBytes(item.totalsFormatId), 0, data, 16, 4);
		// A style id of -1 leaves bytes 20 to 23 at zero, because the array was just allocated.
		if (item.getStyleId() != -1)
		{
			System.arraycopy(ByteConverter.getBytes(item.getStyleId()), 0, data, 20, 4);
		}

		int location = 24;
		// Strings are written as internal name, then name, then formula, and each call returns the
		// offset just past its string.
		formula = item.getInternalName();
		location = BinaryRecordIO.writeNullableString(data, location, formula);
		caption = item.getName();
		location = BinaryRecordIO.writeNullableString(data, location, caption);
		formula = item.formula;
		location = BinaryRecordIO.writeNullableString(data, location, formula);

		// The three trailing fields each copy the four 0xFF bytes held in value.
		System.arraycopy(value, 0, data, location, 4);
		location += 4;
		

		System.arraycopy(value, 0, data, location, 4);
		location += 4;

		System.arraycopy(value, 0, data, location, 4);
		location += 4;
    }
}
