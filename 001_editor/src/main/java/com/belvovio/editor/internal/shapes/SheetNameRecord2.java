/*
 * Builds record 651 for a worksheet: a header with its index, flag 0x40 and id, then the name at
 * offset 10, in 14 bytes plus two per character.
 */
package com.belvovio.editor.internal.shapes;

class SheetNameRecord2 extends BaseRecord
{
	SheetNameRecord2()
	{
		recordId = 651;
	}

	void fillRecord(Worksheet worksheet) throws Exception
	{
		String name = worksheet.name;
		int length = 14;
		if (name != null)
		{
			length += name.length() * 2;
		}

		data = new byte[length];
		BaseRecord.writeHeader(data, 2, worksheet.index, 0x40, worksheet.getId());
		BinaryRecordIO.writeString(data, 10, name);
	}
}
