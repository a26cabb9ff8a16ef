/*
 * Record entry holding a raw byte payload. Its length is fixed at construction, from a copied
 * array, a zero-filled size or an encoded string, and resize can change it later.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/// <summary>
/// Record with data of any length
/// </summary>
public class ByteDataRecord extends RecordEntry
{
	public ByteDataRecord(int type, byte[] data)
	{
		super(type, false);
		this.data = new byte[data.length];
		System.arraycopy(data, 0, this.data, 0, data.length);
	}

	public ByteDataRecord(int type, int size)
	{
		super(type, false);
		this.data = new byte[size];
	}


	public ByteDataRecord(int type, String data)
	{
		super(type, false);
		byte[] bData = TextEncoding.getUnicode().getBytes(data);

		// two trailing zero bytes terminate the string
		this.data = new byte[bData.length + 2];
		System.arraycopy(bData, 0, this.data, 0, bData.length);
		this.data[this.data.length - 1] = (byte)(0);
		this.data[this.data.length - 2] = (byte)(0);
	}

	@Override
	void writeData(BinaryWriter w)
	{
		// Bit 15 is always set and bit 14 marks a container, both ORed with the instance: instance
		// 3 on a non-container gives 0x8003.
		w.writeShort((short)(this.getInstance() | (this.isContainer() ? (1 << 14) : 0) | (0x8000)));
		w.writeInt(this.data.length);
	}

	void readPayload(BinaryReader2 r)
	{
		// Fills the existing array, so the payload length must be set before reading.
		r.readBytes(this.data, 0, this.data.length);
	}

	void writePayload(BinaryWriter w)
	{
		w.writeBytes(this.data);
	}

	@Override
	int getRecordSize()
	{
		// Two bytes of flags plus four bytes of length come ahead of the payload, so a 10-byte
		// payload gives 16.
		return 6 + this.getData().length;

	}

	private byte[] data;

	public byte[] getData()
	{
		return this.data;
	}

	protected void setData(byte[] value)
	{
		this.data = value;
	}

	public final int getDataLength()
	{
		return this.data.length;
	}

	protected final void resize(int newSize)
	{
		byte[] backup = this.data;
		this.setData(new byte[newSize]);
		// Keeps the shorter of the two lengths: growing from 4 to 6 bytes adds two zeros, and
		// shrinking from 6 to 4 drops the last two.
		System.arraycopy(backup, 0, this.data, 0, backup.length < this.data.length ? backup.length : this.data.length);
	}

}
