/*
 * Wraps a byte payload in a record of type 2213, storing its length as a short.
 */
package com.belvovio.editor.internal.shapes;

class PayloadRecord extends RecordBase2
{
	PayloadRecord()
	{
		setType(2213);
	}
	void setPayload(byte[] data)
	{
		setLength((short)data.length);
		this.data = new byte[getLength()];
		System.arraycopy(data, 0, this.data, 0, data.length);
	}
}
