/*
 * Allocates a record buffer from a header size and a data size, writing a length prefix whose form
 * depends on the context.
 */
package com.belvovio.editor.internal.shapes;


class RecordWriter3 
{
	int headerLength;
	int dataLength;
	byte[] buffer;

	
	public RecordWriter3()
	{
	}

	public RecordWriter3(byte[] buffer)
	{
		this.buffer = buffer;
	}

	/**
	 * On entry the two fields hold sizes; afterwards headerLength is the header write offset and
	 * dataLength the data start. Example, short header: sizes 10 and 20 give a 32-byte buffer,
	 * with 10 at offset 0, the header from 2 and the data from 12. isExtended reserves 4 more
	 * header bytes: 0x19, 0x1 and two padding bytes.
	 */
	void writeHeader(FormulaContext context, boolean isLast)
	{
		if (context.isExtended) headerLength += 4;

		if (isLast)
		{
			buffer = new byte [headerLength + dataLength];

			dataLength = headerLength;
			headerLength = 0;
		}
		else if (context.useShortHeader)
		{
			buffer = new byte [2 + headerLength + dataLength];

			ByteWriter.writeShort(buffer, 0, (short) headerLength);

			dataLength = headerLength + 2;
			headerLength = 2;
		}
		else
		{
			buffer = new byte [8 + headerLength + dataLength];

			ByteWriter.writeInt(buffer, 0, headerLength);
			ByteWriter.writeInt(buffer, 4 + headerLength, dataLength);

			dataLength = headerLength + 8;
			headerLength = 4;
		}

		if (context.isExtended)
		{
			buffer[headerLength++] = 0x19;
			buffer[headerLength++] = 0x1;
			headerLength += 2; // 2 bytes padding
		}
	}
}
