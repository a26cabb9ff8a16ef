/*
 * Creates a type 85 record whose 2-byte payload is index cut to its low 16 bits, so 70000 becomes
 * 4464.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class IndexRecord extends RecordBase2
{
	IndexRecord(int index)
	{
		this.setType(85);
		this.setLengthInt(2);
		this.data = ByteConverter2.getBytes((short) (index & '\uffff'));
	}
	
}
