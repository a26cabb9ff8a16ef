/*
 * Serializes a defined name into a record whose length is 21 plus the name's text size. The text
 * counts one byte per character when RecordUtils reports it as ASCII and two otherwise, so "Sales"
 * gives 26 bytes. A 20-byte header holds 4 bytes of option flags, then 2-byte fields for sheet
 * index, tab index, extra flags, formula size, reference count, a constant 1, the type code and
 * the character count; writeOptionalString then adds the text.
 */
package com.belvovio.editor.internal.shapes;

class NameRecord extends RecordBase2
{
	NameRecord(DefinedName name)
	{
		setType(0xC6);
		int position = 0;
		setLength((short) (21 + (RecordUtils.isAscii(name.text) ? name.text.length() : name.text.length() * 2)));
		data = new byte[getLength()];
		System.arraycopy(com.belvovio.editor.internal.shapes.common.util.ByteConverter.getBytes(name.getOptionFlags()), 0, data, position, 4);
		// Sheet index 0 is written as 1; any other value is copied as is.
		if (name.sheetIndex == 0)
		{
			System
					.arraycopy(com.belvovio.editor.internal.shapes.common.util.ByteConverter.getBytes(1), 0, data, position + 4, 2);
		}
		else
		{
			System.arraycopy(com.belvovio.editor.internal.shapes.common.util.ByteConverter.getBytes(name.sheetIndex), 0, data,
					position + 4, 2);
		}
		System.arraycopy(com.belvovio.editor.internal.shapes.common.util.ByteConverter.getBytes(name.tabIndex), 0, data,
				position + 6, 2);
		position += 8;
		System.arraycopy(com.belvovio.editor.internal.shapes.common.util.ByteConverter.getBytes(name.extraFlags), 0, data, position, 2);
		System.arraycopy(com.belvovio.editor.internal.shapes.common.util.ByteConverter.getBytes(name.getFormulaSize()), 0, data,
				position + 2, 2);
		// With no reference list the count bytes keep their zero initial value.
		if (name.references != null)
		{
			System.arraycopy(com.belvovio.editor.internal.shapes.common.util.ByteConverter.getBytes(name.references.size()), 0, data,
					position + 4, 2);
		}
		System.arraycopy(com.belvovio.editor.internal.shapes.common.util.ByteConverter.getBytes(1), 0, data,
				position + 6, 2);
		position += 8;
		System.arraycopy(com.belvovio.editor.internal.shapes.common.util.ByteConverter.getBytes((int) name.getTypeCode()), 0, data, position,
				2);
		position += 2;
		String tmp = name.text;
		System.arraycopy(com.belvovio.editor.internal.shapes.common.util.ByteConverter.getBytes((short) tmp.length()), 0, data, position, 2);
		position += 2;
		position += RecordUtils.writeOptionalString(data, position, tmp);
	}

}
