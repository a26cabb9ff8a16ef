/*
 * Stores a single 32-bit integer as a four-byte record with id 0x1A.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class Int32Record
	extends BaseRecord
{
	Int32Record(Object arg)
	{
		super();
		this.recordId = 0x1A;
		this.data = new byte[4];
		// The argument must be an Integer, or the cast throws.
		System.arraycopy(ByteConverter2.getBytes((Integer)arg), 0, this.data, 0, 4);
	}
}
