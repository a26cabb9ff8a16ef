/*
 * Builds a twelve-byte record holding the source time as Unix seconds and the source flags.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class TimestampRecord extends BaseRecord
{
	TimestampRecord(TimestampSource source)
	{
		recordId = 0x046A;
		data = new byte[12];

		// Bytes 0 to 3 stay zero; the time fills bytes 4 to 7 and the flags fill bytes 8 to 11.
		int currentIndex = 4;
		System.arraycopy(ByteConverter2.toBytes(DateConverter.toUnixSeconds(source.getTime())), 0, this.data, currentIndex, 4);
		currentIndex += 4;
		System.arraycopy(ByteConverter2.toBytes(source.flags), 0, this.data, currentIndex, 4);
	}
}
