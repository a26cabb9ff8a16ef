/*
 * Holds one record read from an ImageItem: a declared size, a byte payload and a flag for whether
 * the payload is compressed.
 */
package com.belvovio.editor.internal.shapes;

class BinaryRecord2
{

	private byte[] data;

	/**
	 * Reads in a fixed order (size int, then the bytes, then the flag int), so the reader must be
	 * positioned at the start of the record.
	 */
	static BinaryRecord2 readFrom(ImageItem reader) throws Exception
	{
		BinaryRecord2 record = new BinaryRecord2();
		int size = reader.readInt();
		record.setSize(size);
		byte[] data = reader.readBytes();
		record.setData(data);
		// The flag is true only when the trailing int equals 4; any other value leaves it false.
		record.compressed = (reader.readInt() == 4);
		return record;
	}

	boolean compressed;

	public BinaryRecord2()
	{
	}

	byte[] getData()
	{
		return data;
	}
	void setData(byte[] value)
	{
		this.data = value;
	}

	private int size;

	int getSize()
	{
		return size;
	}
	void setSize(int value)
	{
		this.size = value;
	}
}
