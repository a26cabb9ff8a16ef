/*
 * Writes a short record. With widthPrecision it uses a 10-byte buffer with header bytes 1 and 8,
 * then timeLimit and iterationLimit. Otherwise it uses a 6-byte buffer with header 12 and 4, then
 * iterationLimit alone.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

class DimensionsRecordWriter extends BaseRecord
{
	static void writeDimensions (InputStreamSource stream, boolean widthPrecision, int timeLimit, int iterationLimit) throws Exception
	{
		byte[] bytes;
		int pos = 2;
		if(widthPrecision)
		{
			bytes = new byte[10];
			bytes[0] = 1;
			bytes[1] = 8;
			pos += ByteWriter.write(bytes, pos, timeLimit);
		}
		else
		{
			bytes = new byte[6];
			bytes[0] = 12;
			bytes[1] = 4;
		}
		pos += ByteWriter.write(bytes, pos, iterationLimit);
		stream.write(bytes, 0, pos);
	}
}
