package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

/**
 * This class represents TableStyle record.
 */
class TableStyleRecord3 extends BaseRecord {
	/**
	 * Initializes a new instance of this record.
	 * 
	 * @param tableStyle
	 *            The table style object.
	 * @throws Exception
	 *             in case of an error.
	 */
	TableStyleRecord3(TableStyle tableStyle) throws Exception {
		recordId = 510;
		// There are 6 header bytes, then 4 bytes reserved whether or not there is a name, plus 2
		// per character. For the name "Abc": 6 + 4 + 6 = 16.
		int length = 6 + (tableStyle.getName() != null ? 4 + tableStyle.getName().length() * 2 : 4);
		this.data = new byte[length];

		byte[] flags = new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };
		byte vb = 0;

		// visibility flag
		if (tableStyle.isVisible())
			vb |= 2;

		// enabled flag
		if (tableStyle.isEnabled())
			vb |= 4;

		// Byte 1 stays zero; the element count fills bytes 2 to 5 and the name starts at 6.
		data[0] = vb;

		// Copy the table style elements count
		System.arraycopy(ByteConverter2.getBytes(tableStyle.getTableStyleElements().getCount()), 0, this.data, 2, 4);

		// Write the name
		BinaryRecordIO.writeNullableString(this.data, 6, tableStyle.getName());
	}
}
