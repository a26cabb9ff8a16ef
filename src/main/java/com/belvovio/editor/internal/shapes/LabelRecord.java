/*
 * Builds record 2109: a buffer of 9 bytes plus two per name character, with the flags byte at
 * offset 4 and the name from offset 5.
 */
package com.belvovio.editor.internal.shapes;

class LabelRecord extends BaseRecord
{
	LabelRecord(ObjectProperties properties) throws Exception
	{
		recordId = 2109;

		data = new byte[9 + (properties.name ==null?0:properties.name.length() * 2)];
		int pos = 0;
		pos += 4;
		data[pos] = properties.flags;
		pos++;
		BinaryRecordIO.writeString(data, pos, properties.name);
	}
}
