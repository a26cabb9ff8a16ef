/*
 * Record with a fixed id whose payload, rebuilt by each fillData call, is 12 bytes: a 4-byte index
 * followed by an 8-byte double.
 */
package com.belvovio.editor.internal.shapes;

class ValueRecord extends BaseRecord
{
	ValueRecord()
	{
		recordId = 0x170;
	}

	void fillData(int index, double value)
	{
		data = new byte[12];
		System.arraycopy(com.belvovio.editor.internal.shapes.common.util.ByteConverter.getBytes(index), 0, data, 0, 4);
		System.arraycopy(com.belvovio.editor.internal.shapes.common.util.ByteConverter.getBytes(value), 0, data, 4, 8);
	}
}
