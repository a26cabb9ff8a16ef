/*
 * Creates a type 4157 record whose 2-byte payload is the first two bytes that ByteConverter2
 * produces for index.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class FilterRecord extends RecordBase2
{
	public FilterRecord(int index)
	{
		this.setType(4157);
		this.setLengthInt(2);
		this.data = new byte[2];
		System.arraycopy(ByteConverter2.getBytes(index), 0, this.data, 0, 2);
	}
}
