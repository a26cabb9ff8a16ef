package com.belvovio.editor.internal.shapes;

class StringPrimitive extends BaseRecord {
	/**
	 * value must be a String, or the cast throws. "ab" gives an 8-byte record.
	 */
	StringPrimitive(Object value) throws Exception {
		recordId = 24;
		// two bytes per character plus four bytes of header
		data = new byte[((String) value).length() * 2 + 4];
		BinaryRecordIO.writeString(data, 0, (String) value);
	}
}
