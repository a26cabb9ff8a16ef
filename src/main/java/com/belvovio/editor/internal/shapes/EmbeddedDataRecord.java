/*
 * Record of type 0x89E; setPayload writes a 16-byte header and then the payload.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class EmbeddedDataRecord extends RecordBase2
{
	EmbeddedDataRecord()
	{
		setType(0x89E);
	}

	void setPayload(byte[] contants)
	{
		setLength((short) (16 + contants.length));
		data = new byte[getLength()];
		data[0] = (byte) 0x9E;
		data[1] = 0x08;
		// Bytes 12 to 15 hold the payload length minus 4; a 20-byte payload gives a 36-byte record
		// with 16 stored there.
		System.arraycopy(ByteConverter2.getBytes(contants.length - 4), 0, data, 12, 4);
		System.arraycopy(contants, 0, data, 16, contants.length);
	}
}
