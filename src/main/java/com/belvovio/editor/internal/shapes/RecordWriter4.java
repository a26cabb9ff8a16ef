/*
 * Builds one record in a fixed buffer of size+4 bytes: a 2-byte type, a 2-byte length, then a
 * payload appended by the write methods, each of which advances position. writeRecordType must
 * come first, since it moves position past the header. flush then fills in the length and sends
 * the buffer, up to position, to the output.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

/**
 Buffers one record and writes it to the output.
 */
class RecordWriter4
{
	private RecordWriter output;

	private byte[] buffer;

	private int position;

	private byte[] scratch;

	RecordWriter4(RecordWriter writer, int size)
	{
		// There is no room for a payload beyond size; arraycopy or the index write then throws.
		this.buffer = new byte[size + 4];
		this.position = 0;

		this.scratch = new byte[8];
		output = writer;
	}

	void writeRecordType(int type)
	{
		this.buffer[0] = (byte) type;
		this.buffer[1] = (byte) (type >> 8);

		// past the 4-byte header
		this.position = 4;
	}

	void flush() throws Exception
	{
		//total length
		int length = this.position - 4;

		// The length is stored low byte first. Example: 10 payload bytes leave position at 14 and
		// write 10 and 0.
		this.buffer[2] = (byte) length;
		this.buffer[3] = (byte) (length >> 8);

		//finally done to output stream
		output.writeBytes(this.buffer, 0, this.position);
	}

	void writeCellArea(CellArea area)
	{
		this.writeInt(area.StartRow, 2);
		this.writeInt(area.EndRow, 2);
		this.writeInt(area.StartColumn, 2);
		this.writeInt(area.EndColumn, 2);
	}

	void writeScratch(int segmentSize)
	{
		System.arraycopy(this.scratch, 0, this.buffer, this.position, segmentSize);

		this.position += segmentSize;
	}

	void writeInt(int value, int byteLen)
	{
		// Only the first byteLen bytes of the converted value are kept.
		System.arraycopy(ByteConverter2.toBytes(value), 0, this.buffer, this.position, byteLen);

		this.position += byteLen;
	}

	void writeDouble(double value)
	{
		System.arraycopy(ByteConverter2.toBytes(value), 0, this.buffer, this.position, 8);

		this.position += 8;
	}

	void writeBytes(byte[] chunk)
	{
		System.arraycopy(chunk, 0, this.buffer, this.position, chunk.length);

		this.position += chunk.length;
	}

	void writeToOutput(byte[] chunk) throws Exception
	{
        // Goes straight to the output, bypassing the buffer and position.
        this.output.writeBytes(chunk);
	}

	void writeByte(byte value)
	{
		this.buffer[position] = value;

		this.position++;
	}

	void writeString(String value)
	{
		int length = RecordUtils.writeString(this.buffer, position, value);

		this.position += length;
	}
}
