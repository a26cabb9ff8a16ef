/*
 * Binary record with id 44 whose payload is a count followed by a string written by
 * BinaryRecordIO.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.common.util.ByteConverter;

class StringRecord5 extends BaseRecord
{
	StringRecord5()
	{
		recordId = 44;
	}

	void writeRecord(int count, String line) throws Exception
	{
		// The buffer holds 6 bytes plus two per character; only the first two bytes of the count's
		// byte form are copied in.
		data = new byte[6 + (2 * line.length())];
		System.arraycopy(ByteConverter.getBytes(count), 0, data, 0, 2);
		BinaryRecordIO.writeString(data, 2, line);
	}
}
