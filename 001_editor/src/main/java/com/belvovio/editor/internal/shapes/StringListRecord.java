/*
 * Builds record 359 from the context's strings as a 4-byte count followed by each string written
 * by BinaryRecordIO.writeString, sizing the buffer as 4 bytes plus, for each string, 4 bytes and
 * two bytes per character.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.common.util.ByteConverter;

class StringListRecord extends BaseRecord
{
	StringListRecord(RecordContext context) throws Exception
	{
		this.recordId = 359;
		int n = context.getStrings().length;
		int size = 4;
		for (int i = 0; i < n; i++) {
			size += 4 + context.getStrings()[i].length() * 2;
		}
		data = new byte[size];
		System.arraycopy(ByteConverter.getBytes(n), 0, data, 0, 4);
		int offset = 4;
		for (int i = 0; i < n; i++) {
			offset = BinaryRecordIO.writeString(data, offset, context.getStrings()[i]);
		}
    }
}
