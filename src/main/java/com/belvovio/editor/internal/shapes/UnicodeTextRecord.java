/*
 * Builds record 0x829 for a string. Byte 0 is 8, bytes 4–5 hold the character count, then come
 * two-byte text units, and the array is sized with two extra trailing zero bytes.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class UnicodeTextRecord extends BaseRecord {
	UnicodeTextRecord(String value) {
		recordId = 0x829;
		data = new byte[4 + value.length() * 2 + 2];
		data[0] = 8;

		int index = 4;
		System.arraycopy(ByteConverter2.toBytes(value.length()), 0, data, index, 2);
		index += 2;

		byte[] bytes = Encoding.getUnicode().getBytes(value);
		System.arraycopy(bytes, 0, data, index, bytes.length);
	}
}
